package in.co.cc.nsdk.ad.youappi;

import java.util.HashMap;

public interface YouAppiAdsCallback {
    void onFailedToLoadInterstitialAd(HashMap<String, String> p0);
    void onInterstitialAdClicked(HashMap<String, String> p0);
    void onInterstitialAdClosed(HashMap<String, String> p0);
    void onInterstitialAdLoaded(HashMap<String, String> p0);
    void onInterstitialAdRequestSend(HashMap<String, String> p0);
    void onInterstitialAdShown(HashMap<String, String> p0);
    void onShowInterstitialAd(HashMap<String, String> p0);
}
