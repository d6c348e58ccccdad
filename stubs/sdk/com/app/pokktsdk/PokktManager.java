// Stand-in for the Pokkt SDK: no ad ever fills; caching reports a failure and showing reports no ad available.
package com.app.pokktsdk;

import android.app.Activity;
import android.content.Context;

public class PokktManager {
    private static com.app.pokktsdk.delegates.AdDelegate adDelegate;
    private static com.app.pokktsdk.delegates.PokktInitDelegate initDelegate;
    /**
     * This stub always reports that caching failed, while the real Pokkt SDK can cache an ad.
     */
    public static void cacheAd(Activity activity, AdConfig adConfig) { if (adDelegate != null) adDelegate.onAdCachingFailed(adConfig, "No fill"); }
    public static void initPokkt(Activity activity, PokktConfig pokktConfig) { if (initDelegate != null) initDelegate.onPokktInitialised(true, ""); }
    public static void setAdDelegate(com.app.pokktsdk.delegates.AdDelegate adDelegate) { PokktManager.adDelegate = adDelegate; }
    public static void setDebug(Context context, boolean debug) {}
    public static void setInitDelegate(com.app.pokktsdk.delegates.PokktInitDelegate initDelegate) { PokktManager.initDelegate = initDelegate; }
    public static void showAd(Activity activity, AdConfig adConfig) { if (adDelegate != null) adDelegate.onAdAvailabilityStatus(adConfig, false); }
}
