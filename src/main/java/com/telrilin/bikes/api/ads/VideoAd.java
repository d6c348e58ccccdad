package com.telrilin.bikes.api.ads;

/**
 * A rewarded video source. AdManager calls load/isReady/show; a provider may implement those
 * directly or under the video names (cacheVideo/isVideoLoaded/showVideo), which they call.
 */
public abstract class VideoAd {

    public String getAdId() {
        return getAdUnitId();
    }

    public void load() {
        cacheVideo();
    }

    public boolean isReady() {
        return isVideoLoaded();
    }

    public void show() {
        showVideo();
    }

    public void loadAndShow() {
        loadAndShowVideo();
    }

    public String getAdUnitId() {
        return null;
    }

    public void cacheVideo() {
    }

    public boolean isVideoLoaded() {
        return false;
    }

    public void showVideo() {
    }

    public void loadAndShowVideo() {
    }
}
