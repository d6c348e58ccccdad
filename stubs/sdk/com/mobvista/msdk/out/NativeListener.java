// Stand-in for the MobVista SDK: only the members this project calls.
package com.mobvista.msdk.out;

import java.util.List;

public class NativeListener {

    public interface NativeAdListener {
        void onAdClick(Campaign campaign);
        void onAdFramesLoaded(List<Frame> frames);
        void onAdLoadError(String message);
        void onAdLoaded(List<Campaign> campaigns, int template);
    }

    public interface NativeTrackingListener {
        void onDismissLoading(Campaign campaign);
        void onDownloadFinish(Campaign campaign);
        void onDownloadProgress(int progress);
        void onDownloadStart(Campaign campaign);
        void onFinishRedirection(Campaign campaign, String url);
        boolean onInterceptDefaultLoadingDialog();
        void onRedirectionFailed(Campaign campaign, String url);
        void onShowLoading(Campaign campaign);
        void onStartRedirection(Campaign campaign, String url);
    }
}
