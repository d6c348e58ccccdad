// Stand-in for the Google IMA SDK SDK: only the members this project calls; it loads, shows and records nothing.
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {
    AdError getError();

    public interface AdErrorListener {
        void onAdError(AdErrorEvent p0);
    }
}
