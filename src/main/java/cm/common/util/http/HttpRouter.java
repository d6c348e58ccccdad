package cm.common.util.http;

/**
 * Something that can receive messages and route those to various destination components.
 */
public interface HttpRouter {

	/**
	 * Gets the default HTTP handler.
	 * 
	 * @return the default HTTP handler
	 */
	HttpHandler getDefaultHandler();

	/**
	 * removes the specified handler from the server.
	 * 
	 * @param handler the handler to remove.
	 */
	void removeHandler(HttpHandler handler);

	/**
	 * Adds a handler for all requests starting with the specified prefix. This prefix acts like the path of a
	 * directory.
	 * 
	 * @param handler the handler that services the messages for the prefix.
	 * @param prefix the request path prefix serviced by the handler.
	 */
	void addHandler(HttpHandler handler, String prefix);

}
