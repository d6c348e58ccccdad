// Stand-in for the Google Mobile Ads SDK: no ad ever fills; loads report error 3 (no fill) to the listener.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
