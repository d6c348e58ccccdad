// Stand-in for the Pokkt SDK: only the members this project calls.
package com.app.pokktsdk.delegates;

public interface AdDelegate {
    void onAdAvailabilityStatus(com.app.pokktsdk.AdConfig p0, boolean p1);
    void onAdCachingCompleted(com.app.pokktsdk.AdConfig p0, float p1);
    void onAdCachingFailed(com.app.pokktsdk.AdConfig p0, String p1);
    void onAdClosed(com.app.pokktsdk.AdConfig p0, boolean p1);
    void onAdCompleted(com.app.pokktsdk.AdConfig p0);
    void onAdDisplayed(com.app.pokktsdk.AdConfig p0);
    void onAdGratified(com.app.pokktsdk.AdConfig p0, float p1);
    void onAdSkipped(com.app.pokktsdk.AdConfig p0);
}
