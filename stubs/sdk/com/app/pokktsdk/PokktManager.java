// Stand-in for the Pokkt SDK: no ad ever fills; caching reports a failure and showing reports no ad available.
package com.app.pokktsdk;

import android.app.Activity;
import android.content.Context;

public class PokktManager {
    private static com.app.pokktsdk.delegates.AdDelegate adDelegate;
    private static com.app.pokktsdk.delegates.PokktInitDelegate initDelegate;
    public static void cacheAd(Activity p0, AdConfig p1) { if (adDelegate != null) adDelegate.onAdCachingFailed(p1, "No fill"); }
    public static void initPokkt(Activity p0, PokktConfig p1) { if (initDelegate != null) initDelegate.onPokktInitialised(true, ""); }
    public static void setAdDelegate(com.app.pokktsdk.delegates.AdDelegate p0) { adDelegate = p0; }
    public static void setDebug(Context p0, boolean p1) {}
    public static void setInitDelegate(com.app.pokktsdk.delegates.PokktInitDelegate p0) { initDelegate = p0; }
    public static void showAd(Activity p0, AdConfig p1) { if (adDelegate != null) adDelegate.onAdAvailabilityStatus(p1, false); }
}
