// Stand-in for the Google IMA SDK SDK: only the members this project calls; it loads, shows and records nothing.
package com.google.ads.interactivemedia.v3.api;

public interface AdsRequest {
    void setAdDisplayContainer(AdDisplayContainer p0);
    void setAdTagUrl(String p0);
}
