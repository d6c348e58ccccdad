// Stand-in for the Zapr SDK: only the members this project calls; it loads, shows and records nothing.
package com.zalteza.zapr.bannersdk;

import android.content.Context;

public class ZaprInterstitialAd {
    public ZaprInterstitialAd(Context p0) {}
    public void destroy() {}
    public void loadInterstitialAd() {}
    public void setAdServerUrl(String p0) {}
    public void setAdStatusListener(com.zalteza.zapr.basesdk.AdStatusListener p0) {}
    public void setAdUnitId(String p0) {}
    public void setInterstitialAdEventListener(ZaprInterstitialAdEventListener p0) {}
    public void setRequestForPermissionsEnabled(boolean p0) {}
    public void setTestModeEnabled(boolean p0) {}
    public void showInterstitialAd() {}
}
