// Stand-in for the Google Mobile Ads SDK: no ad ever fills; loads report error 3 (no fill) to the listener.
package com.google.android.gms.ads.doubleclick;

import java.util.List;

public class PublisherAdRequest {
    public static class Builder {
        public Builder addCustomTargeting(String key, List<String> values) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
