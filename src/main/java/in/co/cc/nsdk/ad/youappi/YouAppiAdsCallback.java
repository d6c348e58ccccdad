/*
 * Callback contract with seven methods for interstitial ad events: request sent, loaded or failed
 * to load, show, shown, clicked and closed. Each method receives the ad as a string-to-string map.
 */
package in.co.cc.nsdk.ad.youappi;

import java.util.HashMap;

public interface YouAppiAdsCallback {
    void onFailedToLoadInterstitialAd(HashMap<String, String> adObject);
    void onInterstitialAdClicked(HashMap<String, String> adObject);
    void onInterstitialAdClosed(HashMap<String, String> adObject);
    void onInterstitialAdLoaded(HashMap<String, String> adObject);
    void onInterstitialAdRequestSend(HashMap<String, String> adObject);
    void onInterstitialAdShown(HashMap<String, String> adObject);
    void onShowInterstitialAd(HashMap<String, String> adObject);
}
