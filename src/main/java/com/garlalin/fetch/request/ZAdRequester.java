/*
 * Contract for fetching an ad URL and returning the cookie and body as JSON.
 */
package com.garlalin.fetch.request;

import org.json.JSONObject;

public interface ZAdRequester {
	public JSONObject processRequest(String requestUrl, String cookie)
			throws Exception;
}
