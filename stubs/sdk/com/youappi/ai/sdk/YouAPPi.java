// Stand-in for the YouAppi SDK: only the members this project calls; it loads, shows and records nothing.
package com.youappi.ai.sdk;

import android.app.Activity;
import android.content.Context;

public class YouAPPi {
    public com.youappi.ai.sdk.ads.CardAd cardAd() { return null; }
    public static YouAPPi getInstance() { return null; }
    public static void init(Context p0, String p1) {}
    public void onDestroy(Activity p0) {}
    public void onPause(Activity p0) {}
    public void onResume(Activity p0) {}
    public com.youappi.ai.sdk.ads.RewardedVideoAd rewaredVideoAd() { return null; }
    public void setLogListener(com.youappi.ai.sdk.logic.Logger.LogListener p0) {}
}
