package in.co.cc.nsdk.model.app;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The app as the SDK stores it (JSON in preferences) and as the server returns its attributes.
 */
public class AppModel {
    public String name;
    public String version;
    public String createdOn;
    public String updatedOn;
    public JSONObject additionalAttributes;

    public AppModel() {
    }

    public AppModel(JSONObject json) {
        name = json.optString("name", null);
        version = json.optString("version", null);
        createdOn = json.optString("created_on", null);
        updatedOn = json.optString("updated_on", null);
        additionalAttributes = json.optJSONObject("additional_attributes");
    }

    /**
     * Replaces the additional attributes with the given map; null clears them.
     */
    public void setAdditionalAttributesFromHashMap(HashMap<String, String> params) {
        additionalAttributes = params == null ? null : new JSONObject(params);
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("name", name);
            json.putOpt("version", version);
            json.putOpt("created_on", createdOn);
            json.putOpt("updated_on", updatedOn);
            json.putOpt("additional_attributes", additionalAttributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
