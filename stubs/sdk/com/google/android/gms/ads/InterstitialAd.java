// Stand-in for the Google Mobile Ads SDK: only the members this project calls; it loads, shows and records nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context p0) {}
    public void loadAd(AdRequest p0) {}
    public void setAdListener(AdListener p0) {}
    public void setAdUnitId(String p0) {}
    public void show() {}
}
