/*
 * Describes one request–response exchange: the request and when it was sent, the timeout, and the
 * response or error with its time. It also holds an optional asynchronous response handler and a
 * BEGIN, WAIT or END state.
 */
package lorvario.util.messaging;

import lorvario.util.lang.Functions;
import lorvario.util.lang.Identifiable;

/**
 * a network message query
 * 
 */
public interface Query extends Identifiable<String> {

	public static enum State {
		BEGIN, WAIT, END;
	}

	public Connection getConnection();

	public State getState();

	public lorvario.util.messaging.Request getRequest();

	/**
	 * request timeout
	 */
	public long getTimeout();

	public long getRequestTime();

	public lorvario.util.messaging.Response getResponse();

	public long getResponseTime();

	/**
	 * async response handler
	 */
	public Functions.Consumer<lorvario.util.messaging.Response> getResponseHandler();

	public Exception getError();

}
