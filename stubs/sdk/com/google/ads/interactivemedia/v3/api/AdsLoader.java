// Stand-in for the Google IMA SDK: only the members this project calls.
package com.google.ads.interactivemedia.v3.api;

public interface AdsLoader {
    void addAdErrorListener(AdErrorEvent.AdErrorListener p0);
    void addAdsLoadedListener(AdsLoader.AdsLoadedListener p0);
    void requestAds(AdsRequest p0);

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent p0);
    }
}
