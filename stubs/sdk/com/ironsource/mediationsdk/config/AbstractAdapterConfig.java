// Stand-in for the IronSource mediation SDK: only the members this project calls, doing nothing.
package com.ironsource.mediationsdk.config;

import java.util.ArrayList;
import org.json.JSONObject;

public class AbstractAdapterConfig {
    protected AbstractAdapterConfig(String p0) {}
    protected com.ironsource.mediationsdk.model.ProviderSettings mProviderSettings;
    protected void adapterPostValidation(JSONObject p0, ConfigValidationResult p1) {}
    protected int getMaxISAdsPerIterationToPresent() { return 0; }
    protected int getMaxRVAdsPerIterationToPresent() { return 0; }
    protected int getMaxVideosToPresent() { return 0; }
    protected ArrayList<String> initializeMandatoryFields() { return null; }
    protected ArrayList<String> initializeOptionalFields() { return null; }
    protected void validateMandatoryField(JSONObject p0, String p1, ConfigValidationResult p2) {}
    protected void validateMaxVideos(int p0, ConfigValidationResult p1) {}
    protected void validateNonEmptyString(String p0, String p1, ConfigValidationResult p2) {}
    protected void validateOptionalField(JSONObject p0, String p1, ConfigValidationResult p2) {}
}
