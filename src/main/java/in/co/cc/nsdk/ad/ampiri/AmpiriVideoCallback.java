/*
 * Callbacks for an Ampiri video ad's stages, from request and loading through showing, clicks and
 * errors to the video ending and closing, each passed the ad's details as a string map.
 */
package in.co.cc.nsdk.ad.ampiri;

import java.util.HashMap;

public interface AmpiriVideoCallback {
    void OnAdClicked(HashMap<String, String> adObject);
    void OnAdClosed(HashMap<String, String> adObject);
    void OnAdError(HashMap<String, String> adObject);
    void OnAdLoaded(HashMap<String, String> adObject);
    void OnAdOpened(HashMap<String, String> adObject);
    void OnVideoEnded(HashMap<String, String> adObject);
    void onAdRequestSend(HashMap<String, String> adObject);
    void onShowVideo(HashMap<String, String> adObject);
}
