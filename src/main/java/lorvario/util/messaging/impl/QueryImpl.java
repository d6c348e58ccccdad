/*
 * Holds the state of one query: other code in the package fills the package-private fields, and
 * the Query getters read them back. The query's id is the id of its request, so getId throws
 * NullPointerException until request is set. The connection field is transient, so it is left out
 * when the query is serialized.
 */
package lorvario.util.messaging.impl;

import lorvario.util.lang.AbstractEntity;
import lorvario.util.lang.Functions;
import lorvario.util.messaging.Connection;
import lorvario.util.messaging.Query;
import lorvario.util.messaging.Request;
import lorvario.util.messaging.Response;

class QueryImpl extends AbstractEntity implements Query {

	private static final long serialVersionUID = -5216012410144198904L;

	transient Connection connection;
	State state;
	Request request;
	long requestTime;
	Response response;
	long responseTime;
	long timeout;
	Functions.Consumer<Response> responseHandler;
	Exception error;

	public final String getRequestId() {
		return request.getId();
	}

	@Override
	public final String getId() {
		return getRequestId();
	}

	@Override
	public final State getState() {
		return state;
	}

	@Override
	public final Request getRequest() {
		return request;
	}

	@Override
	public final long getTimeout() {
		return timeout;
	}

	@Override
	public final long getRequestTime() {
		return requestTime;
	}

	@Override
	public final Response getResponse() {
		return response;
	}

	@Override
	public final long getResponseTime() {
		return responseTime;
	}

	@Override
	public final Functions.Consumer<Response> getResponseHandler() {
		return responseHandler;
	}

	@Override
	public final Exception getError() {
		return error;
	}

	/**
	 * Returns null in every case; the connection field can be reached only from within the
	 * package.
	 */
	@Override
	public final Connection getConnection() {
		return null;
	}

}
