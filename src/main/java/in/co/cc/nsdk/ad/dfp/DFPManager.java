/*
 * Lazily created single manager that holds the ad key, the host Activity, the priorities and a
 * weightage counter for DFP video ads, and bridges IMAVastSDK playback events to analytics and to
 * the app's DFPVideoCallback. The expected order is enable with a non-null key, then init with an
 * Activity, then showVideo. init stores the Activity and builds the event listener. showVideo
 * decrements the counter and hands the key to IMAVastSDK.show as the ad tag URL. Each event is
 * logged under "dfp_video" and, when a callback is set, is also forwarded as a map with "Ad
 * Network", "Action" and "Ad type" keys.
 */
package in.co.cc.nsdk.ad.dfp;

import android.app.Activity;
import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdEvent;

import in.co.cc.nsdk.NAZARASDK;

import java.util.HashMap;

public class DFPManager {

    private static DFPManager sInstance = null;

    private Activity mContext;
    private String _ad_type;

    /**
     * Gates MyLog only; the separate debug flag is forwarded to the video activity instead.
     */
    private boolean sdk_debug = false; // sdk logs


    /**
     * Replaced on every showVideo call; onErrorReceived notifies it before anything else.
     */
    DFPErrorListener dfpErrorListener;
    private DFPVideoCallback videoCallback;

    /**
     * Both stay -1 until setPriorities is called, and the getters return them unchanged because
     * nothing here compares them.
     */
    private int video_priority = -1;
    private int ads_priority = -1;

    private boolean ads_enable = false;


    /**
     * real_video_weightage_counter keeps the base value, and video_weightage_counter counts down
     * from it as videos are shown.
     */
    public int video_weightage_counter = 1;
    public int real_video_weightage_counter = 1;


    /**
     * Stays null until init succeeds; showVideo passes it to IMAVastSDK.
     */
    IMAVastSDK.IMAVastSDKCallbackListener imaVastSDKListener = null;

    /**
     * A non-null key is what isEnabled tests, and the same string is sent as the ad tag URL.
     */
    private String key = null;

    private boolean debug = false;


    /**
     * The first call creates the instance and later calls return it; several methods below write
     * fields through sInstance rather than this.
     */
    public static DFPManager getInstance() {
        if (sInstance == null) {
            sInstance = new DFPManager();
        }
        return sInstance;
    }

    /**
     * Initialize DFP
     */
    public boolean init(Activity context, DFPVideoCallback callback) {

        // When init fails, no field changes, so an Activity stored by an earlier successful init
        // remains.
        if (context == null || !isEnabled()) {
            MyLog("DFPManager Init failed");
            return false;
        }

        this.mContext = context;
        videoCallback = callback;

        // The listener reads the videoCallback field each time an event arrives, so events after a
        // later init reach the newer callback.
        setVideoCallback();


        return true;

    }

    /**
     * When status is null the "message" key is left out; for example ("error", "timeout") logs
     * {dfp_action=error, message=timeout}.
     */
    public void DFPLogEvent(String action, String status) {

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("dfp_action", action);
        if (status != null) {
            data.put("message", status);
        }

        NAZARASDK.Analytics.TDLogEvent("dfp_video", data);
    }

    private void setVideoCallback() {

        imaVastSDKListener = new IMAVastSDK.IMAVastSDKCallbackListener() {

            @Override
            public void onEventVideoRequest() {

                DFPLogEvent("ad_requested", null);


                // ---- video listener -----

                if (videoCallback != null) {
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("Ad Network", "DFP");
                    data.put("Action", "Requested");
                    data.put("Ad type", "Video");
                    videoCallback.onDFPVideoRequestSend(data);

                }

                // ---- video listener -----

            }

            @Override
            public void onEventVideoCache() {
                // The video activity fires this once its ads manager has loaded, and it is
                // reported to the callback as "Loaded".
                DFPLogEvent("ad_cached", null);


                // ---- video listener -----
                if (videoCallback != null) {
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("Ad Network", "DFP");
                    data.put("Action", "Loaded");
                    data.put("Ad type", "Video");
                    videoCallback.onDFPVideoLoaded(data);

                }
                // ---- video listener -----
            }

            @Override
            public void onEventVideoPlay(AdEvent.AdEventType type) {

                MyLog("onEventVideoPlay " + type);

                // Only STARTED and COMPLETED reach videoCallback; the other listed types go to
                // analytics only. Types without a case, such as CONTENT_PAUSE_REQUESTED, reach
                // only MyLog.
                switch (type) {

                    case LOADED: {
                        DFPLogEvent("vid_loaded", null);
                        break;
                    }
                    case STARTED: {
                        DFPLogEvent("vid_started", null);

                        // ----- video ad listener ------
                        if (videoCallback != null) {
                            HashMap<String, String> data = new HashMap<String, String>();
                            data.put("Ad Network", "DFP");
                            data.put("Action", "Started");
                            data.put("Ad type", "Video");
                            videoCallback.onShowDFPVideo(data);
                        }
                        // ----- video ad listener ------
                        break;
                    }
                    case FIRST_QUARTILE:
                        DFPLogEvent("vid_first_quartile", null);
                        break;

                    case TAPPED:
                        DFPLogEvent("vid_tapped", null);
                        break;

                    case MIDPOINT:
                        DFPLogEvent("vid_midpoint", null);
                        break;

                    case CLICKED:
                        DFPLogEvent("vid_clicked", null);
                        break;

                    case THIRD_QUARTILE:
                        DFPLogEvent("vid_third_quartile", null);
                        break;


                    // Completion is what counts as the reward ("Gratified"); SKIPPED sends nothing
                    // to the callback.
                    case COMPLETED: {
                        DFPLogEvent("vid_completed", null);
                        // ----- video ad listener ------
                        if (videoCallback != null) {
                            HashMap<String, String> data = new HashMap<String, String>();
                            data.put("Ad Network", "DFP");
                            data.put("Action", "Gratified");
                            data.put("Ad type", "Video");
                            videoCallback.onDFPVideoRewarded(data);
                        }

                        // ----- video ad listener ------
                        break;
                    }


                    case SKIPPED:
                        DFPLogEvent("vid_skipped", null);
                        break;


                    case ALL_ADS_COMPLETED: {
                        DFPLogEvent("vid_all_ads_completed", null);
                        break;
                    }


                }
            }

            @Override
            public void onErrorReceived(String message) {

                // The listener from the most recent showVideo is told first, then the error is
                // logged and forwarded as "Failed to load".
                sInstance.dfpErrorListener.onErrorReceived();
                DFPLogEvent("error", message);


                if (videoCallback != null) {
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("Ad Network", "DFP");
                    data.put("Action", "Failed to load");
                    data.put("Ad type", "Video");
                    videoCallback.onDFPVideoErrorReceived(data);

                }
                // ---- video listener -----
            }

            @Override
            public void onBackPressed() {
                // A back press in the video activity is reported to the callback as "Closed".
                DFPLogEvent("ad_backpressed", null);

                // ------- ad listener -------
                if (videoCallback != null) {
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("Ad Network", "DFP");
                    data.put("Action", "Closed");
                    data.put("Ad type", "Video");

                    videoCallback.onDFPVideoClosed(data);
                }
                // ------- ad listener -------
            }
        };

    }

    /**
     * Enable DFP
     */
    public void enable(String key, boolean debug_enable, boolean sdk_enable) {

        // debug_enable goes to the video activity through show, and sdk_enable controls this
        // class's own logging.
        this.key = key;
        this.debug = debug_enable;
        this.sdk_debug = sdk_enable;

    }

    /**
     * Disable DFP
     */
    public void disable() {

        // Clearing the key makes init, isVideoAvailable and showVideo refuse, but the stored
        // Activity and callback are kept.
        this.key = null;

    }

    public boolean isEnabled() {
        return key != null;
    }

    public void setPriorities(int video_prior, int ad_prior, boolean _enable) {
        video_priority = video_prior;
        ads_priority = ad_prior;
        ads_enable = _enable;
    }

    public void setWeightageCount(int weightage) {

        // Sets the base and the live counter together; for example, setWeightageCount(3), then two
        // shows, leaves 1, and resetVideoWeightageCount restores 3.
        sInstance.real_video_weightage_counter = weightage;
        sInstance.video_weightage_counter = weightage;
    }

    public void resetVideoWeightageCount() {
        sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
    }

    public int getVideoPriority() {
        return video_priority;
    }

    public int getAdsPriority() {
        return ads_priority;
    }

    public boolean isAdsEnable() {
        return ads_enable;
    }



    /**
     * Readiness is judged from stored state alone, since no ad is fetched until showVideo.
     */
    public boolean isVideoAvailable() {
        if (!isEnabled()) {
            MyLog("DFP not initialised");
            return false;
        }

        if (this.mContext == null) {
            MyLog("DFP isAdReadyToShow failed");
            return false;
        } else {
            return true;
        }
    }

    public boolean showVideo(DFPErrorListener listener) {

        if (!isEnabled()) {
            MyLog("DFP not initialised");
            return false;
        }

        if (this.mContext == null) {
            return false;
        } else {

            // Show ad
            sInstance.dfpErrorListener = listener;

            // Decremented once per show request, before the launch and whether or not the ad later
            // plays; it is not checked against zero here.
            sInstance.video_weightage_counter--;

            // The listener is non-null at this point because mContext is set only by a successful
            // init, which also builds it. A return of true means the activity launch was posted to
            // the UI thread, not that an ad played.
            IMAVastSDK.sharedInstance().show(sInstance.mContext, sInstance.key, imaVastSDKListener, sInstance.debug);

            return true;

        }

    }



    private void MyLog(String str) {
        // Logs at error level with a "=====" prefix, and only when enable was called with
        // sdk_enable true.
        if (sdk_debug) {
            Log.e("DFPManager", "=====" + str);
        }
    }

    /**
     * Apart from logging when disabled, these lifecycle hooks do nothing.
     */
    public void onResume() {
        if (!isEnabled()) {
            MyLog("DFPManager not initialised");
            return;
        }


    }

    public void onPause() {
        if (!isEnabled()) {
            MyLog("DFPManager not initialised");
            return;
        }


    }
}
