// Stand-in for the Unity Ads and the Unity player: only the members this project calls.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);
    void onUnityAdsReady(String placementId);
    void onUnityAdsStart(String placementId);
}
