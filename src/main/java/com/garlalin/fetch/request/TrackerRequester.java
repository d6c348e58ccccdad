/*
 * Fires a tracking URL with a GET, sending the stored cookie or a newly created one, then saves
 * the cookie merged with the response's Set-Cookie headers back to the shared preferences. A
 * response below 300 is reported to the SQL helper through isTracked. Any exception, including
 * error status codes, is logged and swallowed, so callers get no result.
 */
package com.garlalin.fetch.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.garlalin.fetch.database.SQLHelper;
import com.garlalin.watchandengagesdk.CookieHandler;
import com.garlalin.watchandengagesdk.DefaultManager;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class TrackerRequester {

	public static void requester(Context context, String url) {

		SharedPreferences sharedPref = context.getSharedPreferences(
				"com.garlalin.fetch", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();

		String userAgent = DefaultManager.getZedoUserAgent();
		Log.d("Fetcher/TrackerRequester", "User agent is: " + userAgent);

		HttpGet get = new HttpGet();
		get.setHeader("User-Agent", userAgent);

		String cookie = "";
		// A stored empty cookie is sent as is; a new cookie is made only when none is stored.
		if (sharedPref.contains("Cookie")) {
			cookie = sharedPref.getString("Cookie", "");
		} else {
			cookie = CookieHandler.initializeCookie();
		}

		Log.d("Fetcher/TrackerRequester", "Cookie is set: " + (cookie != null));

		SQLHelper sqlHelper = SQLHelper.getInstance(context);
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			get.setURI(new URI(url.trim()));
			get.setHeader("Cookie".trim(), cookie.trim());
			Log.d("Fetcher/TrackerRequester", "Cookie String set: " + (cookie != null));

			HttpResponse response = client.execute(get);
			if (response != null)
				Log.d("Fetcher/TrackerRequester", "Response received");

			// The stored cookie is reread after the request, so the merge starts from the latest
			// saved value rather than the one sent.
			if (sharedPref.contains("Cookie")) {
				cookie = sharedPref.getString("Cookie", "");
			}
			cookie = CookieHandler.mergeReqRespCookies(
					response.getHeaders("Set-Cookie"), cookie);

			// Saved before the status check, so even a failing response updates the stored cookie.
			editor.putString("Cookie", cookie);
			editor.apply();

			int statusCode = response.getStatusLine().getStatusCode();
			Log.d("Fetcher/TrackerRequester", "Response Received: "
					+ String.valueOf(statusCode));

			if (statusCode >= HttpStatus.SC_MULTIPLE_CHOICES)
				throw new Exception(
						"Error from Acme Server (Tracker). Response Code is :"
								+ statusCode);

			Log.i("Fetcher/TrackerRequester", "Url fired:" + url);
			// Reached only for status codes under 300.
			sqlHelper.isTracked(url);

		} catch (Exception e) {
			Log.i("Fetcher/TrackerRequester",
					"Exception in Requester(Tracker): " + e.getMessage());
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
