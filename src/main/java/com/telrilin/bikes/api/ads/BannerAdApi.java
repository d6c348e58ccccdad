package com.telrilin.bikes.api.ads;

public abstract class BannerAdApi {

    public abstract String getAdUnitId();

    public abstract void loadBanner();

    public abstract boolean isBannerLoaded();

    public abstract void showBanner();

    public abstract void hideBanner();

    public abstract void destroyBanner();
}
