// Stand-in for the IronSource mediation SDK: only the members this project calls.
package com.ironsource.mediationsdk.sdk;

public interface RewardedVideoListener {
    void onRewardedVideoAdClosed();
    void onRewardedVideoAdEnded();
    void onRewardedVideoAdOpened();
    void onRewardedVideoAdRewarded(com.ironsource.mediationsdk.model.Placement p0);
    void onRewardedVideoAdShowFailed(com.ironsource.mediationsdk.logger.IronSourceError p0);
    void onRewardedVideoAdStarted();
    void onRewardedVideoAvailabilityChanged(boolean p0);
}
