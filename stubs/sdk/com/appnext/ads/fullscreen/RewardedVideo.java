// Stand-in for the Appnext SDK: no ad ever fills; a load reports "No Ads" to the error callback.
package com.appnext.ads.fullscreen;

import android.content.Context;

public class RewardedVideo {
    public RewardedVideo(Context context, String placementId) { this.placementId = placementId; }
    private final String placementId;
    public String getPlacementID() { return placementId; }
    public void loadAd() { if (onAdError != null) onAdError.adError("No Ads"); }
    public void setBackButtonCanClose(boolean backButtonCanClose) {}
    public void setMute(boolean mute) {}
    /**
     * Only the error callback is kept. The clicked, closed, loaded, opened and video-ended
     * callbacks are dropped and never fire, unlike Appnext, which calls them as an ad loads and
     * plays.
     */
    public void setOnAdClickedCallback(com.appnext.core.callbacks.OnAdClicked onAdClicked) {}
    public void setOnAdClosedCallback(com.appnext.core.callbacks.OnAdClosed onAdClosed) {}
    private com.appnext.core.callbacks.OnAdError onAdError;
    public void setOnAdErrorCallback(com.appnext.core.callbacks.OnAdError onAdError) { this.onAdError = onAdError; }
    public void setOnAdLoadedCallback(com.appnext.core.callbacks.OnAdLoaded onAdLoaded) {}
    public void setOnAdOpenedCallback(com.appnext.core.callbacks.OnAdOpened onAdOpened) {}
    public void setOnVideoEndedCallback(com.appnext.core.callbacks.OnVideoEnded onVideoEnded) {}
    public void setOrientation(String orientation) {}
    public void setPostback(String postback) {}
    public void setProgressColor(String progressColor) {}
    public void setProgressType(String progressType) {}
    public void setShowClose(boolean showClose) {}
    public void setVideoLength(String videoLength) {}
    public void showAd() {}
}
