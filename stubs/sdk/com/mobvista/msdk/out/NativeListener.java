// Stand-in for the MobVista SDK: only the members this project calls.
package com.mobvista.msdk.out;

import java.util.List;

public class NativeListener {

    public interface NativeAdListener {
        void onAdClick(Campaign p0);
        void onAdFramesLoaded(List<Frame> p0);
        void onAdLoadError(String p0);
        void onAdLoaded(List<Campaign> p0, int p1);
    }

    public interface NativeTrackingListener {
        void onDismissLoading(Campaign p0);
        void onDownloadFinish(Campaign p0);
        void onDownloadProgress(int p0);
        void onDownloadStart(Campaign p0);
        void onFinishRedirection(Campaign p0, String p1);
        boolean onInterceptDefaultLoadingDialog();
        void onRedirectionFailed(Campaign p0, String p1);
        void onShowLoading(Campaign p0);
        void onStartRedirection(Campaign p0, String p1);
    }
}
