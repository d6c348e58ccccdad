// Stand-in for the Google IMA SDK: only the members this project calls.
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {
    AdError getError();

    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }
}
