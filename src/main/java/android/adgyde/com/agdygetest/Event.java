/*
 * Holds one event's name, date, time, duration and params and turns them into JSON; eventId, start
 * and end are not written by toJson.
 */
package android.adgyde.com.agdygetest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Event {
	public long eventId = 0;
	public String name = "";
	public String date = "";
	public String time = "";
	public JSONArray params = new JSONArray();
	public int duration = 0;

	public long start;
	public long end;

	JSONObject toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("name", name);
			object.put("date", date);
			object.put("time", time);
			object.put("duration", duration);
			object.put("params", params);
		} catch (JSONException e) {
			LogUtils.e("fail to create jsonEvent", e);
		}
		return object;
	}
}
