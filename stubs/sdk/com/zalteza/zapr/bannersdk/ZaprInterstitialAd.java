// Stand-in for the Zapr banner SDK: contacts no ad server; no interstitial ever fills.
package com.zalteza.zapr.bannersdk;

import android.content.Context;

public class ZaprInterstitialAd {
    public ZaprInterstitialAd(Context p0) {}
    public void destroy() {}
    private ZaprInterstitialAdEventListener listener;
    public void loadInterstitialAd() { if (listener != null) listener.onFailedToLoadInterstitialAd(204, "No fill"); }
    public void setAdServerUrl(String p0) {}
    public void setAdStatusListener(com.zalteza.zapr.basesdk.AdStatusListener p0) {}
    public void setAdUnitId(String p0) {}
    public void setInterstitialAdEventListener(ZaprInterstitialAdEventListener p0) { listener = p0; }
    public void setRequestForPermissionsEnabled(boolean p0) {}
    public void setTestModeEnabled(boolean p0) {}
    public void showInterstitialAd() {}
}
