// Stand-in for the Appnext SDK: no ad ever fills; a load reports "No Ads" to the error callback.
package com.appnext.ads.interstitial;

import android.content.Context;

public class Interstitial {
    public Interstitial(Context p0, String p1) { placementId = p1; }
    private final String placementId;
    public String getPlacementID() { return placementId; }
    public void loadAd() { if (onAdError != null) onAdError.adError("No Ads"); }
    public void setAutoPlay(boolean p0) {}
    public void setBackButtonCanClose(boolean p0) {}
    public void setCreativeType(String p0) {}
    public void setMute(boolean p0) {}
    public void setOnAdClickedCallback(com.appnext.core.callbacks.OnAdClicked p0) {}
    public void setOnAdClosedCallback(com.appnext.core.callbacks.OnAdClosed p0) {}
    private com.appnext.core.callbacks.OnAdError onAdError;
    public void setOnAdErrorCallback(com.appnext.core.callbacks.OnAdError p0) { onAdError = p0; }
    public void setOnAdLoadedCallback(com.appnext.core.callbacks.OnAdLoaded p0) {}
    public void setOnAdOpenedCallback(com.appnext.core.callbacks.OnAdOpened p0) {}
    public void setOrientation(String p0) {}
    public void setPostback(String p0) {}
    public void setSkipText(String p0) {}
    public void showAd() {}
}
