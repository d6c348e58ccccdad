// Stand-in for the Pokkt SDK: only the members this project calls; it loads, shows and records nothing.
package com.app.pokktsdk;

import android.app.Activity;
import android.content.Context;

public class PokktManager {
    public static void cacheAd(Activity p0, AdConfig p1) {}
    public static void initPokkt(Activity p0, PokktConfig p1) {}
    public static void setAdDelegate(com.app.pokktsdk.delegates.AdDelegate p0) {}
    public static void setDebug(Context p0, boolean p1) {}
    public static void setInitDelegate(com.app.pokktsdk.delegates.PokktInitDelegate p0) {}
    public static void showAd(Activity p0, AdConfig p1) {}
}
