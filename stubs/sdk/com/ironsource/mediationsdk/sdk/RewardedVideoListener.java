// Stand-in for the IronSource mediation SDK: only the members this project calls.
package com.ironsource.mediationsdk.sdk;

public interface RewardedVideoListener {
    void onRewardedVideoAdClosed();
    void onRewardedVideoAdEnded();
    void onRewardedVideoAdOpened();
    void onRewardedVideoAdRewarded(com.ironsource.mediationsdk.model.Placement placement);
    void onRewardedVideoAdShowFailed(com.ironsource.mediationsdk.logger.IronSourceError error);
    void onRewardedVideoAdStarted();
    void onRewardedVideoAvailabilityChanged(boolean available);
}
