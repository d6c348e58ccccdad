package in.co.cc.nsdk.ad.youappi;

import java.util.HashMap;

public interface YouAppiVideoCallback {
    void onAdReady(HashMap<String, String> p0);
    void onShowVideo(HashMap<String, String> p0);
    void onVideoAdClicked(HashMap<String, String> p0);
    void onVideoAdError(HashMap<String, String> p0);
    void onVideoAdFinished(HashMap<String, String> p0);
    void onVideoAdRequestSend(HashMap<String, String> p0);
    void onVideoAdStarted(HashMap<String, String> p0);
    void onVideoPlayerClosed(HashMap<String, String> p0);
    void onVideoPlayerCompleted(HashMap<String, String> p0);
}
