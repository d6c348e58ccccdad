// Stand-in for the MobVista SDK: only the members this project calls.
package com.mobvista.msdk.out;

public interface RewardVideoListener {
    void onAdClose(boolean p0, String p1, float p2);
    void onAdShow();
    void onShowFail(String p0);
    void onVideoAdClicked(String p0);
    void onVideoLoadFail();
    void onVideoLoadSuccess();
}
