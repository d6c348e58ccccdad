/*
 * Server contract: a default-handler holder, plus handlers bound to paths.
 */
package lorvario.util.net.http;

import lorvario.util.lang.MutableValue;

public interface HttpServer {

	MutableValue<HttpHandler> getHandler();

	void removeHandler(HttpHandler handler);

	void addHandler(HttpHandler handlerName, String path);

}
