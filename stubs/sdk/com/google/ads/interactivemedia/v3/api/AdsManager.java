// Stand-in for the Google IMA SDK: only the members this project calls.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManager {
    void addAdErrorListener(AdErrorEvent.AdErrorListener errorListener);
    void addAdEventListener(AdEvent.AdEventListener adEventListener);
    void destroy();
    void removeAdErrorListener(AdErrorEvent.AdErrorListener errorListener);
    void removeAdEventListener(AdEvent.AdEventListener adEventListener);
    void init();
    void pause();
    void resume();
    void start();
}
