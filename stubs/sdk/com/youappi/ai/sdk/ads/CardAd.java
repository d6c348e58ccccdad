// Stand-in for the YouAppi SDK: only the members this project calls, doing nothing.
package com.youappi.ai.sdk.ads;

public class CardAd {
    public boolean isAvailable() { return false; }
    public void setCardAdListener(CardAd.CardAdListener listener) { listener.onLoadFailed(new Exception("No fill")); }
    public void show() {}

    public interface CardAdListener {
        void onAvailabilityChanged(boolean isAvailable);
        void onCardClick();
        void onCardClose();
        void onCardShow();
        void onInitSuccess();
        void onLoadFailed(Exception exception);
        void onPreloadFailed(Exception exception);
    }
}
