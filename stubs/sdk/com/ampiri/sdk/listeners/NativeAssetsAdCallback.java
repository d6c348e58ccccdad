// Stand-in for the Ampiri SDK: only the members this project calls.
package com.ampiri.sdk.listeners;

public interface NativeAssetsAdCallback {
    void onAdClicked(com.ampiri.sdk.nativead.NativeAssetsAd nativeAssetsAd);
    void onAdFailed(com.ampiri.sdk.nativead.NativeAssetsAd nativeAssetsAd, com.ampiri.sdk.mediation.ResponseStatus responseStatus);
    void onAdLoaded(com.ampiri.sdk.nativead.NativeAssetsAd nativeAssetsAd, com.ampiri.sdk.nativead.model.NativeAssets nativeAssets);
    void onAdOpened(com.ampiri.sdk.nativead.NativeAssetsAd nativeAssetsAd);
}
