// Stand-in for the Nexage VAST source kit SDK: only the members this project calls; it loads, shows and records nothing.
package org.nexage.sourcekit.vast;

import android.content.Context;

public class VASTPlayer {
    public VASTPlayer(Context p0, VASTPlayer.VASTPlayerListener p1) {}
    public void enableVideoAdCloseButton(boolean p0) {}
    public void loadVideoWithData(String p0, String p1) {}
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
