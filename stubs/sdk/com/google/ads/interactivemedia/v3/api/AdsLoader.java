// Stand-in for the Google IMA SDK: only the members this project calls.
package com.google.ads.interactivemedia.v3.api;

public interface AdsLoader {
    void addAdErrorListener(AdErrorEvent.AdErrorListener errorListener);
    void addAdsLoadedListener(AdsLoader.AdsLoadedListener loadedListener);
    void requestAds(AdsRequest request);

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }
}
