/*
 * Carries the user identifiers sent with registration and log uploads and writes all five into a
 * JSON object; if a put fails, the error is logged and the partial object is returned.
 */
package android.adgyde.com.agdygetest;

import org.json.JSONException;
import org.json.JSONObject;

class User {
	public String id = "";
	public String idfa = "";
	public String advertisingId = "";
	public String deviceId = "";
	public String imei = "";

	JSONObject toJson() {
		JSONObject object = new JSONObject();

		try {
			object.put("id", id);
			object.put("idfa", idfa);
			object.put("advertisingId", advertisingId);
			object.put("deviceId", deviceId);
			object.put("imei", imei);
		} catch (JSONException e) {
			LogUtils.e("fail to create jsonUser", e);
		}

		return object;
	}
}
