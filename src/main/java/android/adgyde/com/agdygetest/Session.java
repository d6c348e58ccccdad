/*
 * Holds one session's date, time and duration and writes only those three into a JSON object for
 * upload, leaving sessionId, start and end out.
 */
package android.adgyde.com.agdygetest;

import org.json.JSONException;
import org.json.JSONObject;

class Session {
	public long sessionId = 0;
	public String date = "";
	public String time = "";
	public int duration = 0;

	public long start;
	public long end;

	JSONObject toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("date", date);
			object.put("time", time);
			object.put("duration", duration);
		} catch (JSONException e) {
			LogUtils.e("fail to create jsonSession", e);
		}
		return object;
	}
}
