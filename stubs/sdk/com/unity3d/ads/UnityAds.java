// Stand-in for the Unity Ads / Unity player SDK: only the members this project calls; it loads, shows and records nothing.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public static void initialize(Activity p0, String p1, IUnityAdsListener p2) {}
    public static void initialize(Activity p0, String p1, IUnityAdsListener p2, boolean p3) {}
    public static void setDebugMode(boolean p0) {}
    public static void show(Activity p0) {}

    public enum FinishState {
        ERROR, COMPLETED;
    }

    public enum UnityAdsError {
        ;
    }
}
