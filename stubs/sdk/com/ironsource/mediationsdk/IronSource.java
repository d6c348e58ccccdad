// Stand-in for the IronSource mediation SDK: only the members this project calls; it loads, shows and records nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public static void init(Activity p0, String p1) {}
    public static boolean isInterstitialReady() { return false; }
    public static boolean isRewardedVideoAvailable() { return false; }
    public static void loadInterstitial() {}
    public static void onPause(Activity p0) {}
    public static void onResume(Activity p0) {}
    public static void setAdaptersDebug(boolean p0) {}
    public static void setInterstitialListener(com.ironsource.mediationsdk.sdk.InterstitialListener p0) {}
    public static void setLogListener(com.ironsource.mediationsdk.logger.LogListener p0) {}
    public static void setRewardedVideoListener(com.ironsource.mediationsdk.sdk.RewardedVideoListener p0) {}
    public static void setUserId(String p0) {}
    public static void showInterstitial() {}
    public static void showRewardedVideo() {}
}
