// Stand-in for the Google Mobile Ads SDK: only the members this project calls; it loads, shows and records nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder() {}
        public AdRequest build() { return null; }
    }
}
