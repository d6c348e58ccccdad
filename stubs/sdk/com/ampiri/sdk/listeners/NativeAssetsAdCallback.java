// Stand-in for the Ampiri SDK: only the members this project calls.
package com.ampiri.sdk.listeners;

public interface NativeAssetsAdCallback {
    void onAdClicked(com.ampiri.sdk.nativead.NativeAssetsAd p0);
    void onAdFailed(com.ampiri.sdk.nativead.NativeAssetsAd p0, com.ampiri.sdk.mediation.ResponseStatus p1);
    void onAdLoaded(com.ampiri.sdk.nativead.NativeAssetsAd p0, com.ampiri.sdk.nativead.model.NativeAssets p1);
    void onAdOpened(com.ampiri.sdk.nativead.NativeAssetsAd p0);
}
