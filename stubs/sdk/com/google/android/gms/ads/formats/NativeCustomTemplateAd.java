// Stand-in for the Google Mobile Ads SDK: only the members this project calls.
package com.google.android.gms.ads.formats;

import java.util.List;

public interface NativeCustomTemplateAd {
    List<String> getAvailableAssetNames();
    NativeAd.Image getImage(String p0);
    CharSequence getText(String p0);
    void performClick(String p0);
    void recordImpression();

    public interface OnCustomClickListener {
        void onCustomClick(NativeCustomTemplateAd p0, String p1);
    }

    public interface OnCustomTemplateAdLoadedListener {
        void onCustomTemplateAdLoaded(NativeCustomTemplateAd p0);
    }
}
