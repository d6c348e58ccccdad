// Stand-in for Unity Ads: no ad is ever ready; showing reports an error to the listener.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    private static IUnityAdsListener listener;
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) { UnityAds.listener = listener; }
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) { UnityAds.listener = listener; }
    public static void setDebugMode(boolean debugMode) {}
    public static void show(Activity activity) { if (listener != null) listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "No ad ready"); }

    public enum FinishState {
        ERROR, COMPLETED;
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }
}
