/*
 * Callback contract with nine methods for video ad events, from request sent and ad ready through
 * start, click, finish or error to the player closing or completing. Each method receives the ad
 * as a string-to-string map.
 */
package in.co.cc.nsdk.ad.youappi;

import java.util.HashMap;

public interface YouAppiVideoCallback {
    void onAdReady(HashMap<String, String> adObject);
    void onShowVideo(HashMap<String, String> adObject);
    void onVideoAdClicked(HashMap<String, String> adObject);
    void onVideoAdError(HashMap<String, String> adObject);
    void onVideoAdFinished(HashMap<String, String> adObject);
    void onVideoAdRequestSend(HashMap<String, String> adObject);
    void onVideoAdStarted(HashMap<String, String> adObject);
    void onVideoPlayerClosed(HashMap<String, String> adObject);
    void onVideoPlayerCompleted(HashMap<String, String> adObject);
}
