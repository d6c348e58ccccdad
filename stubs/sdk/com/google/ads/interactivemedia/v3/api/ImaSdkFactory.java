// Stand-in for the Google IMA SDK: no ad ever fills; each ads request reports an AdError to the error listeners.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ImaSdkFactory {
    private static final ImaSdkFactory instance = new ImaSdkFactory();

    public static ImaSdkFactory getInstance() {
        return instance;
    }

    public AdDisplayContainer createAdDisplayContainer() {
        return new AdDisplayContainer() {
            @Override
            public void setAdContainer(ViewGroup container) {
            }
        };
    }

    public AdsRequest createAdsRequest() {
        return new AdsRequest() {
            @Override
            public void setAdDisplayContainer(AdDisplayContainer container) {
            }

            @Override
            public void setAdTagUrl(String url) {
            }
        };
    }

    public AdsLoader createAdsLoader(Context context) {
        return new AdsLoader() {
            private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();

            @Override
            public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
                errorListeners.add(listener);
            }

            @Override
            public void addAdsLoadedListener(AdsLoader.AdsLoadedListener listener) {
            }

            @Override
            public void requestAds(AdsRequest request) {
                // Unlike the IMA SDK, which answers requestAds asynchronously, this stub calls
                // each error listener at once, before requestAds returns; loaded listeners are
                // dropped and never called.
                final AdError error = new AdError("No ads (no fill)");
                for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                    listener.onAdError(new AdErrorEvent() {
                        @Override
                        public AdError getError() {
                            return error;
                        }
                    });
                }
            }
        };
    }
}
