package com.garlalin.watchandengagesdk.listener;

/**
 * The app's listener for the watch-and-engage ad.
 */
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
