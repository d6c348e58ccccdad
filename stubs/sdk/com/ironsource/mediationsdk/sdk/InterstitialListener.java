// Stand-in for the IronSource mediation SDK: only the members this project calls.
package com.ironsource.mediationsdk.sdk;

public interface InterstitialListener {
    void onInterstitialAdClicked();
    void onInterstitialAdClosed();
    void onInterstitialAdLoadFailed(com.ironsource.mediationsdk.logger.IronSourceError error);
    void onInterstitialAdOpened();
    void onInterstitialAdReady();
    void onInterstitialAdShowFailed(com.ironsource.mediationsdk.logger.IronSourceError error);
    void onInterstitialAdShowSucceeded();
}
