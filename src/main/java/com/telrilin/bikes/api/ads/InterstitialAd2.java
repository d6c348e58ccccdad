/*
 * Contract an interstitial provider implements for AdManager: a readiness check, load, show and an
 * id.
 */
package com.telrilin.bikes.api.ads;

public abstract class InterstitialAd2 {

    public abstract boolean isReady();

    public abstract void load();

    public abstract void show();

    public abstract String getAdId();
}
