package cm.common.util.http;

import java.util.List;

/**
 * An HTTP request.
 */
public interface HttpRequest {
	
	/**
	 * Compared case-sensitively with the method token, so only an exact "GET" counts as GET.
	 */
	public static final String METHOD_GET = "GET";
	
	public static final String METHOD_POST = "POST";
	
	/**
	 * Gets the request method token as sent by the client, to compare with METHOD_GET or
	 * METHOD_POST.
	 */
	String getMethod();

	/**
	 * Gets the value of the specified query string parameter or form element.
	 * 
	 * @param parameterName the parameter name.
	 * 
	 * @return the parameter value, or {@code null} if the parameter does not exist.
	 * 
	 * @see #getParameterValues(String)
	 */
	String getParameter(String parameterName);

	/**
	 * Gets all the values of the specified query string parameter or form element.
	 * 
	 * @param parameterName the parameter name.
	 * 
	 * @return the values of the parameter, or an empty list if the parameter does not exist.
	 * 
	 * @see #getParameter(String)
	 */
	List<String> getParameterValues(String parameterName);

	/**
	 * Gets the values of the specified query string parameter or form element, as a string. This method should 
	 * be used to retrieve a parameters that should always have a single value. If there are several values, 
	 * only the first one is returned.
	 * 
	 * @param parameterName the parameter name.
	 * 
	 * @return the parameter value, or {@code null} if the parameter does not exist.
	 */
	String getStringParameter(String parameterName);
}
