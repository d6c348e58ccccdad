package cm.common.util.http;

import java.io.IOException;

/**
 * Handles an HTTP request by writing the response.
 */
public interface HttpHandler {

	/**
	 * Handles the given request.
	 * 
	 * @param response the HTTP response.
	 * 
	 * @throws IOException if the response cannot be written. 
	 */
	void handle(HttpResponse2 response) throws IOException;

}
