// Stand-in for the Appnext SDK: only the members this project calls; it loads, shows and records nothing.
package com.appnext.ads.interstitial;

import android.content.Context;

public class Interstitial {
    public Interstitial(Context p0, String p1) {}
    public String getPlacementID() { return null; }
    public void loadAd() {}
    public void setAutoPlay(boolean p0) {}
    public void setBackButtonCanClose(boolean p0) {}
    public void setCreativeType(String p0) {}
    public void setMute(boolean p0) {}
    public void setOnAdClickedCallback(com.appnext.core.callbacks.OnAdClicked p0) {}
    public void setOnAdClosedCallback(com.appnext.core.callbacks.OnAdClosed p0) {}
    public void setOnAdErrorCallback(com.appnext.core.callbacks.OnAdError p0) {}
    public void setOnAdLoadedCallback(com.appnext.core.callbacks.OnAdLoaded p0) {}
    public void setOnAdOpenedCallback(com.appnext.core.callbacks.OnAdOpened p0) {}
    public void setOrientation(String p0) {}
    public void setPostback(String p0) {}
    public void setSkipText(String p0) {}
    public void showAd() {}
}
