// Stand-in for the MobVista SDK: no video ever fills; a load reports a failure to the listener.
package com.mobvista.msdk.out;

import android.app.Activity;

public class MVRewardVideoHandler {
    private RewardVideoListener listener;

    public MVRewardVideoHandler(Activity activity, String unitId) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) listener.onVideoLoadFail();
    }

    public boolean isReady() {
        return false;
    }

    public void show(String rewardId) {
        if (listener != null) listener.onShowFail("No video to show");
    }
}
