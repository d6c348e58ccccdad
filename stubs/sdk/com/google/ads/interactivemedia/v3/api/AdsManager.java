// Stand-in for the Google IMA SDK: only the members this project calls.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManager {
    void addAdErrorListener(AdErrorEvent.AdErrorListener p0);
    void addAdEventListener(AdEvent.AdEventListener p0);
    void destroy();
    void removeAdErrorListener(AdErrorEvent.AdErrorListener p0);
    void removeAdEventListener(AdEvent.AdEventListener p0);
    void init();
    void pause();
    void resume();
    void start();
}
