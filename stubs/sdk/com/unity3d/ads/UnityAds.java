// Stand-in for Unity Ads: no ad is ever ready; showing reports an error to the listener.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    private static IUnityAdsListener listener;
    public static void initialize(Activity p0, String p1, IUnityAdsListener p2) { listener = p2; }
    public static void initialize(Activity p0, String p1, IUnityAdsListener p2, boolean p3) { listener = p2; }
    public static void setDebugMode(boolean p0) {}
    public static void show(Activity p0) { if (listener != null) listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "No ad ready"); }

    public enum FinishState {
        ERROR, COMPLETED;
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }
}
