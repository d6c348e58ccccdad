// Stand-in for the Google Mobile Ads SDK: only the members this project calls; it loads, shows and records nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static com.google.android.gms.ads.reward.RewardedVideoAd getRewardedVideoAdInstance(Context p0) { return null; }
}
