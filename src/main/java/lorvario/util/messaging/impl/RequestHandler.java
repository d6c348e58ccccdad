/*
 * Turns each incoming request into exactly one response. handle casts the message to the request
 * type, creates a response, copies the request id into it, runs process, and sends the response
 * back on the same connection. An exception from process is stored in the response's error field
 * instead of being thrown, so the requester still gets an answer. A send failure goes to
 * handleException. The request type is the message class this handler answers.
 */
package lorvario.util.messaging.impl;

import java.io.IOException;

import lorvario.util.lang.LoggingBase;
import lorvario.util.messaging.Connection;
import lorvario.util.messaging.MessageHandler;

/**
 * Base class for typical message handler that receives input message (request) and
 * responds back with output (response) message.
 * 
 */
public abstract class RequestHandler<RQ extends AbstractRequest, RS extends AbstractResponse> extends
		LoggingBase implements MessageHandler {

	protected abstract Class<RQ> getRequestType();

	protected abstract Class<RS> getResponseType();

	protected abstract RS createResponse();

	protected abstract void process(Connection connection, RQ requestObject, RS responseObject) throws Exception;

	ChannelHandler<RQ, RS> delegate;

	@Override
	public final void handle(final Connection connection, Object message) {
		@SuppressWarnings("unchecked")
		final RQ request = (RQ) message;

		final RS response = createResponse();
		response.id = request.id;
		try {
			process(connection, request, response);
		} catch (Exception e) {
			response.error = e;
		}

		try {
			connection.send(response);
		} catch (IOException e) {
			handleException(e);
		}
	}

	private void handleRequest(Connection connection, RQ requestObject) {
		RS response = createResponse();
		response.id = requestObject.id;

		try {
			process(connection, requestObject, response);
		} catch (Exception e) {
			applyError(response, e);
		}

		try {
			connection.send(response);
		} catch (IOException e) {
			handleException(e);
		}
	}

	private RS applyError(RS response, Exception e) {
		// The error is attached only when no delegate is set; otherwise the response goes out
		// without it.
		if (delegate == null) {
			response.error = e;
		}

		return response;
	}

	@Override
	public final Class<RQ> getMessageClass() {
		return getRequestType();
	}

}
