// Stand-in for the MobVista SDK: only the members this project calls; it loads, shows and records nothing.
package com.mobvista.msdk.out;

import android.app.Activity;

public class MVRewardVideoHandler {
    public MVRewardVideoHandler(Activity p0, String p1) {}
    public boolean isReady() { return false; }
    public void load() {}
    public void setRewardVideoListener(RewardVideoListener p0) {}
    public void show(String p0) {}
}
