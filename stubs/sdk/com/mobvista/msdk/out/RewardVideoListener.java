// Stand-in for the MobVista SDK: only the members this project calls.
package com.mobvista.msdk.out;

public interface RewardVideoListener {
    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);
    void onAdShow();
    void onShowFail(String errorMessage);
    void onVideoAdClicked(String unitId);
    void onVideoLoadFail();
    void onVideoLoadSuccess();
}
