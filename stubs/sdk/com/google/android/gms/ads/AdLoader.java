// Stand-in for the Google Mobile Ads SDK: only the members this project calls; it loads, shows and records nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdLoader {
    public void loadAd(com.google.android.gms.ads.doubleclick.PublisherAdRequest p0) {}

    public static class Builder {
        public Builder(Context p0, String p1) {}
        public AdLoader build() { return null; }
        public AdLoader.Builder forCustomTemplateAd(String p0, com.google.android.gms.ads.formats.NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener p1, com.google.android.gms.ads.formats.NativeCustomTemplateAd.OnCustomClickListener p2) { return null; }
        public AdLoader.Builder withAdListener(AdListener p0) { return null; }
    }
}
