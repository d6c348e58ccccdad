/*
 * Holds the app's key, version and channel with empty defaults and turns them into a JSON object;
 * the emitted sdkVersion comes from Config's agent version, not from the sdkVersion field.
 */
package android.adgyde.com.agdygetest;

import org.json.JSONException;
import org.json.JSONObject;

class Application {
	String key;
	String version;
	String channel;
	String sdkVersion;

	public Application() {
		key = "";
		version = "";
		channel = "";
		sdkVersion = "0.0.0";
	}

	JSONObject toJson() {
		final JSONObject jsonApplication = new JSONObject();
		try {
			jsonApplication.put("key", key);
			jsonApplication.put("version", version);
			jsonApplication.put("channel", channel);
			jsonApplication.put("sdkVersion", Config.getInstance().agentVersion);
		} catch (JSONException e) {
			LogUtils.e("fail to create jsonApplication", e);
		}
		return jsonApplication;
	}
}
