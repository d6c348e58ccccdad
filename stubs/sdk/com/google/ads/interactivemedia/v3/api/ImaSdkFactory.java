// Stand-in for the Google IMA SDK SDK: only the members this project calls; it loads, shows and records nothing.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;

public class ImaSdkFactory {
    public AdDisplayContainer createAdDisplayContainer() { return null; }
    public AdsLoader createAdsLoader(Context p0) { return null; }
    public AdsRequest createAdsRequest() { return null; }
    public static ImaSdkFactory getInstance() { return null; }
}
