// Stand-in for the Google Mobile Ads SDK: only the members this project calls.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
    void loadAd(String p0, com.google.android.gms.ads.AdRequest p1);
    void setRewardedVideoAdListener(RewardedVideoAdListener p0);
    void show();
}
