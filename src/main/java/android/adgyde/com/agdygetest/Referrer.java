/*
 * Holds the UTM campaign fields and the ad network id taken from an install referrer string, and
 * turns them back into JSON under the same key names.
 */
package android.adgyde.com.agdygetest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Referrer {
    public String source;
    public String medium;
    public String term;
    public String content;
    public String name;
    public String adNetwork;

    public Referrer() {
        this.source = "";
        this.medium = "";
        this.term = "";
        this.content = "";
        this.name = "";
        this.adNetwork = "";
    }

    /**
     * Each field starts as "" and is replaced only when the parsed map has a non-null value for
     * its key; on a parse exception, fields already set stay and the rest remain "".
     */
    public Referrer(String referer) {
        this();
        if (referer != null) {
            try {
                Map<String, String> params = Utils.parseReferer(referer);
                if (params.get("utm_source") != null) {
                    source = params.get("utm_source");
                }
                if (params.get("utm_medium") != null) {
                    medium = params.get("utm_medium");
                }
                if (params.get("utm_term") != null) {
                    term = params.get("utm_term");
                }
                if (params.get("utm_content") != null) {
                    content = params.get("utm_content");
                }
                if (params.get("utm_campaign") != null) {
                    name = params.get("utm_campaign");
                }
                if (params.get("anid") != null) {
                    adNetwork = params.get("anid");
                }

            } catch (Exception e) {
                LogUtils.e("failed to parse referrer", e);
            }
        }
    }

    /**
     * name is written under "utm_campaign" and adNetwork under "anid"; on a JSONException the keys
     * put so far are kept and that partial object is returned.
     */
    JSONObject toJson() {
        JSONObject data = new JSONObject();
        try {
            data.put("utm_source", this.source);
            data.put("utm_medium", this.medium);
            data.put("utm_term", this.term);
            data.put("utm_content", this.content);
            data.put("utm_campaign", this.name);
            data.put("anid", this.adNetwork);
        } catch (JSONException e) {
            LogUtils.e("failed to create json", e);
        }
        return data;
    }
}
