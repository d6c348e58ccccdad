// Stand-in for the Google Mobile Ads SDK: no ad ever fills; loads report error 3 (no fill) to the listener.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends ViewGroup {
    private AdListener listener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdSizes(AdSize... sizes) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAppEventListener(AppEventListener listener) {
    }

    public void destroy() {
        listener = null;
    }

    public void loadAd(PublisherAdRequest request) {
        if (listener != null) listener.onAdFailedToLoad(3);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
