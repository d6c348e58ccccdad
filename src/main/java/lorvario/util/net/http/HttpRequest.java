/*
 * Read-only view of a parsed request: its method and named parameters, which may repeat.
 */
package lorvario.util.net.http;

import java.util.List;

public interface HttpRequest {

	String GET = "GET";

	String POST = "POST";

	String getMethod();

	String getParameter(String name);

	List<String> getParameters(String name);

	boolean isPost();

	String getFirstParameter(String name);

}
