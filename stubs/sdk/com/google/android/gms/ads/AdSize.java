// Stand-in for the Google Mobile Ads SDK: only the members this project calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize FLUID = null;
}
