package lorvario.common.api.http;

import lorvario.common.api.Api;
import lorvario.util.lang.ObservableValue;
import lorvario.util.net.http.HttpServer;

/**
 * API for running an HTTP server.
 */
public interface HttpApi extends Api {
	
	HttpServer getServer();
	
	void start(int port);
	
	void stop2();
	
	/**
	 * Observable value that raises event when the server is started and stopped.
	 */
	ObservableValue<HttpServer> getServerRef();

}
