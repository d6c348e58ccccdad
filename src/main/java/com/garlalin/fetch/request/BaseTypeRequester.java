/*
 * Performs the HTTP GET shared by ad requesters. It sends the URL with a user agent and a cookie,
 * merges any Set-Cookie headers into that cookie, and returns the cookie and the body in a JSON
 * object under "Cookie" and "Response". A null URL skips the request and returns an empty object.
 * Status codes of 300 and above end in an exception instead of a result.
 */
package com.garlalin.fetch.request;

import android.util.Log;

import com.garlalin.watchandengagesdk.CookieHandler;
import com.garlalin.watchandengagesdk.DefaultManager;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

abstract class BaseTypeRequester implements ZAdRequester {

	/**
	 * Read once, when the requester instance is created.
	 */
	String userAgent = DefaultManager.getZedoUserAgent();

	@Override
	public JSONObject processRequest(String requestUrl, String cookie)
			throws Exception {

		JSONObject resultJsonObject = new JSONObject();

		if (requestUrl == null) {
			Log.i("Fetcher/BaseTypeRequester","requestUrl is: " + requestUrl);
		}
		else {
			
			Log.d("Fetcher/BaseTypeRequester",
					"User agent is: " + userAgent);

			HttpGet get = new HttpGet();
			get.setHeader("User-Agent", userAgent);

			// an empty stored cookie is replaced by a fresh one
			if (cookie != null && cookie.trim().length() == 0) {
				cookie = CookieHandler.initializeCookie();
			}
			Log.d("Fetcher/BaseTypeRequester",
					"Cookie is set: " + (cookie != null));
			
			Log.d("Fetcher/BaseTypeRequester",
					"Requestor URL is - " + requestUrl);

			get.setURI(new URI(requestUrl.trim()));
			get.setHeader("Cookie", cookie.trim());
			
			Log.d("Fetcher/BaseTypeRequester",
					"Cookie String set: " + (cookie != null));

			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				HttpResponse response = httpClient.execute(get);
				if (response != null)
					Log.d("Fetcher/BaseTypeRequester",
							"Response received");

				// Done before the status check, so a Set-Cookie on any response is merged into the
				// cookie.
				cookie = CookieHandler.mergeReqRespCookies(
						response.getHeaders("Set-Cookie"), cookie);

				resultJsonObject.put("Cookie", cookie);

				int statusCode = response.getStatusLine().getStatusCode();
			
				Log.d("Fetcher/BaseTypeRequester",
						"Response Received: " + String.valueOf(statusCode));

				// Codes of 300 and up, e.g. 302 or 404, abort with an exception, so the caller
				// gets no Response.
				if (statusCode >= HttpStatus.SC_MULTIPLE_CHOICES)
					throw new Exception("Error from Acme Server. Response Code is :"
							+ statusCode);

				// read the response body as a string
				String xmlResponseString = EntityUtils.toString(response
						.getEntity());

				resultJsonObject.put("Response", xmlResponseString);
			
				Log.d("Fetcher/BaseTypeRequester",
						"Response is: " + xmlResponseString);
			} finally {
				// Each call builds its own client and shuts its connection manager down whether or
				// not execution succeeded.
				httpClient.getConnectionManager().shutdown();
			}
		}

		return resultJsonObject;

	}

}
