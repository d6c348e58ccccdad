/*
 * Implements the Facebook requests on top of restfb: each call builds a fresh FacebookClient for
 * the given access token and sends through its sendRequest, so no client is shared between calls.
 * Raw requests take their parameters as alternating name/value strings, while posts are turned
 * into parameters by reflection over their non-null public fields. The token itself comes from the
 * subclass through currentToken, and clearToken is also left to the subclass.
 */
package lorvario.common.api.facebook.impl;

import com.restfb.Parameter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lorvario.common.api.BaseApi;
import lorvario.common.api.facebook.FacebookApi;
import lorvario.common.api.facebook.model.FacebookPost;
import lorvario.common.api.facebook.model.FacebookToken;
import lorvario.util.lang.LangUtils;
import lorvario.util.reflect.ReflectionUtils;

public abstract class FacebookApiImpl extends BaseApi implements FacebookApi {

	protected abstract FacebookToken currentToken();

	@Override
	public final boolean isValid(FacebookToken token) {
		// A token stays valid up to and including the millisecond of expirationTime; a null token
		// throws NullPointerException.
		return token.expirationTime >= System.currentTimeMillis();
	}

	@Override
	public final FacebookToken getToken() {
		return currentToken();
	}

	@Override
	public final String publishPostTo(String accessToken, FacebookPost fbPost, String target) {
		return requestWithFields(accessToken, "POST", target, fbPost);
	}

	@Override
	public final String publishPost(String accessToken, FacebookPost fbPost) {
		return requestWithFields(accessToken, "POST", FEED_PATH, fbPost);
	}

	@Override
	public final String request(String accessToken, String requestMethod, String path, String... params) {
		FacebookClient fb = new FacebookClient(accessToken);
		Parameter[] parameters;
		parameters = null;
		// With null params, a null parameter array is passed on to the client.
		if (params != null) {
			List<Parameter> l = new ArrayList<Parameter>();
			// params holds name and value in turn, so ("limit","5","fields","id") makes two
			// parameters; an odd count throws ArrayIndexOutOfBoundsException when reading the
			// missing last value.
			for (int i = 0; i < params.length; i += 2) {
				l.add(Parameter.with(params[i], params[i + 1]));
			}
			parameters = LangUtils.toTypedArray(Parameter.class, l);
		}
		boolean isDelete = "DELETE".equalsIgnoreCase(requestMethod);

		return fb.sendRequest(path, requestMethod, parameters);
	}

	// sends the non-null public fields of the object as name/value request parameters
	private static String requestWithFields(String accessToken, String requestMethod, String path, Object fbObject) {
		Collection<Field> fields = ReflectionUtils.getSortedFields(fbObject.getClass());
		List<String> params = new ArrayList<String>();

		for (Field field : fields) {
			if (ReflectionUtils.isPublicInstanceField(field)) {
				Object fieldValue = ReflectionUtils.getFieldValue(field, fbObject);
				// Null fields are left out and others are sent as String.valueOf text, so a post
				// with only message "hi" set sends the single pair message=hi.
				if (fieldValue != null) {
					params.add(field.getName());
					params.add(String.valueOf(fieldValue));
				}

			}
		}

		String[] paramsArray = LangUtils.toTypedArray(String.class, params);
		FacebookClient fb = new FacebookClient(accessToken);
		Parameter[] parameters = toParameters(paramsArray);
		boolean isDelete = "DELETE".equalsIgnoreCase(requestMethod);

		return fb.sendRequest(path, requestMethod, parameters);
	}

	private static Parameter[] toParameters(String[] paramsArray) {
		Parameter[] parameters = null;
		if (paramsArray != null) {
			List<Parameter> l = new ArrayList<Parameter>();
			for (int i = 0; i < paramsArray.length; i += 2) {
				l.add(Parameter.with(paramsArray[i], paramsArray[i + 1]));
			}
			parameters = LangUtils.toTypedArray(Parameter.class, l);
		}
		return parameters;
	}

}
