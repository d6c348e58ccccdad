// Stand-in for the Unity Ads and the Unity player: only the members this project calls.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsError(UnityAds.UnityAdsError p0, String p1);
    void onUnityAdsFinish(String p0, UnityAds.FinishState p1);
    void onUnityAdsReady(String p0);
    void onUnityAdsStart(String p0);
}
