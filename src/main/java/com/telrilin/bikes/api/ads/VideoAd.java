package com.telrilin.bikes.api.ads;

/**
 * A rewarded video ad source: AdManager loads it, shows it once ready, and is told through
 * AdManager.onVideoCompleted when the video was watched.
 */
public abstract class VideoAd {

    public abstract String getAdId();

    public abstract void load();

    public abstract boolean isReady();

    public abstract void show();

    public abstract void loadAndShow();
}
