package in.co.cc.nsdk.ad.mobvista;

import java.util.HashMap;

/**
 * Video Ad Callback Interface.
 * For further Information please refert to comments Below.
 */
public interface MobVistaVideoCallback {

    /**
     * <p>onRewardedVideoInitFail()</p>
     * <p>
     * This method is called when SDK initialization fails.
     */
    void onRewardedVideoInitFail(HashMap<String, String> hashMap);

    /**
     * <p>onVideoAvailabilityChanged()</p>
     *
     * @param isAvailable If value pass is true, it meansa the video is now availabel.
     */
    void onVideoAvailabilityChanged(HashMap<String, String> hashMap, boolean isAvailable);

    /**
     * <p>onShowRewardedVideo()</p>
     * <p>
     * This method is call when Ads Ready to Show.
     */

    void onShowRewardedVideo(HashMap<String, String> hashMap);

    /**
     * <p>onRewardedVideoAdClosed()</p>
     * <p>
     * This method is called when rewarded video ad closed.
     */
    void onRewardedVideoAdClosed(HashMap<String, String> hashMap);

    /**
     * Playback start is reported separately from the availability and reward callbacks.
     */
    void onVideoStart(HashMap<String, String> hashMap);

    /**
     * Reward handling belongs in onRewardedVideoAdRewarded, not in this callback.
     */
    void onVideoEnd(HashMap<String, String> hashMap);

    /**
     * <p>onRewardedVideoAdRewarded()</p>
     * <p>
     * This method is called when user rewarded on video.
     *
     * @param hashMap Object
     */
    void onRewardedVideoAdRewarded(HashMap<String, String> hashMap);

    /**
     * <p>onRewardedVideoRequestSend()</p>
     * <p>
     * This method is call when RequestSENT.
     */
    void onRewardedVideoRequestSend(HashMap<String, String> hashMap);

    /**
     * <p>onRewardedVideoShowFail()</p>
     * <p>
     * This method is called when showing the rewarded video fails.
     */
    void onRewardedVideoShowFail(HashMap<String, String> hashMap);


}
