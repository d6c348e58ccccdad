/*
 * Receives an upload result: code 0 with the server's parsed JSON, or -1 with an error object.
 */
package android.adgyde.com.agdygetest;

import org.json.JSONObject;

public interface UploadCallback {
	void onResponse(int code, JSONObject response);
}
