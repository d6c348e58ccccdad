/*
 * Callback contract: a handler writes the reply to one parsed request.
 */
package lorvario.util.net.http;

import java.io.IOException;

public interface HttpHandler {

	void handle(HttpRequest request, HttpResponse2 response) throws IOException;

}
