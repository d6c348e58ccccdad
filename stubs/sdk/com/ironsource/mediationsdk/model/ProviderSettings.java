// Stand-in for the IronSource mediation SDK: only the members this project calls, doing nothing.
package com.ironsource.mediationsdk.model;

import org.json.JSONObject;

public class ProviderSettings {
    public JSONObject getInterstitialSettings() { return null; }
    public JSONObject getRewardedVideoSettings() { return null; }
}
