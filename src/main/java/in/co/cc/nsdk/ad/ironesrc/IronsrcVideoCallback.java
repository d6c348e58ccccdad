package in.co.cc.nsdk.ad.ironesrc;

import java.util.HashMap;

/**
 * Video Ad Callback Interface.
 * For further Information please refert to comments Below.
 */
public interface IronsrcVideoCallback {


    /**
     * <p>onVideoAvailabilityChanged()</p>
     *
     * @param isAvailable If value pass is true, it meansa the video is now availabel.
     */
    void onVideoAvailabilityChanged(HashMap<String, String> hashMap, boolean isAvailable);

    /**
     * <p>onRewardedVideoInitFail()</p>
     * <p>
     * This method is called when SDK initialization fails.
     */
    void onRewardedVideoInitFail(HashMap<String, String> hashMap);


    /**
     * Every callback in this interface receives a String-to-String map describing the event, and
     * none returns a value.
     */
    void onShowRewardedVideo(HashMap<String, String> hashMap);

    /**
     * <p>onRewardedVideoAdClosed()</p>
     * <p>
     * This method is called when rewarded video ad closed.
     */
    void onRewardedVideoAdClosed(HashMap<String, String> hashMap);

    /**
     * Playback start and end are reported separately from onRewardedVideoAdRewarded.
     */
    void onVideoStart(HashMap<String, String> hashMap);

    /**
     * Reward handling belongs in onRewardedVideoAdRewarded, which is a separate callback, not
     * here.
     */
    void onVideoEnd(HashMap<String, String> hashMap);

    /**
     * <p>onRewardedVideoAdRewarded()</p>
     * <p>
     * This method is called when user rewarded on video.
     */
    void onRewardedVideoAdRewarded(HashMap<String, String> hashMap);


    /**
     * <p>onRewardedVideoRequestSend()</p>
     * <p>
     * This method is called when a rewarded video request is sent.
     */
    void onRewardedVideoRequestSend(HashMap<String, String> hashMap);
    /**
     * <p>onRewardedVideoShowFail()</p>
     * <p>
     * This method is called when showing the rewarded video fails.
     */
    void onRewardedVideoShowFail(HashMap<String, String> hashMap);


}
