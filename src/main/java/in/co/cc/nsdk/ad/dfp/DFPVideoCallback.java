/*
 * Receives the video ad lifecycle from DFPManager, and each map carries "Ad Network", "Action" and
 * "Ad type" entries, such as Action "Gratified" on completion.
 */
package in.co.cc.nsdk.ad.dfp;

import java.util.HashMap;

public interface DFPVideoCallback {

    public abstract void onDFPVideoRequestSend(HashMap<String, String> data);

    public abstract void onDFPVideoLoaded(HashMap<String, String> data);

    public abstract void onDFPVideoErrorReceived(HashMap<String, String> data);

    public abstract void onShowDFPVideo(HashMap<String, String> data);

    public abstract void onDFPVideoRewarded(HashMap<String, String> data);

    public abstract void onDFPVideoClosed(HashMap<String, String> data);
}
