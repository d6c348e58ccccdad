// Stand-in for the Pokkt SDK: only the members this project calls.
package com.app.pokktsdk.delegates;

public interface AdDelegate {
    void onAdAvailabilityStatus(com.app.pokktsdk.AdConfig adConfig, boolean isAdAvailable);
    void onAdCachingCompleted(com.app.pokktsdk.AdConfig adConfig, float reward);
    void onAdCachingFailed(com.app.pokktsdk.AdConfig adConfig, String errorMessage);
    void onAdClosed(com.app.pokktsdk.AdConfig adConfig, boolean backButtonPressed);
    void onAdCompleted(com.app.pokktsdk.AdConfig adConfig);
    void onAdDisplayed(com.app.pokktsdk.AdConfig adConfig);
    void onAdGratified(com.app.pokktsdk.AdConfig adConfig, float reward);
    void onAdSkipped(com.app.pokktsdk.AdConfig adConfig);
}
