/*
 * Holds the profile as a string array indexed by position in KEYS, plus an optional
 * additional_attributes JSON object. get and set find a key's slot by linear search. The JSON
 * constructor and toJsonString both walk KEYS, so adding a key there is enough to carry a new
 * field.
 */
package in.co.cc.nsdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's profile as the server returns it and the SDK stores it (JSON in preferences).
 */
public class UserModel {
    static final String[] KEYS = {"nazara_id", "first_name", "last_name", "email", "age", "gender", "city",
            "address", "phone", "profile_pic", "game_interests", "fb_id", "google_id", "twitter_id",
            "created_on", "updated_on"};

    /** Values in the order of KEYS. */
    public final String[] values = new String[KEYS.length];
    public JSONObject additionalAttributes;

    public UserModel() {
    }

    public UserModel(JSONObject json) {
        for (int i = 0; i < KEYS.length; i++) {
            values[i] = json.optString(KEYS[i], null);
        }
        additionalAttributes = json.optJSONObject("additional_attributes");
    }

    public String get(String key) {
        return values[index(key)];
    }

    public void set(String key, String value) {
        values[index(key)] = value;
    }

    /**
     * An unknown key or a null key throws IllegalArgumentException, because equals with null is
     * false for all sixteen keys.
     */
    private static int index(String key) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) {
                return i;
            }
        }
        throw new IllegalArgumentException(key);
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < KEYS.length; i++) {
                // Null slots are left out of the output.
                json.putOpt(KEYS[i], values[i]);
            }
            json.putOpt("additional_attributes", additionalAttributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
