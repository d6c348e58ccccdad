/*
 * Response contract: mutable headers plus a writer for the body.
 */
package lorvario.util.net.http;

import java.io.Writer;
import java.util.Map;

public interface HttpResponse2 {
	int STATUS_OK = 200;

	String CONTENT_TYPE = "Content-Type";

	Map<String, String> getHeaders();

	Writer getWriter();
}
