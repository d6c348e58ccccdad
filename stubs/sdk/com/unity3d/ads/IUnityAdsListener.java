// Stand-in for the Unity Ads / Unity player SDK: only the members this project calls, doing nothing.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsError(UnityAds.UnityAdsError p0, String p1);
    void onUnityAdsFinish(String p0, UnityAds.FinishState p1);
    void onUnityAdsReady(String p0);
    void onUnityAdsStart(String p0);
}
