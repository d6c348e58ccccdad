/*
 * Contract for Facebook requests made with an access token: a raw request with string parameters,
 * publishing a post to the feed or to another path, and reading, checking and clearing the current
 * token.
 */
package lorvario.common.api.facebook;

import lorvario.common.api.Api;
import lorvario.common.api.facebook.model.FacebookPost;
import lorvario.common.api.facebook.model.FacebookToken;

public interface FacebookApi extends Api {
	String METHOD_GET = "GET";
	String METHOD_POST = "POST";

	String PERMISSION_READ_FRIENDLISTS = "read_friendlists";
	String PERMISSION_PUBLISH_STREAM = "publish_stream";
	/**
	 * Path that publishPost sends to; publishPostTo takes its path from the caller instead.
	 */
	String FEED_PATH = "/me/feed";

	String request(String accessToken, String requestMethod, String path, String... params);

	String publishPost(String accessToken, FacebookPost post);

	String publishPostTo(String accessToken, FacebookPost post, String target);

	FacebookToken getToken();

	boolean isValid(FacebookToken token);

	void clearToken();
}
