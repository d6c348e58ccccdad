/*
 * Reads and validates the InMobi provider settings for the mediation layer. The account id and
 * placement id are listed as mandatory fields and three keys as optional. The validate overrides
 * check named fields in a settings JSON object and mark the shared ConfigValidationResult invalid
 * when a check fails or throws. The getters read the account id from the rewarded-video settings,
 * and placement ids from the rewarded-video or the interstitial settings.
 */
package com.ironsource.adapters.inmobi;

import android.text.TextUtils;

import com.ironsource.mediationsdk.config.AbstractAdapterConfig;
import com.ironsource.mediationsdk.config.ConfigValidationResult;
import com.ironsource.mediationsdk.utils.ErrorBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class InMobiConfig extends AbstractAdapterConfig {
    private static final String PROVIDER_NAME = "InMobi";

    /**
     * These keys feed both the mandatory-field list and the branches in validateMandatoryField, so
     * a change to one string changes both.
     */
    private final String ACCOUNT_ID = "accountId";
    private final String PLACEMENT_ID = "placementId";


    /**
     * Package-private, so instances can only be created inside this adapter package.
     */
    InMobiConfig() {
        super(PROVIDER_NAME);
    }

    public String getAccountId() {
        // The account id is read from the rewarded-video settings only.
        return mProviderSettings.getRewardedVideoSettings().optString(ACCOUNT_ID);
    }

    public long getRVPlacementId() {
        String placementId = mProviderSettings.getRewardedVideoSettings().optString(PLACEMENT_ID);
        // Yields 0 unless the id is non-empty and all digits, so "12345" gives 12345 while "-5" or
        // "12a" give 0.
        return (!TextUtils.isEmpty(placementId) && TextUtils.isDigitsOnly(placementId)) ?
                Long.parseLong(placementId) : 0;
    }

    public long getISPlacementId() {
        String placementId = mProviderSettings.getInterstitialSettings().optString(PLACEMENT_ID);
        // Same parsing rule as getRVPlacementId, applied to the interstitial settings.
        return (!TextUtils.isEmpty(placementId) && TextUtils.isDigitsOnly(placementId)) ?
                Long.parseLong(placementId) : 0;
    }

    int getMaxVideos() {
        return getMaxVideosToPresent();
    }

    int getMaxRVAdsPerIteration() {
        return getMaxRVAdsPerIterationToPresent();
    }

    int getMaxISAdsPerIteration() {
        return getMaxISAdsPerIterationToPresent();
    }

    @Override
    protected ArrayList<String> initializeMandatoryFields() {
        ArrayList<String> mandatoryFields = new ArrayList<String>();
        mandatoryFields.add(ACCOUNT_ID);
        mandatoryFields.add(PLACEMENT_ID);

        return mandatoryFields;
    }

    @Override
    protected ArrayList<String> initializeOptionalFields() {
        ArrayList<String> optionalFields = new ArrayList<String>();
        optionalFields.add("maxAdsPerSession");
        optionalFields.add("maxAdsPerIteration");
        optionalFields.add("requestUrl");

        return optionalFields;
    }

    @Override
    protected void validateOptionalField(JSONObject settings, String field, ConfigValidationResult validationResult) {
        try {
            // Only maxAdsPerSession is checked; maxAdsPerIteration and requestUrl are accepted
            // without validation.
            if ("maxAdsPerSession".equals(field)) {
                validateMaxVideos(settings.optInt(field), validationResult);
            }
        } catch (Throwable e) {
            // Any exception during the check becomes an invalid-key error on the result instead of
            // propagating.
            validationResult.setInvalid(ErrorBuilder.buildInvalidKeyValueError(field, PROVIDER_NAME, null));
        }
    }

    @Override
    protected void validateMandatoryField(JSONObject settings, String field, ConfigValidationResult validationResult) {
        try {
            // optString returns a default instead of throwing when the key is missing, so an
            // absent field still reaches the non-empty check.
            String fieldVal = settings.optString(field);
            if (ACCOUNT_ID.equals(field)) {
                validateAccountId(fieldVal, validationResult);
            } else if (PLACEMENT_ID.equals(field)) {
                validatePlacementId(fieldVal, validationResult);
            }
        } catch (Throwable e) {
            validationResult.setInvalid(ErrorBuilder.buildInvalidKeyValueError(field, PROVIDER_NAME, null));
        }
    }

    private void validateAccountId(String val, ConfigValidationResult validationResult) {
        validateNonEmptyString(ACCOUNT_ID, val, validationResult);
    }

    private void validatePlacementId(String val, ConfigValidationResult validationResult) {
        validateNonEmptyString(PLACEMENT_ID, val, validationResult);
    }


    @Override
    protected void adapterPostValidation(JSONObject providerSettings, ConfigValidationResult validationResult) {
        // do nothing
    }
}
