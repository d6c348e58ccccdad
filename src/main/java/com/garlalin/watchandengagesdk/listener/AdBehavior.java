package com.garlalin.watchandengagesdk.listener;

public interface AdBehavior {
    void onAdClicked();
    void onAdClosed();
    void onAdLeftApplication();
    void onAdLoaded();
    void onAdOpened();
    void onError();
    void onRewarded();
    void onVideoStarted();
}
