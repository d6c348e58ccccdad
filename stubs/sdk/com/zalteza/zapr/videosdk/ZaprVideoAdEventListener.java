// Stand-in for the Zapr SDK: only the members this project calls.
package com.zalteza.zapr.videosdk;

public interface ZaprVideoAdEventListener {
    void onAdReady(com.zalteza.zapr.videosdk.net.VideoAdResponse videoAdResponse, String adMarkup);
    void onResponseReceived(com.zalteza.zapr.videosdk.net.VideoAdResponse videoAdResponse);
    void onVideoAdClicked();
    void onVideoAdError(int errorCode, String errorMessage);
    void onVideoAdFinished();
    void onVideoAdStarted();
    void onVideoPlayerClosed();
}
