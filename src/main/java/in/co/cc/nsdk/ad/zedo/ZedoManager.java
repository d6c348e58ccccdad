/*
 * Wraps the Zedo watch-and-engage SDK as one video network inside a mediation chain, reached
 * through the lazily created sInstance that most methods use instead of this. enable sets the key
 * that gates everything else, and init installs an AdBehavior listener, initializes the SDK and
 * caches at once when mediation is not sequential. cacheVideo requests an ad and starts a
 * one-second timer. The SDK listener and the timer report back through sendCallBack, which updates
 * STATUS_VIDEO, stops the timer and the load-time clock, forwards a map to the ZedoCallback and
 * logs it to the ads funnel. On close, error or request timeout, control passes to
 * MediationManager to cache from this, the next or the first priority.
 */
package in.co.cc.nsdk.ad.zedo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garlalin.watchandengagesdk.ZedoWatchAndEngage;
import com.garlalin.watchandengagesdk.listener.AdBehavior;

import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.nazara_adfunnel.AdsFunnel;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ZedoManager {

    /**
     * Created on the first getInstance call, so getInstance must run before any method that reads
     * sInstance.
     */
    private static ZedoManager sInstance = null;

    /**
     * Activity given to the SDK for load and show, and used to run showVideo on the UI thread;
     * null until init succeeds.
     */
    private Activity mContext = null;

    private ZedoCallback videoCallback = null;

    private String TAG = "Zedo";
    private String ERROR_STR = null;

    private AdBehavior iZedoListener;

    /**
     * True only between the SDK's onAdLoaded and a following init, close or error;
     * isVideoAvailable reports it.
     */
    public static boolean isAdLoaded = false;

    /**
     * The single running timer task; startVideoTimer and stopVideoTimer replace or cancel it.
     */
    private static TimerTask ttVideo = null;
    private Handler requestHandlerVideo;
    private Timer countDownTimerVideo;

    /**
     * This network's position in the mediation chain; handing off passes this value plus one.
     */
    private int video_priority = -1;
    private int ads_priority = -1;

    /**
     * Decremented on each load; in sequential weightage mode, a close with the counter at 0 or
     * below moves to the next priority. Example: with a weightage of 2, the first load leaves 1
     * and the next close stays here, while the second load leaves 0 and the next close moves on.
     */
    public int video_weightage_counter = 1;
    public int real_video_weightage_counter = 1;

    /**
     * A non-null key means enabled; disable and setIsFromMediation(true) clear it.
     */
    private String key = null;

    private boolean debug = false;

    private boolean sdk_debug = false;
    private int TIME_OUT_INTERSTITIAL = 0;

    /**
     * Counted in timer ticks of one second each, so a value of 0 makes the first tick a timeout.
     */
    private int TIME_OUT_VIDEO = 0;

    /**
     * Millisecond timestamp of the last request, or 0 when no load measurement is running.
     */
    private long requestTimeVideo = 0;
    private int loadTimeVideo = 0;

    public int video_time = 0;

    /**
     * Last action code from the constants below, or -1 before any action; the timer hands off only
     * while it is still ACTION_REQUESTED.
     */
    public int STATUS_VIDEO = -1;

    private final int TYPE_INTERSTITIAL = 0;
    private final int TYPE_VIDEO = 1;
    private final int ACTION_REQUESTED = 0;
    private final int ACTION_LOADED = 1;
    private final int ACTION_STARTED = 2;
    private final int ACTION_CLICKED = 3;
    private final int ACTION_CLOSED = 4;
    private final int ACTION_ERROR = 5;
    private final int ACTION_GRATIFY = 6;
    private final int ACTION_SHOW_VIDEO = 7;
    private final int ACTION_SHOW_INTERSTITIAL = 8;
    /**
     * Set only by the timer and has no case in sendCallBack.
     */
    private final int ACTION_REQUEST_TIME_OUT = 9;


    private int AD_TYPE = 1;

    /**
     * One map is reused for every event, so listeners see it cleared and refilled.
     */
    HashMap<String, String> param = null;

    public static ZedoManager getInstance() {
        if (sInstance == null)
            sInstance = new ZedoManager();
        return sInstance;
    }

    /**
     * Returns true only with a non-null activity, a set key and an SDK initialize that does not
     * throw; exceptions are printed and yield false. setCallback runs first because it builds the
     * listener handed to initialize.
     */
    public boolean init(Activity context, ZedoCallback _callback) {
        boolean success = false;
        if (context != null && isEnabled()) {
            try {

                mContext = context;
                this.videoCallback = _callback;

                setCallback();

                MyLog("Zedo" + "*********************************************************************key " + sInstance.key);

                // Cleared so a loaded flag from an earlier session is not reported after
                // re-initialization.
                isAdLoaded = false;

                MyLog("----- isAdLoaded = false " + "0000");

                ZedoWatchAndEngage.initialize(sInstance.key, sInstance.iZedoListener, sInstance.mContext);
                if (!MediationManager.getInstance().isSequential())
                    sInstance.cacheVideo();
                success = true;
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            MyLog(TAG + " Init failed");
        }
        return success;
    }

    /**
     * Both values are compared against one-second ticks, so they act as seconds.
     */
    public void setTimeOut(int interstital_time, int video_time) {
        sInstance.TIME_OUT_INTERSTITIAL = interstital_time;
        sInstance.TIME_OUT_VIDEO = video_time;
    }

    private void setLoadTimeVideo() {
        sInstance.loadTimeVideo = 0;
        sInstance.requestTimeVideo = System.currentTimeMillis();
    }

    /**
     * Elapsed milliseconds since the request; for example, a request at 10000 and a load at 12500
     * give 2500. The timestamp is zeroed afterwards, so a second stop yields 0.
     */
    private void stopLoadTimeVideo() {
        sInstance.loadTimeVideo = sInstance.requestTimeVideo == 0 ? 0
                : (int) (System.currentTimeMillis() - sInstance.requestTimeVideo);
        sInstance.requestTimeVideo = 0;
    }

    /**
     * Cancels any earlier task first so only one timer ticks. The daemon Timer fires first after
     * one second and then every second.
     */
    private void startVideoTimer() {
        sInstance.stopVideoTimer();
        sInstance.countDownTimerVideo = new Timer(true);

        if (sInstance.countDownTimerVideo != null) {
            createTTVideo();
            sInstance.countDownTimerVideo
                    .scheduleAtFixedRate(ttVideo, 1000, 1000);
        }
    }

    /**
     * Each tick either counts one second or, once video_time reaches TIME_OUT_VIDEO, cancels the
     * timer. With a timeout of 5, the ticks at 1 to 5 seconds raise the count to 5, and the tick
     * at 6 seconds stops the timer.
     */
    private void createTTVideo() {
        ttVideo = new TimerTask() {
            @Override
            public void run() {
                boolean handOff = false;
                synchronized (sInstance) {

                if (sInstance.video_time >= sInstance.TIME_OUT_VIDEO) {

                    sInstance.MyLog("cacheVideo " + sInstance.TAG + " STATUS_VIDEO  "
                            + sInstance.STATUS_VIDEO + " = 0");
                    // still only requested when the timeout hits: move on to the next network
                    if (sInstance.STATUS_VIDEO == 0) {
                        handOff = true;
                        sInstance.STATUS_VIDEO = sInstance.ACTION_REQUEST_TIME_OUT;
                    }

                    if (sInstance.countDownTimerVideo != null) {
                        ttVideo.cancel();
                        ttVideo = null;
                        sInstance.countDownTimerVideo.cancel();
                        sInstance.countDownTimerVideo = null;
                    }
                } else {
                    sInstance.video_time++;
                }

                }
                // The hand-off happens outside the lock, so MediationManager is not called while
                // sInstance is held.
                if (handOff)
                    MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
            }
        };
    }

    /**
     * Shares the sInstance lock with the tick so a cancel cannot interleave with a count or
     * timeout check.
     */
    private void stopVideoTimer() {
        synchronized (sInstance) {
        sInstance.video_time = 0;
        if (sInstance.countDownTimerVideo != null) {
            if (ttVideo != null) {
                ttVideo.cancel();
                ttVideo = null;
            }
            sInstance.countDownTimerVideo.cancel();
            sInstance.countDownTimerVideo = null;
        }
        }
    }

    /**
     * If an ad is already loaded, this only marks it loaded and stops the timer and clock, with no
     * callback. Otherwise it requests an ad, sends REQUESTED (setting STATUS_VIDEO to 0) and then
     * starts the timer and the clock.
     */
    public void cacheVideo() {
        if (!isEnabled()) {
            MyLog(TAG + " not initialised");
        } else {

            if (sInstance.isVideoAvailable()) {
                sInstance.STATUS_VIDEO = sInstance.ACTION_LOADED;
                sInstance.stopVideoTimer();
                sInstance.stopLoadTimeVideo();
            } else {
                ZedoWatchAndEngage.loadAd(sInstance.mContext);
                sendCallBack(sInstance.TYPE_VIDEO, sInstance.ACTION_REQUESTED);
                sInstance.cacheNextVideo();
                sInstance.setLoadTimeVideo();
            }
        }
    }

    private void cacheNextVideo() {
        sInstance.startVideoTimer();

    }

    /**
     * Maps each SDK event onto a sendCallBack action; onAdOpened and onAdLeftApplication report
     * nothing.
     */
    private void setCallback() {
        sInstance.iZedoListener = new AdBehavior() {

            @Override
            public void onAdLoaded() {

                isAdLoaded = true;
                MyLog("----- isAdLoaded = true " + "1111");
                MyLog("-----"+" ZEDO LOADED");

                sInstance.video_weightage_counter--;
                sendCallBack(TYPE_VIDEO, ACTION_LOADED);


            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onVideoStarted() {
                MyLog("-----"+" ZEDO STARTED");

                sendCallBack(TYPE_VIDEO, ACTION_STARTED);

            }

            @Override
            public void onAdClicked() {
                // sendCallBack sends clicks only to the funnel log, since ZedoCallback has no
                // click method.
                sendCallBack(TYPE_VIDEO, ACTION_CLICKED);

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onRewarded() {
                MyLog( "-----" + " ZEDO REWARED");

                sendCallBack(TYPE_VIDEO, ACTION_GRATIFY);
            }

            // After 2 seconds on the main looper, the next priority is chosen. In sequential
            // weightage mode with the counter exhausted, it caches priority plus one (for example,
            // 3 becomes 4). In sequential cache-from-top mode it caches 0, and in every other case
            // it re-caches this priority.
            @Override
            public void onAdClosed() {
                isAdLoaded = false;
                MyLog("----- isAdLoaded = false " + "5555");

                MyLog("-----"+" ZEDO CLOSED");
                sendCallBack(TYPE_VIDEO, ACTION_CLOSED);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (MediationManager.getInstance().isSequential()) {
                            if (MediationManager.getInstance().isVideoCacheOnWeightage()) {
                                if (sInstance.video_weightage_counter <= 0) {
                                    MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                                    return;
                                }
                            } else if (MediationManager.getInstance().isCacheFromTop()) {
                                MediationManager.getInstance().cacheVideo(0);
                                return;
                            }
                        }
                        MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                    }
                }, 2000);

            }

            // Reports the error with its message, then hands off to the next priority at once,
            // with no delay.
            @Override
            public void onError() {
                ERROR_STR = "Zedo onError";
                sendCallBack(TYPE_VIDEO, ACTION_ERROR);
                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                isAdLoaded = false;
            }
        };
    }

    /**
     * False when disabled or before an activity is set; otherwise the SDK-loaded flag.
     */
    public boolean isVideoAvailable() {
        boolean available = false;
        if (!isEnabled()) {
            MyLog(TAG + " not initialised");
            available = false;
        } else {
            if (mContext == null) {
                MyLog(TAG + " isAdReadyToShow failed");
                available = false;
            } else {
                MyLog("isAdReadyTOoShow " + "===== " + " isAdReadyToShow " + isAdLoaded);
                available = isAdLoaded;
            }
        }

        return available;
    }

    /**
     * Shows through the SDK on the UI thread without checking availability. It then sends
     * SHOW_VIDEO and records the show in the funnel with this priority as a string.
     */
    public void showVideo() {
        if (!isEnabled()) {
            MyLog(TAG + " not initialised");
        } else {
            if (mContext != null) {
                MyLog("ZedoHelper showVideo");

                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ZedoWatchAndEngage.showAd(sInstance.mContext);
                        sendCallBack(sInstance.TYPE_VIDEO, sInstance.ACTION_SHOW_VIDEO);
                        AdsFunnel.getInstance().adShownOnPriority("zedo", sInstance.getVideoPriority() + "", 1);
                    }
                });

            }
        }
    }

    /**
     * The is_test flag is stored in debug, and the debug flag in sdk_debug, which alone gates
     * MyLog.
     */
    public void enable(String key, boolean is_test, boolean debug) {
        this.key = key;
        this.debug = is_test;
        this.sdk_debug = debug;
    }

    /**
     * Passing true disables this manager by clearing the key; passing false changes nothing.
     */
    public void setIsFromMediation(boolean is_mediation) {
        if (is_mediation)
            this.key = null;
    }

    /**
     * Sets both the live counter and the value that resetVideoWeightageCount restores.
     */
    public void setWeightageCount(int video_weightage) {
        sInstance.real_video_weightage_counter = video_weightage;
        sInstance.video_weightage_counter = video_weightage;

    }

    public void resetVideoWeightageCount() {
        sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
    }

    public void disable() {
        this.key = null;
    }

    public boolean isEnabled() {
        return this.key != null;
    }

    public void setPriorities(int video, int interstitial) {
        this.video_priority = video;
        this.ads_priority = interstitial;
    }

    public int getVideoPriority() {
        return this.video_priority;
    }

    /**
     * Logs at error level, only when sdk_debug is set.
     */
    public void MyLog(String msg) {

        if (sdk_debug) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Only logs when disabled; there is no SDK lifecycle call.
     */
    public void onResume() {
        if (!isEnabled()) {
            MyLog(TAG + " not initialised");
        }

    }

    public void onPause() {
        if (!isEnabled()) {
            MyLog(TAG + " not initialised");

        }
    }

    /**
     * Fills the shared map and dispatches on action. A video event with no callback returns before
     * the funnel log, while a non-video event logs only the network name.
     */
    private void sendCallBack(int ad_type, int ad_action) {


        if (param == null) {
            param = new HashMap<String, String>();
        }
        param.clear();
        param.put("Ad Network", sInstance.TAG);
        if (ad_type == TYPE_VIDEO) {
            // This return also skips the funnel log at the end.
            if (sInstance.videoCallback == null)
                return;
            param.put("Ad type", "Video");

            switch (ad_action) {

                case ACTION_REQUESTED:
                    // Setting status 0 here is what lets the timer treat the request as still
                    // pending.
                    sInstance.STATUS_VIDEO = ad_action;

                    param.put("Action", "Requested");

                    sInstance.videoCallback.onZedoRequestSend(param);
                    sInstance.MyLog(sInstance.TAG
                            + " Rewarded Video ACTION_REQUESTED");

                    break;

                case ACTION_LOADED:
                    // The clock stops first so LoadTime holds the request-to-load milliseconds.
                    sInstance.stopLoadTimeVideo();
                    param.put("LoadTime", "" + sInstance.loadTimeVideo);

                    // Status and timer change together under the lock, so a tick cannot see a
                    // loaded ad as still requested.
                    synchronized (sInstance) {
                        sInstance.STATUS_VIDEO = ad_action;
                        sInstance.stopVideoTimer();
                    }

                    param.put("Action", "Loaded");

                    sInstance.videoCallback.onZedoReady(param);
                    // A successful load clears the mediation retry state for video.
                    MediationManager.getInstance().resetRetryVideo();
                    sInstance.MyLog(sInstance.TAG + " Video ACTION_LOADED");

                    break;

                case ACTION_STARTED:
                    param.put("Action", "Started");

                    sInstance.videoCallback.onZedoStart(param);
                    sInstance.MyLog(sInstance.TAG + " Video ACTION_STARTED");
                    break;

                case ACTION_CLICKED:
                    param.put("Action", "Clicked");
                    sInstance.MyLog(sInstance.TAG + " Video ACTION_CLICKED");
                    break;

                case ACTION_CLOSED:
                    sInstance.STATUS_VIDEO = ad_action;
                    param.put("Action", "Closed");

                    sInstance.videoCallback.onZedoClosed(param);
                    sInstance.MyLog(sInstance.TAG
                            + " Rewarded Video ACTION_CLOSED");

                    break;

                case ACTION_ERROR:
                    sInstance.stopLoadTimeVideo();
                    param.put("LoadTime", "" + sInstance.loadTimeVideo);

                    sInstance.STATUS_VIDEO = ad_action;
                    sInstance.stopVideoTimer();

                    param.put("Action", "Fail to Load");

                    // ERROR_STR is never cleared, so it stays set after the first error.
                    if (ERROR_STR != null)
                        param.put("Error_Msg", ERROR_STR);

                    sInstance.videoCallback.onZedoError(param);
                    sInstance.MyLog(sInstance.TAG + " Video ACTION_ERROR");

                    break;

                case ACTION_GRATIFY:
                    sInstance.STATUS_VIDEO = ad_action;
                    param.put("Action", "Gratified");

                    sInstance.videoCallback.onZedoFinish(param);

                    sInstance.MyLog(sInstance.TAG
                            + " Rewarded Video ACTION_GRATIFY");

                    break;
                case ACTION_SHOW_VIDEO:
                    sInstance.STATUS_VIDEO = ad_action;
                    param.put("Action", "ShowVideo");

                    sInstance.videoCallback.onZedoShow(param);

                    sInstance.MyLog(sInstance.TAG
                            + " Rewarded Video ACTION_SHOW_VIDEO");

                    break;
            }
        }


        // Every event that gets past the callback check reaches the funnel, including clicks.
        AdsFunnel.getInstance().TDLogEvent(param);
    }
}
