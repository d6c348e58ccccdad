/*
 * Records one screen visit. toJson writes name, referer, date, hour and duration, leaves windowId,
 * start and end out, and returns the partial object if a put fails.
 */
package android.adgyde.com.agdygetest;

import org.json.JSONException;
import org.json.JSONObject;

class Window {
	public int windowId = 0;
	public String name = "";
	public String referer = "";
	public String date = "";
	public String hour = "";
	public long start = 0;
	public long end = 0;
	public int duration = 0;

	JSONObject toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("name", name);
			object.put("referer", referer);
			object.put("date", date);
			object.put("hour", hour);
			object.put("duration", duration);
		} catch (JSONException e) {
			LogUtils.e("fail to create jsonWindow", e);
		}
		return object;
	}
}
