// Stand-in for the Nexage VAST player: plays nothing; loading a video reports an error.
package org.nexage.sourcekit.vast;

import android.content.Context;

public class VASTPlayer {
    private final VASTPlayer.VASTPlayerListener listener;
    public VASTPlayer(Context p0, VASTPlayer.VASTPlayerListener p1) { listener = p1; }
    public void enableVideoAdCloseButton(boolean p0) {}
    public void loadVideoWithData(String p0, String p1) { listener.vastError(1); }
    public void play() {}
    public void setUseInAppBrowser(boolean p0) {}

    public interface VASTPlayerListener {
        void vastClick();
        void vastComplete();
        void vastDismiss();
        void vastError(int p0);
        void vastReady();
    }
}
