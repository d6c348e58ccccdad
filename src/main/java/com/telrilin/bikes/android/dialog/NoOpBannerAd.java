/*
 * Satisfies BannerAdApi without showing any banner: there is no unit id, it never reports a loaded
 * banner, and show only logs.
 */
package com.telrilin.bikes.android.dialog;

import com.telrilin.bikes.api.ads.BannerAdApi;

public final class NoOpBannerAd extends BannerAdApi {
    @Override
    public final String getAdUnitId() {
        return null;
    }

    @Override
    public final void loadBanner() {
    }

    @Override
    public final boolean isBannerLoaded() {
        return false;
    }

    @Override
    public final void showBanner() {
        System.out.println(">>> show banner");
    }

    @Override
    public final void hideBanner() {
    }

    @Override
    public final void destroyBanner() {
    }

}
