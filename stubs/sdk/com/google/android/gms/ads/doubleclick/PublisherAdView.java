// Stand-in for the Google Mobile Ads SDK: only the members this project calls; it loads, shows and records nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.ViewGroup;

public class PublisherAdView extends android.view.ViewGroup {
    public PublisherAdView(Context p0) { super(p0); }
    public void loadAd(PublisherAdRequest p0) {}
    protected void onLayout(boolean p0, int p1, int p2, int p3, int p4) {}
    public void setAdListener(com.google.android.gms.ads.AdListener p0) {}
    public void setAdSizes(com.google.android.gms.ads.AdSize... p0) {}
    public void setAdUnitId(String p0) {}
    public void setAppEventListener(AppEventListener p0) {}
}
