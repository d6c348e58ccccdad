// Stand-in for the Google Mobile Ads SDK: only the members this project calls.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
    void loadAd(String adUnitId, com.google.android.gms.ads.AdRequest adRequest);
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);
    void show();
}
