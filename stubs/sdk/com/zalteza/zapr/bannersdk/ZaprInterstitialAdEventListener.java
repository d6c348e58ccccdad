// Stand-in for the Zapr SDK: only the members this project calls.
package com.zalteza.zapr.bannersdk;

public interface ZaprInterstitialAdEventListener {
    void onFailedToLoadInterstitialAd(int errorCode, String errorMessage);
    void onInterstitialAdClicked();
    void onInterstitialAdClosed();
    void onInterstitialAdLoaded();
    void onInterstitialAdShown();
}
