/*
 * Holds device and network details with empty, zero or "2G" defaults and turns them into a flat
 * JSON object whose keys match the field names. If a JSONException occurs partway, it is logged
 * and the object built up to that point is returned, so callers always get a non-null JSONObject,
 * even if some keys are missing.
 */
package android.adgyde.com.agdygetest;

import org.json.JSONException;
import org.json.JSONObject;

class Device {
	String model;
	String brand;
	String os;
	String osVersion;
	int screenWidth;
	int screenHeight;
	String language;

	String mcc;
	String mnc;
	String network;

	public Device() {
		model = "";
		brand = "";
		os = "";
		osVersion = "";
		screenWidth = 0;
		screenHeight = 0;
		language = "";
		mcc = "";
		mnc = "";
		network = "2G";
	}

	JSONObject toJson() {
		final JSONObject jsonDevice = new JSONObject();
		try {
			jsonDevice.put("model", model);
			jsonDevice.put("brand", brand);
			jsonDevice.put("os", os);
			jsonDevice.put("osVersion", osVersion);
			jsonDevice.put("screenWidth", screenWidth);
			jsonDevice.put("screenHeight", screenHeight);
			jsonDevice.put("language", language);
			jsonDevice.put("mcc", mcc);
			jsonDevice.put("mnc", mnc);
			jsonDevice.put("network", network);
		} catch (JSONException e) {
			LogUtils.e("fail to create jsonDevice", e);
		}
		return jsonDevice;
	}
}
