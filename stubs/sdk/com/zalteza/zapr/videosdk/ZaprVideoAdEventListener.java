// Stand-in for the Zapr SDK: only the members this project calls.
package com.zalteza.zapr.videosdk;

public interface ZaprVideoAdEventListener {
    void onAdReady(com.zalteza.zapr.videosdk.net.VideoAdResponse p0, String p1);
    void onResponseReceived(com.zalteza.zapr.videosdk.net.VideoAdResponse p0);
    void onVideoAdClicked();
    void onVideoAdError(int p0, String p1);
    void onVideoAdFinished();
    void onVideoAdStarted();
    void onVideoPlayerClosed();
}
