// Stand-in for the Zapr banner SDK: contacts no ad server; no interstitial ever fills.
package com.zalteza.zapr.bannersdk;

import android.content.Context;

public class ZaprInterstitialAd {
    public ZaprInterstitialAd(Context context) {}
    public void destroy() {}
    private ZaprInterstitialAdEventListener listener;
    /**
     * Fails at once, on the calling thread, with no request, whereas the real ad loads from a
     * server and reports later.
     */
    public void loadInterstitialAd() { if (listener != null) listener.onFailedToLoadInterstitialAd(204, "No fill"); }
    public void setAdServerUrl(String adServerUrl) {}
    public void setAdStatusListener(com.zalteza.zapr.basesdk.AdStatusListener adStatusListener) {}
    public void setAdUnitId(String adUnitId) {}
    public void setInterstitialAdEventListener(ZaprInterstitialAdEventListener listener) { this.listener = listener; }
    public void setRequestForPermissionsEnabled(boolean enabled) {}
    public void setTestModeEnabled(boolean enabled) {}
    public void showInterstitialAd() {}
}
