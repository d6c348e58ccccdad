/*
 * Listener for AdMob rewarded-video events: request sent, load or load failure, show, start,
 * reward and close. Each passes its details as a string map.
 */
package in.co.cc.nsdk.ad.admob;

import java.util.HashMap;

public interface AdMobVideoCallback {

    void onRewardedVideoAdLoaded(HashMap<String, String> info);

    void onRewardedVideoAdFailedToLoad(HashMap<String, String> info);

    /**
     * Reports that the reward was earned. This is separate from onRewardedVideoAdClosed, which
     * reports the close.
     */
    void onRewarded(HashMap<String, String> info);

    void onShowRewardedVideo(HashMap<String, String> info);

    void onRewardedVideoStarted(HashMap<String, String> info);

    void onRewardedVideoAdClosed(HashMap<String, String> info);

    void onRewardedVideoRequestSend(HashMap<String, String> info);

}
