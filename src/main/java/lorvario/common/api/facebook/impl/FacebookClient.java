/*
 * Restfb client exposing one package-private request entry that takes the HTTP method as a string.
 */
package lorvario.common.api.facebook.impl;

import com.restfb.DefaultFacebookClient;
import com.restfb.Parameter;

public final class FacebookClient extends DefaultFacebookClient {

	public FacebookClient(String accessToken) {
		super(accessToken);
	}

	String sendRequest(String endpoint, String method, Parameter... parameters) {
		boolean isDelete = "DELETE".equalsIgnoreCase(method);

		// POST and DELETE are matched ignoring case; any other method, such as GET, sets neither
		// flag.
		return makeRequest(endpoint, "POST".equalsIgnoreCase(method), isDelete, null, parameters);
	}

}
