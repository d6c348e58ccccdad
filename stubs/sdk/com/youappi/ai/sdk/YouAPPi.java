// Stand-in for the YouAppi SDK: no ad ever fills; each ad reports a failed load to its listener.
package com.youappi.ai.sdk;

import android.app.Activity;
import android.content.Context;

public class YouAPPi {
    private static final YouAPPi instance = new YouAPPi();
    private final com.youappi.ai.sdk.ads.CardAd cardAd = new com.youappi.ai.sdk.ads.CardAd();
    private final com.youappi.ai.sdk.ads.RewardedVideoAd rewardedVideoAd = new com.youappi.ai.sdk.ads.RewardedVideoAd();
    public com.youappi.ai.sdk.ads.CardAd cardAd() { return cardAd; }
    public static YouAPPi getInstance() { return instance; }
    /**
     * Keeps no token and starts nothing, whereas the real init sets up the SDK with it.
     */
    public static void init(Context context, String accessToken) {}
    public void onDestroy(Activity activity) {}
    public void onPause(Activity activity) {}
    public void onResume(Activity activity) {}
    public com.youappi.ai.sdk.ads.RewardedVideoAd rewaredVideoAd() { return rewardedVideoAd; }
    public void setLogListener(com.youappi.ai.sdk.logic.Logger.LogListener logListener) {}
}
