// Stand-in for the Nexage VAST player: plays nothing; loading a video reports an error.
package org.nexage.sourcekit.vast;

import android.content.Context;

public class VASTPlayer {
    private final VASTPlayer.VASTPlayerListener listener;
    public VASTPlayer(Context context, VASTPlayer.VASTPlayerListener listener) { this.listener = listener; }
    public void enableVideoAdCloseButton(boolean enable) {}
    /**
     * Whatever the data, error code 1 goes straight to the listener and vastReady is never called,
     * unlike the library's player, which first processes the VAST data and calls vastReady when
     * that succeeds.
     */
    public void loadVideoWithData(String xmlData, String videoFileUrl) { listener.vastError(1); }
    public void play() {}
    public void setUseInAppBrowser(boolean useInAppBrowser) {}

    public interface VASTPlayerListener {
        void vastClick();
        void vastComplete();
        void vastDismiss();
        void vastError(int errorCode);
        void vastReady();
    }
}
