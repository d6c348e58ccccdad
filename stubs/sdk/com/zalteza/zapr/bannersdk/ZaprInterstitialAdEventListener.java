// Stand-in for the Zapr SDK: only the members this project calls.
package com.zalteza.zapr.bannersdk;

public interface ZaprInterstitialAdEventListener {
    void onFailedToLoadInterstitialAd(int p0, String p1);
    void onInterstitialAdClicked();
    void onInterstitialAdClosed();
    void onInterstitialAdLoaded();
    void onInterstitialAdShown();
}
