// Stand-in for the Google Mobile Ads SDK: only the members this project calls; it loads, shows and records nothing.
package com.google.android.gms.ads.doubleclick;

import java.util.List;

public class PublisherAdRequest {

    public static class Builder {
        public Builder() {}
        public PublisherAdRequest.Builder addCustomTargeting(String p0, List<String> p1) { return null; }
        public PublisherAdRequest build() { return null; }
    }
}
