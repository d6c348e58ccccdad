package com.telrilin.bikes.android.dialog;

import android.app.Activity;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.ads.VideoAd;

import in.co.cc.nsdk.NAZARASDK;

/**
 * Rewarded video through NAZARASDK mediation, with getAdId always null. load() shares its
 * cacheAds() call with the interstitial's load().
 */
public final class NazaraVideoAd extends VideoAd {
    private final Activity activity;

    public NazaraVideoAd (final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final String getAdId() {
        return null;
    }

    @Override
    public final void load() {
        NAZARASDK.Mediation.cacheAds();
    }

    @Override
    public final boolean isReady() {
        Log2.debug(">>> is video loaded: " + NAZARASDK.Mediation.isVideoAvailable());
        return NAZARASDK.Mediation.isVideoAvailable();
    }

    @Override
    public final void show() {
        Log2.debug(">>> show video");
        NAZARASDK.Mediation.showVideo();
    }

    @Override
    public final void loadAndShow() {
        Log2.debug(">>>> load & show video");
        // Makes the same call as show(), with no cacheAds() issued first.
        NAZARASDK.Mediation.showVideo();
    }
}
