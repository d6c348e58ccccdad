// Stand-in for the IronSource mediation SDK: only the members this project calls, doing nothing.
package com.ironsource.mediationsdk.config;

import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Every validator here is empty and never marks the result invalid, and each getter gives 0 or
 * null, unlike IronSource's class, which checks adapter settings.
 */
public class AbstractAdapterConfig {
    protected AbstractAdapterConfig(String providerName) {}
    protected com.ironsource.mediationsdk.model.ProviderSettings mProviderSettings;
    protected void adapterPostValidation(JSONObject settings, ConfigValidationResult validationResult) {}
    protected int getMaxISAdsPerIterationToPresent() { return 0; }
    protected int getMaxRVAdsPerIterationToPresent() { return 0; }
    protected int getMaxVideosToPresent() { return 0; }
    protected ArrayList<String> initializeMandatoryFields() { return null; }
    protected ArrayList<String> initializeOptionalFields() { return null; }
    protected void validateMandatoryField(JSONObject settings, String field, ConfigValidationResult validationResult) {}
    protected void validateMaxVideos(int maxVideos, ConfigValidationResult validationResult) {}
    protected void validateNonEmptyString(String key, String value, ConfigValidationResult validationResult) {}
    protected void validateOptionalField(JSONObject settings, String field, ConfigValidationResult validationResult) {}
}
