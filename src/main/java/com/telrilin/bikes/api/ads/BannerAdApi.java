package com.telrilin.bikes.api.ads;

/**
 * A banner ad source that AdManager keeps while ads are not switched off.
 */
public abstract class BannerAdApi {

    public abstract String getAdUnitId();

    public abstract void loadBanner();

    public abstract boolean isBannerLoaded();

    public abstract void showBanner();

    public abstract void hideBanner();

    public abstract void destroyBanner();
}
