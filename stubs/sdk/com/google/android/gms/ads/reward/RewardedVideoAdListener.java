// Stand-in for the Google Mobile Ads SDK: only the members this project calls.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded(RewardItem p0);
    void onRewardedVideoAdClosed();
    void onRewardedVideoAdFailedToLoad(int p0);
    void onRewardedVideoAdLeftApplication();
    void onRewardedVideoAdLoaded();
    void onRewardedVideoAdOpened();
    void onRewardedVideoStarted();
}
