// Stand-in for the YouAppi SDK: only the members this project calls, doing nothing.
package com.youappi.ai.sdk.ads;

public class RewardedVideoAd {
    public boolean isAvailable() { return false; }
    /**
     * Fails the load inside the setter itself, whereas the real SDK only stores the listener and
     * reports loads later.
     */
    public void setRewardedListener(RewardedVideoAd.RewardedVideoAdListener listener) { listener.onLoadFailed(new Exception("No fill")); }
    public void show() {}

    public interface RewardedVideoAdListener {
        void onAvailabilityChanged(boolean isAvailable);
        void onCardClick();
        void onCardClose();
        void onCardShow();
        void onInitSuccess();
        void onLoadFailed(Exception exception);
        void onPreloadFailed(Exception exception);
        void onRewarded();
        void onVideoEnd();
        void onVideoSkipped(int position);
        void onVideoStart();
    }
}
