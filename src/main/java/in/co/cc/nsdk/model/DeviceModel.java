/*
 * Converts device details to and from a flat JSON object whose keys are listed in KEYS, plus an
 * optional nested additional_attributes object. Both directions match fields to keys by position.
 */
package in.co.cc.nsdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The device as the SDK stores it in preferences (JSON).
 */
public class DeviceModel {
    /**
     * Adding a key takes an entry here, a field, an assignment at the matching index in the
     * constructor, and the field at the same index in toJsonString.
     */
    private static final String[] KEYS = {"platform", "platform_version", "model", "manufacturer", "os",
            "imei", "imsi", "mcc", "mnc", "msisdn", "advertising_id", "created_on", "updated_on"};

    public String platform;
    public String platformVersion;
    public String model;
    public String manufacturer;
    public String os;
    public String imei;
    public String imsi;
    public String mcc;
    public String mnc;
    public String msisdn;
    public String advertisingId;
    public String createdOn;
    public String updatedOn;
    public JSONObject additionalAttributes;

    public DeviceModel() {
    }

    public DeviceModel(JSONObject json) {
        String[] v = new String[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            // optString with a null fallback gives null for a missing key; numbers and booleans
            // come back as their text.
            v[i] = json.optString(KEYS[i], null);
        }
        platform = v[0];
        platformVersion = v[1];
        model = v[2];
        manufacturer = v[3];
        os = v[4];
        imei = v[5];
        imsi = v[6];
        mcc = v[7];
        mnc = v[8];
        msisdn = v[9];
        advertisingId = v[10];
        createdOn = v[11];
        updatedOn = v[12];
        // Null when the key is absent or does not hold an object.
        additionalAttributes = json.optJSONObject("additional_attributes");
    }

    /**
     * Replaces the additional attributes with the given map; null clears them.
     */
    public void setAdditionalAttributesFromHashMap(HashMap<String, String> params) {
        additionalAttributes = params == null ? null : new JSONObject(params);
    }

    public String toJsonString() {
        String[] v = {platform, platformVersion, model, manufacturer, os, imei, imsi, mcc, mnc, msisdn,
                advertisingId, createdOn, updatedOn};
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < KEYS.length; i++) {
                // putOpt skips null values, so unset fields are left out of the JSON instead of
                // being written as null.
                json.putOpt(KEYS[i], v[i]);
            }
            json.putOpt("additional_attributes", additionalAttributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
