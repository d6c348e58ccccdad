package in.co.cc.nsdk.ad.mediation;

import java.util.HashMap;

/**
 * Network-neutral video listener. Every event carries a String-to-String map, named adObject in
 * some methods and hashMap in others, but of the same type. Start, finish, completion, skip and
 * download completion are reported as distinct events, so a listener that needs to know the
 * outcome should handle each one.
 */
public interface VideoCallback {

    /**
     * <p>onAdRequestSend()</p>
     * <p>
     * This method is call when RequestSENT.
     */
    void onAdRequestSend(HashMap<String, String> adObject);

    /**
     * <p>onShowVideo()</p>
     * <p>
     * This method is call when Ads Ready to Show.
     */

    void onShowVideo(HashMap<String, String> adObject);

    /**
     * <p>onClosed()</p>
     * <p>
     * This method is called when video ad closed.
     */
    void onClosed(HashMap<String, String> adObject);

    /**
     * <p>onErrorReceived()</p>
     * <p>
     * This method is called when the video ad fails.
     */
    void onErrorReceived(HashMap<String, String> adObject);

    /**
     * <p>onAdCompleted()</p>
     * <p>
     * This method is called when the video ad has completed.
     *
     * @param adObject Object
     */
    void onAdCompleted(HashMap<String, String> adObject);

    /**
     * <p>onDownloadCompleted()</p>
     * <p>
     * This method is called when the video ad download has completed.
     *
     * @param hashMap Object
     */
    void onDownloadCompleted(HashMap<String, String> hashMap);


    /**
     * <p>onAdStarted()</p>
     * <p>
     * This method is called when the video ad has started.
     *
     * @param hashMap Object
     */
    void onAdStarted(HashMap<String, String> hashMap);

    /**
     * <p>onAdFinished()</p>
     * <p>
     * This method is called when the video ad has finished.
     *
     * @param hashMap Object
     */
    void onAdFinished(HashMap<String, String> hashMap);

    /**
     * <p>onAdSkipped()</p>
     * <p>
     * This method is called when the video ad has been skipped.
     *
     * @param hashMap Object
     */
    void onAdSkipped(HashMap<String, String> hashMap);

}
