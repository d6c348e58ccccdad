// Stand-in for the Google IMA SDK: only the members this project calls.
package com.google.ads.interactivemedia.v3.api;

public interface AdsRequest {
    void setAdDisplayContainer(AdDisplayContainer container);
    void setAdTagUrl(String url);
}
