/*
 * Callbacks for the stages of an Ampiri ad, from request through loading, opening, showing, skip
 * becoming available, clicks, errors and closing, each passed the ad's details as a string map.
 */
package in.co.cc.nsdk.ad.ampiri;

import java.util.HashMap;

public interface AmpiriAdsCallback {
    void OnAdClicked(HashMap<String, String> adObject);
    void OnAdClosed(HashMap<String, String> adObject);
    void OnAdError(HashMap<String, String> adObject);
    void OnAdLoaded(HashMap<String, String> adObject);
    void OnAdOpened(HashMap<String, String> adObject);
    void onAdRequestSend(HashMap<String, String> adObject);
    void onShowAd(HashMap<String, String> adObject);
    void onSkipEnable(HashMap<String, String> adObject);
}
