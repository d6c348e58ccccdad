/*
 * Runs one ad network's rewarded video and a native ad shown as an interstitial dialog, as one
 * slot in a priority-ordered mediation chain. The singleton is set up in this order: enable stores
 * keys and unit ids, setPriorities sets priorities and turns interstitials on, and init builds the
 * SDK, handlers and listeners. cacheVideo and cacheAds start a load, set the status to requested
 * and start a once-a-second timeout timer. If the timer expires while the status is still
 * requested, it passes the next priority to MediationManager. SDK listeners report through
 * sendCallBack, which updates STATUS_*, load times and timers, calls the host callbacks and logs
 * to AdsFunnel.
 */
package in.co.cc.nsdk.ad.mobvista;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.NativeListener;
import com.mobvista.msdk.out.RewardVideoListener;
import com.mobvista.msdk.out.a_2;

import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.mobvista_util.ImageLoadTask;
import in.co.cc.nsdk.ad.nazara_adfunnel.AdsFunnel;
import in.co.cc.nsdk.model.appconfig.Param;
import in.co.cc.nsdk.utils.NLog;
import in.co.cc.nsdk.utils.ViewUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MobVistaManager {

    /**
     * Created lazily by getInstance. Many methods read and write fields through sInstance rather
     * than this, so all state lives on this one object, and getInstance must run before any of
     * them.
     */
    private static MobVistaManager sInstance;
    private String TAG = "MobVistaManager";
    private MVRewardVideoHandler mMvRewardVideoHandler;
    private MvNativeHandler nativeHandle;
    /**
     * Set by each failure listener just before sendCallBack and added as "Error_Msg". It keeps the
     * last value set, so a later error report uses that value unless a new one replaces it.
     */
    private String ERROR_STR = null;
    private Activity mContext;
    private MobVistaSDK sdk;
    private Handler requestHandlerAds, requestHandlerVideo;
    /**
     * Both stay at -1 until setPriorities. The failure and timeout paths hand MediationManager
     * this value plus one, and the close paths hand it this value, 0, or this value plus one.
     */
    private int video_priority = -1, ads_priority = -1;
    private boolean ads_enable = false;
    /**
     * The working counters drop by one on each successful load. The real_* copies keep the
     * configured value that the reset methods restore. For example, with 2 configured, two loads
     * bring the counter to 0, and the next close in weightage mode moves on to the next priority.
     */
    public int video_weightage_counter = 1, ads_weightage_counter = 1;
    public int real_video_weightage_counter = 1, real_ads_weightage_counter = 1;
    private boolean isVideoLoaded = false;
    private boolean isAdLoaded = false;
    /**
     * A non-null key is what isEnabled checks. key and key1 are passed together to
     * getMVConfigurationMap in init.
     */
    private String key = null;
    private String key1 = null;
    private String mUserId = null;
    private boolean debug = false;
    /**
     * Only this flag is checked by MyLog.
     */
    private boolean sdk_debug = false;
    /**
     * Timeouts are in timer ticks, one per second. With the default 0, the first tick, one second
     * after the timer starts, already counts as a timeout.
     */
    private int TIME_OUT_INTERSTITIAL = 0, TIME_OUT_VIDEO = 0;
    /**
     * requestTime* are wall-clock stamps in ms. loadTime* are the elapsed ms reported as
     * "LoadTime" on loaded and error callbacks.
     */
    private long requestTimeVideo = 0;
    private int loadTimeVideo = 0;
    private long requestTimeInterstitial = 0;
    private int loadTimeInterstitial = 0;
    private Timer countDownTimerVideo, countDownTimerInterstitial;
    /**
     * Ticks counted by the timer tasks. Each stop*Timer call resets them to 0.
     */
    public int interstitial_time = 0;
    public int video_time = 0;
    MobVistaVideoCallback videoCallback;
    MobVistaCallback adsCallback;
    /**
     * Each holds the last ACTION_* code applied to its ad type: 0 requested, 1 loaded, 4 closed, 5
     * error, 9 timed out. It is -1 before any request. The timers hand off only while the status
     * is still 0.
     */
    public int STATUS_INTERSTITIAL = -1, STATUS_VIDEO = -1;
    /**
     * Action codes are switched on in sendCallBack and stored in the STATUS_* fields.
     * ACTION_REQUEST_TIME_OUT is set only by the timer tasks.
     */
    private final int TYPE_INTERSTITIAL = 0, TYPE_VIDEO = 1, ACTION_REQUESTED = 0, ACTION_LOADED = 1, ACTION_STARTED = 2, ACTION_CLICKED = 3, ACTION_CLOSED = 4, ACTION_ERROR = 5, ACTION_GRATIFY = 6, ACTION_SHOW_VIDEO = 7,
            ACTION_SHOW_INTERSTITIAL = 8, ACTION_REQUEST_TIME_OUT = 9;
    private int AD_TYPE = TYPE_VIDEO;

    /**
     * Static unit ids are filled by enable from Param. init and preloadNative read them, so enable
     * must come first.
     */
    private static String rv_unit_id = null;

    /**
     * These point to the live timer tasks. The video task compares itself with ttVideo so that a
     * replaced task does nothing.
     */
    private static TimerTask ttVideo = null, ttInterstitial = null;

    static String unit_id = null;

    /**
     * Holds the first campaign from the latest native load and its downloaded image.
     * showInDialoguePopup uses both, and it clears the drawable once it has been used.
     */
    private static Campaign campaign;
    private static Drawable cachedDrawable;
    /**
     * Passed to show() each time showVideo runs.
     */
    private static String reward_vid = null;

    private static String location = "unknown";

    public static MobVistaManager getInstance() {
        if (sInstance == null) {
            sInstance = new MobVistaManager();
        }
        return sInstance;
    }

    /**
     * Works only when the manager is enabled and mContext is non-null. Full setup runs just once,
     * gated on sdk being null. A later call only swaps mContext and returns false, keeping the
     * first callbacks. Any exception is caught and also gives false.
     */
    public boolean init(Activity mContext, MobVistaVideoCallback videoCallback, MobVistaCallback adsCallback) {
        boolean success = false;
        if (mContext != null && isEnabled()) {
            MyLog("MobVistaManager INIT *****************************");
            try {
                // Set before the one-time check, so later UI work such as runOnUiThread and
                // dialogs uses the newest activity.
                this.mContext = mContext;

                if (sInstance.sdk == null) {
                    this.adsCallback = adsCallback;
                    this.videoCallback = videoCallback;

                    sInstance.isVideoLoaded = false;
                    sInstance.isAdLoaded = false;

                    sdk = MobVistaSDKFactory.getMobVistaSDK();
                    Map<String, String> map = sdk.getMVConfigurationMap(sInstance.key, sInstance.key1);
                    sdk.init(map, mContext);

                    // The handler is built with rv_unit_id from enable. The listener must be
                    // attached before the first load so that load results are not missed.
                    sInstance.mMvRewardVideoHandler = new MVRewardVideoHandler(sInstance.mContext, rv_unit_id);
                    setCallbackVideo();
                    // In sequential mode MediationManager decides when this network loads.
                    // Otherwise loading starts at once.
                    if (!MediationManager.getInstance().isSequential())
                        sInstance.cacheVideo();

                    if (isAdsEnable()) {
                        // The native handler is created only when setPriorities enabled
                        // interstitials. Otherwise nativeHandle stays null and cacheAds does
                        // nothing.
                        Map<String, Object> nativeProperties = MvNativeHandler.getNativeProperties(unit_id);
                        nativeProperties.put("ad_num", 2);
                        nativeHandle = new MvNativeHandler(nativeProperties, sInstance.mContext);

                        setCallbackInterstitial();
                        if (!MediationManager.getInstance().isSequential())
                            sInstance.cacheAds();
                    }

                    MyLog("*********************************************************************key " + sInstance.key);
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            MyLog("MobVistaManager Init failed");
        return success;
    }

    /**
     * Values are in timer ticks (seconds), compared with video_time and interstitial_time.
     */
    public void setTimeOut(int interstitial, int video) {
        sInstance.TIME_OUT_INTERSTITIAL = interstitial;
        sInstance.TIME_OUT_VIDEO = video;
    }

    /**
     * Sets both the working and real copies, so the reset methods later return to these values.
     */
    public void setWeightageCount(int video_weightage_counter, int ads_weightage_counter) {
        sInstance.real_video_weightage_counter = video_weightage_counter;
        sInstance.real_ads_weightage_counter = ads_weightage_counter;

        sInstance.video_weightage_counter = video_weightage_counter;
        sInstance.ads_weightage_counter = ads_weightage_counter;
    }

    public void resetVideoWeightageCount() {
        sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
    }

    public void resetAdsWeightageCount() {
        sInstance.ads_weightage_counter = sInstance.real_ads_weightage_counter;
    }

    private void setLoadTimeVideo() {
        sInstance.loadTimeVideo = 0;
        sInstance.requestTimeVideo = System.currentTimeMillis();
    }

    private void stopLoadTimeVideo() {
        // Gives 0 when no stamp is pending, and clears the stamp so a second stop also gives 0.
        // For example, a request at t and a load at t+2300 ms report "2300".
        sInstance.loadTimeVideo = sInstance.requestTimeVideo == 0 ? 0 : (int) (System.currentTimeMillis() - sInstance.requestTimeVideo);
        sInstance.requestTimeVideo = 0;
    }

    private void setLoadTimeInterstitial() {
        sInstance.loadTimeInterstitial = 0;
        sInstance.requestTimeInterstitial = System.currentTimeMillis();
    }

    private void stopLoadTimeInterstitial() {
        // Elapsed ms since setLoadTimeInterstitial. The stamp is not cleared here.
        sInstance.loadTimeInterstitial = (int) (System.currentTimeMillis() - sInstance.requestTimeInterstitial);
    }

    /**
     * Timer(true) runs as a daemon, so a pending timeout does not keep the process alive. Each
     * start cancels and replaces the previous timer.
     */
    private synchronized void startVideoTimer() {
        // Called through sInstance, so this synchronized method and the task's synchronized
        // (sInstance) block share one monitor.
        sInstance.stopVideoTimer();
        sInstance.video_time = 0;
        sInstance.countDownTimerVideo = new Timer(true);
        if (sInstance.countDownTimerVideo != null) {
            sInstance.createTTVideo();
            // createTTVideo must run first because it assigns the ttVideo that is scheduled here.
            // The first tick comes after 1 s and then every 1 s.
            sInstance.countDownTimerVideo.scheduleAtFixedRate(ttVideo, 1000, 1000);
        }
    }

    /**
     * Worked case with TIME_OUT_VIDEO = 3: ticks at 1, 2 and 3 s raise video_time to 3. At 4 s, 3
     * >= 3 holds, so a status still at 0 becomes 9, both timers are cancelled, and priority + 1
     * goes to MediationManager.
     */
    private void createTTVideo() {
        ttVideo = new TimerTask() {
            @Override
            public void run() {
                boolean handOff = false;
                synchronized (sInstance) {
                // A stop or restart has replaced or cleared ttVideo, so this old task run must not
                // time out or hand off.
                if (ttVideo != this)
                    return;
                if (sInstance.video_time >= sInstance.TIME_OUT_VIDEO) {
                    MyLog("cacheVideo " + TAG + " STATUS_VIDEO  " + STATUS_VIDEO + " = 0");
                    // If a load or error already came in, the status is no longer 0, and the
                    // expiry only shuts the timer down.
                    if (sInstance.STATUS_VIDEO == 0) {
                        // Only a flag is set here, so the MediationManager call runs after the
                        // sInstance lock is released.
                        handOff = true;
                        sInstance.STATUS_VIDEO = ACTION_REQUEST_TIME_OUT;
                    }
                    if (sInstance.countDownTimerVideo != null) {
                        ttVideo.cancel();
                        ttVideo = null;
                        sInstance.countDownTimerVideo.cancel();
                        sInstance.countDownTimerVideo = null;
                    }
                } else sInstance.video_time++;
                }
                // Runs outside the lock, so MediationManager can start another network without
                // holding this manager's monitor.
                if (handOff)
                    MediationManager.getInstance().cacheVideo(getVideoPriority() + 1);
            }
        };
    }

    /**
     * Synchronized on the same monitor as the video task, so clearing ttVideo cannot interleave
     * with a tick. Safe to call when no timer is running.
     */
    private synchronized void stopVideoTimer() {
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

    /**
     * Interstitial counterpart of startVideoTimer. It is not synchronized, and its task has no
     * check against ttInterstitial, so stopping depends on the cancel calls alone.
     */
    private void startInterstitialTimer() {
        sInstance.stopInterstitialTimer();
        sInstance.countDownTimerInterstitial = new Timer(true);
        if (sInstance.countDownTimerInterstitial != null) {
            sInstance.createTTInterstitial();
            sInstance.countDownTimerInterstitial.scheduleAtFixedRate(ttInterstitial, 1000, 1000);
        }
    }

    private void createTTInterstitial() {
        ttInterstitial = new TimerTask() {
            @Override
            public void run() {
                // With TIME_OUT_INTERSTITIAL = 2, the ticks at 1 and 2 s count up to 2, and the
                // tick at 3 s expires. Here the hand-off call runs before the status becomes 9.
                if (sInstance.interstitial_time >= sInstance.TIME_OUT_INTERSTITIAL) {
                    MyLog("cacheAds " + TAG + " STATUS_INTERSTITIAL  " + STATUS_INTERSTITIAL + " = 0");
                    if (sInstance.STATUS_INTERSTITIAL == 0) {
                        MediationManager.getInstance().cacheAds(getAdsPriority() + 1);
                        sInstance.STATUS_INTERSTITIAL = ACTION_REQUEST_TIME_OUT;
                    }
                    // The field is read once, so the null check and the cancel act on the same
                    // Timer.
                    Timer timer = sInstance.countDownTimerInterstitial;
                    if (timer != null) {
                        // The unqualified cancel() is TimerTask.cancel on this task, followed by
                        // cancelling its Timer.
                        cancel();
                        timer.cancel();
                        sInstance.countDownTimerInterstitial = null;
                    }
                } else sInstance.interstitial_time++;
            }
        };
    }

    private void stopInterstitialTimer() {
        sInstance.interstitial_time = 0;
        if (sInstance.countDownTimerInterstitial != null) {
            if (ttInterstitial != null) {
                ttInterstitial.cancel();
                ttInterstitial = null;
            }
            sInstance.countDownTimerInterstitial.cancel();
            sInstance.countDownTimerInterstitial = null;
        }
    }

    /**
     * If a video is already loaded and ready, it records loaded (1) and stops any timer without a
     * new request. Otherwise the request is posted to the main looper with a 1 s delay.
     */
    public void cacheVideo() {
        if (!isEnabled()) {
            NLog.e("MobVistaManager not initialised");
            return;
        }
        if (sInstance.isVideoAvailable()) {
            sInstance.STATUS_VIDEO = 1;
            sInstance.stopVideoTimer();
        } else {
            Handler MyHandler = new Handler(Looper.getMainLooper());
            MyHandler.postDelayed(new Runnable() {
                public void run() {
                    sInstance.mMvRewardVideoHandler.load();
                    sendCallBack(TYPE_VIDEO, ACTION_REQUESTED);
                    // sendCallBack already sets this to 0 when a video callback exists. It is set
                    // again because sendCallBack returns early without a callback, and the timer
                    // only hands off from status 0.
                    sInstance.STATUS_VIDEO = 0;
                    // The timer starts after the status is set, so its first tick, 1 s later, sees
                    // the request as pending.
                    sInstance.cacheNextVideo();
                    sInstance.setLoadTimeVideo();
                }
            }, 1000);
        }
    }

    /**
     * Unlike cacheVideo, the load starts at once with no delay.
     */
    public void cacheAds() {
        if (!isEnabled() || !isAdsEnable()) {
            NLog.e("MobVistaManager not initialised");
            return;
        }
        if (isAdsEnable() && nativeHandle != null) {
            if (sInstance.isAdReady()) {
                sInstance.STATUS_INTERSTITIAL = 1;
                sInstance.stopInterstitialTimer();
            } else {
                nativeHandle.load();

                // STATUS_INTERSTITIAL becomes 0 only inside sendCallBack, which returns early when
                // adsCallback is null. In that case the timer finds another status and only stops.
                sendCallBack(TYPE_INTERSTITIAL, ACTION_REQUESTED);
                sInstance.cacheNextAds();
                sInstance.setLoadTimeInterstitial();
            }
        }
    }

    private void cacheNextAds() {
        sInstance.startInterstitialTimer();
    }

    private void cacheNextVideo() {
        sInstance.startVideoTimer();
    }

    private void setCallbackVideo() {

        // Every video result passes through sendCallBack, and failures hand off to the next
        // priority straight away, without waiting for the timer.
        sInstance.mMvRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess() {
                sInstance.isVideoLoaded = true;
                // Each load uses up one unit of weightage, and onAdClose compares the result with
                // 0.
                sInstance.video_weightage_counter--;
                sendCallBack(TYPE_VIDEO, ACTION_LOADED);
                MyLog("onRewardedVideoAvailabilityChanged true");
            }

            @Override
            public void onVideoLoadFail() {
                sInstance.isVideoLoaded = false;
                ERROR_STR = "onVideoAvailabilityChanged false";

                sendCallBack(TYPE_VIDEO, ACTION_ERROR);
                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                MyLog("onRewardedVideoAvailabilityChanged false");
            }

            @Override
            public void onAdShow() {
                // Cleared at show time, so isVideoAvailable is false during playback and a new
                // load is needed afterwards.
                sInstance.isVideoLoaded = false;
                sendCallBack(TYPE_VIDEO, ACTION_STARTED);
                MyLog("onRewardedVideoAdStarted");
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                sInstance.isVideoLoaded = false;
                // A full view sends only GRATIFY, not CLOSED. STATUS_VIDEO is then left at its
                // previous value, because the GRATIFY case does not set it.
                if (!isCompleteView) {
                    sendCallBack(TYPE_VIDEO, ACTION_CLOSED);
                    MyLog("onRewardedVideoAdClosed");
                } else {
                    sendCallBack(TYPE_VIDEO, ACTION_GRATIFY);
                    MyLog("onRewardedVideoAdRewarded");
                }
                // The next cache call depends on the mode. In sequential weightage mode with the
                // counter at or below 0, it moves to priority + 1. In sequential from-top mode
                // (checked only when weightage is off), it restarts at 0. In every other case it
                // reloads this priority.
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

            @Override
            public void onShowFail(String errorMessage) {
                sInstance.isVideoLoaded = false;
                ERROR_STR = "onRewardedVideoShowFail " + errorMessage;
                sendCallBack(TYPE_VIDEO, ACTION_ERROR);
                // A show failure clears readiness and moves to the next priority, the same as a
                // load failure.
                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                MyLog("onRewardedVideoAdShowFailed " + errorMessage);
            }

            @Override
            public void onVideoAdClicked(String unitId) {
                sendCallBack(TYPE_VIDEO, ACTION_CLICKED);
            }
        });
    }

    /**
     * Both this manager's flag and the handler's isReady must be true. The flag alone stays true
     * until the ad is shown or fails.
     */
    public boolean isVideoAvailable() {
        boolean res = false;
        if (!isEnabled())
            MyLog("MobVista not initialised");
        else if (mContext == null)
            MyLog("MobVista isAdReadyToShow failed");
        else if (sInstance.isVideoLoaded && sInstance.mMvRewardVideoHandler.isReady())
            res = true;
        return res;
    }

    /**
     * Availability is not checked here, and show runs on the UI thread of the latest context. The
     * priority is passed to AdsFunnel as a string.
     */
    public void showVideo() {
        if (!isEnabled()) {
            MyLog("MobVista not initialised");
        } else {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyLog("IS VIDEO READY " + sInstance.mMvRewardVideoHandler.isReady() + " isVideoLoaded " + sInstance.isVideoLoaded);
                    sInstance.mMvRewardVideoHandler.show(reward_vid);
                    sendCallBack(TYPE_VIDEO, ACTION_SHOW_VIDEO);
                    AdsFunnel.getInstance().adShownOnPriority(TAG, "" + sInstance.getVideoPriority(), TYPE_VIDEO);
                }
            });
        }
    }

    /**
     * Only the flag is checked. It is set once the campaign image has downloaded and cleared by
     * getCampaign, which showing the ad calls.
     */
    public boolean isAdReady() {

        boolean res = false;
        if (!isEnabled() || !isAdsEnable())
            MyLog("MobVista not initialised");
        else if (mContext == null)
            MyLog("MobVista isAdReadyToShow failed");
        else
            res = isAdLoaded;

        return res;
    }

    /**
     * The ShowAd event is sent before the dialog is built, and the funnel is logged after it.
     */
    public void showAd() {
        if (!isEnabled() || !isAdsEnable())
            MyLog("MobVista not initialised");
        else {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendCallBack(TYPE_INTERSTITIAL, ACTION_SHOW_INTERSTITIAL);
                    sInstance.showInDialoguePopup();
                    AdsFunnel.getInstance().adShownOnPriority(TAG, "" + sInstance.getAdsPriority(), TYPE_INTERSTITIAL);
                }
            });
        }
    }

    private void setCallbackInterstitial() {

        /* adListener */
        sInstance.nativeHandle.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                // Only the first campaign is used. If the image download gives a null drawable,
                // the ad never counts as loaded and no error is sent, so only the timer's expiry
                // moves the chain on.
                if (null != campaigns && campaigns.size() > 0) {
                    campaign = campaigns.get(0);
                    campaign.loadImageUrlAsyncWithBlock(new a_2() {
                        @Override
                        public void a(Drawable drawable, int status) {
                            sInstance.MyLog("loadSuccess " + status);
                            if (drawable != null) {
                                setCachedDrawable(drawable);
                                sInstance.isAdLoaded = true;
                                sInstance.ads_weightage_counter--;
                                sendCallBack(TYPE_INTERSTITIAL, ACTION_LOADED);
                                MyLog("onInterstitialAdReady Ready");
                            }
                        }
                    });
                }
                // Preloading runs on every onAdLoaded, including an empty or null campaign list.
                preloadNative();

                sInstance.MyLog("onAdLoaded");
            }

            // A load error reports, then hands off to priority + 1 at once, without waiting for
            // the timer.
            @Override
            public void onAdLoadError(String message) {
                ERROR_STR = "onAdLoadError " + message;
                sendCallBack(TYPE_INTERSTITIAL, ACTION_ERROR);
                MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
                MyLog("onAdLoadError " + message);
            }


            @Override
            public void onAdClick(Campaign campaign) {
                sendCallBack(TYPE_INTERSTITIAL, ACTION_CLICKED);
                sInstance.MyLog("onAdClick");
            }

            // Frames are only logged and never used.
            @Override
            public void onAdFramesLoaded(List<Frame> frames) {
                sInstance.MyLog("onAdFramesLoaded");
            }

        });

        /* TrackingListener */
        sInstance.nativeHandle.setTrackingListener(new NativeListener.NativeTrackingListener() {
            // Every tracking callback only logs. This one returns false.
            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                MyLog("onInterceptDefaultLoadingDialog");
                return false;
            }

            @Override
            public void onShowLoading(Campaign campaign) {
                MyLog("onShowLoading");
            }

            @Override
            public void onDismissLoading(Campaign campaign) {
                MyLog("onDismissLoading");
            }

            @Override
            public void onStartRedirection(Campaign campaign, String url) {
                MyLog("onStartRedirection");
            }

            @Override
            public void onFinishRedirection(Campaign campaign, String url) {
                MyLog("onFinishRedirection");
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String url) {
                MyLog("onRedirectionFailed");
            }

            @Override
            public void onDownloadStart(Campaign campaign) {
                MyLog("onDownloadStart");
            }

            @Override
            public void onDownloadFinish(Campaign campaign) {
                MyLog("onDownloadFinish");

            }

            @Override
            public void onDownloadProgress(int progress) {
                MyLog("onDownloadProgress");

            }


        });
    }

    /**
     * params must be non-null because its fields are read directly. The unit ids go into static
     * fields, while ads_enable is left to setPriorities.
     */
    public void enable(String appIdKey, String appKey, Param params, boolean log, boolean dbgSdk) {
        this.key = appIdKey;
        this.key1 = appKey;

        MobVistaManager.rv_unit_id = params.zoneid_vid;
        MobVistaManager.unit_id = params.zoneid_int;
        MobVistaManager.reward_vid = params.reward_vid;
        this.debug = log;
        this.sdk_debug = dbgSdk;
    }

    /**
     * Clearing key makes isEnabled false. sdk and the handlers are kept, so a later enable and
     * init will not rebuild them, since init only runs setup while sdk is null.
     */
    public void disable() {
        this.key = null;
        this.key1 = null;
        this.unit_id = null;
    }

    /**
     * enable also gates every interstitial path: init, cacheAds, isAdReady, showAd and the
     * interstitial branch of sendCallBack.
     */
    public void setPriorities(int video, int ads, boolean enable) {
        this.video_priority = video;
        this.ads_priority = ads;
        this.ads_enable = enable;
    }

    public int getVideoPriority() {
        return this.video_priority;
    }

    public int getAdsPriority() {
        return ads_priority;
    }

    public boolean isAdsEnable() {
        return ads_enable;
    }

    /**
     * True as soon as enable has set a key, whether or not init has run.
     */
    public boolean isEnabled() {
        return this.key != null;
    }

    /**
     * Logs at error level so the messages show under the default log filter, and only when
     * sdk_debug was passed to enable.
     */
    private void MyLog(String value) {
        if (sdk_debug)
            Log.e(TAG, value);
    }

    public void onResume() {
        if (!isEnabled())
            MyLog("MobVista not initialised");
    }

    public void onPause() {
        if (!isEnabled())
            MyLog("MobVista not initialised");
    }

    /**
     * Releases only the native handler. The video handler and the timers are left running.
     */
    public void onDestroy() {
        if (nativeHandle != null) {
            nativeHandle.release();
        }
    }

    /**
     * Must run on the UI thread after a native load, because it dereferences the cached drawable
     * and the campaign. The dialog takes 90% of each screen side, so 1080x1920 gives 972x1728.
     */
    public void showInDialoguePopup() {

        final Dialog MyDialog = new Dialog(sInstance.mContext);
        MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialog.setContentView(ViewUtil.getResId(sInstance.mContext, "mobvista_mul_template_ad_content2", "layout"));
        MyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int width = (int) (sInstance.mContext.getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (sInstance.mContext.getResources().getDisplayMetrics().heightPixels * 0.9);

        MyDialog.getWindow().setLayout(width, height);
        ImageView imgView = (ImageView) MyDialog.findViewById(ViewUtil.getResId(sInstance.mContext, "imageView_campaign", "id"));
        // A fresh copy is made from the drawable's constant state, then the cache is cleared, so
        // each downloaded image backs exactly one show.
        imgView.setImageDrawable(getCachedDrawable().getConstantState().newDrawable());
        sInstance.setCachedDrawable(null);

        ImageView imgCloseView = (ImageView) MyDialog.findViewById(ViewUtil.getResId(sInstance.mContext, "button_close", "id"));
        imgCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialog.cancel dismisses the dialog, so the dismiss listener below still runs
                // onAdClosed.
                MyDialog.cancel();
            }
        });
        // Outside touches are ignored. Closing happens through the close button or any other path
        // that dismisses the dialog, and each of these ends in onAdClosed.
        MyDialog.setCanceledOnTouchOutside(false);
        MyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onAdClosed();
            }
        });

        // The image and the install button are both registered to the campaign. Each getCampaign
        // call also clears isAdLoaded.
        sInstance.nativeHandle.registerView(imgView, getCampaign());

        Button b = (Button) MyDialog.findViewById(ViewUtil.getResId(sInstance.mContext, "button_install", "id"));
        sInstance.nativeHandle.registerView(b, getCampaign());

        ImageView imgCampaignView = (ImageView) MyDialog.findViewById(ViewUtil.getResId(sInstance.mContext, "iv_icon", "id"));
        imgCampaignView.setVisibility(View.GONE);

        // The icon is shown only once it has been downloaded
        new ImageLoadTask(campaign.getIconUrl()) {
            @Override
            public void onRecived(Drawable drawable) {
                if (drawable != null) {
                    ((ImageView) MyDialog.findViewById(ViewUtil.getResId(sInstance.mContext, "iv_icon", "id"))).setVisibility(View.VISIBLE);
                    ((ImageView) MyDialog.findViewById(ViewUtil.getResId(sInstance.mContext, "iv_icon", "id"))).setImageDrawable(drawable);
                }
            }
        }.execute();

        ((TextView) MyDialog.findViewById(ViewUtil.getResId(sInstance.mContext, "tv_cname", "id"))).setText(getCampaign().getAppName().toString());

        MyDialog.show();

    }

    /**
     * Returns null when no campaign was loaded. Any call with a campaign present clears
     * isAdLoaded, so showing the dialog uses up the loaded state.
     */
    public static Campaign getCampaign() {
        Campaign mCampaign = null;
        if (MobVistaManager.campaign != null) {
            sInstance.isAdLoaded = false;
            mCampaign = MobVistaManager.campaign;
        }
        return mCampaign;
    }

    /**
     * Asks the SDK to preload one more ad of layout type 0 for the same unit id.
     */
    private static void preloadNative() {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> map = new HashMap<>();
        map.put("layout_type", 0);
        map.put("unit_id", MobVistaManager.unit_id);
        map.put("ad_num", 1);
        sdk.preload(map);
    }

    /**
     * The next cache call is chosen the same way as after a video closes: sequential weightage
     * mode at or below 0 moves to priority + 1, sequential from-top mode restarts at 0, and every
     * other case reloads this priority.
     */
    public void onAdClosed() {
        sInstance.MyLog("onAdClosed");
        sendCallBack(TYPE_INTERSTITIAL, ACTION_CLOSED);

        if (MediationManager.getInstance().isSequential()) {
            if (MediationManager.getInstance().isAdsCacheOnWeightage()) {
                if (sInstance.ads_weightage_counter <= 0) {
                    MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
                    return;
                }
            } else if (MediationManager.getInstance().isCacheFromTop()) {
                MediationManager.getInstance().cacheAds(0);
                return;
            }
        }
        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
    }

    public static Drawable getCachedDrawable() {
        return cachedDrawable;
    }

    /**
     * Writes the static field through an instance method, so every caller shares one drawable.
     */
    public void setCachedDrawable(Drawable drawable) {
        this.cachedDrawable = drawable;
    }

    /**
     * Replaces the shared static campaign that getCampaign and the dialog read.
     */
    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    /**
     * One map is reused for every event and cleared at the start of each sendCallBack, so
     * callbacks always get the same object.
     */
    HashMap<String, String> param = null;

    /**
     * Updates status, timing and timers for the action, calls the matching host callback, then
     * logs to AdsFunnel. Early returns skip that log.
     */
    private void sendCallBack(int type, int ACTION) {
        if (param == null)
            param = new HashMap<>();
        param.clear();
        param.put("Ad Network", TAG);
        if (type == TYPE_INTERSTITIAL) {
            // With no interstitial callback, or with interstitials off, nothing is recorded,
            // including the status, timers and funnel log.
            if (sInstance.adsCallback == null || !isAdsEnable())
                return;
            param.put("Ad type", "Interstitial");
            switch (ACTION) {
                case ACTION_CLOSED:
                    param.put("Action", "Closed");
                    sInstance.adsCallback.onInterstitialClose(param);
                    sInstance.STATUS_INTERSTITIAL = ACTION_CLOSED;
                    MyLog(TAG + " Interstitial ACTION_CLOSED");
                    break;
                case ACTION_ERROR:
                    // The elapsed time is taken before the timer stops, and both run before the
                    // failure callback sees "LoadTime".
                    sInstance.stopLoadTimeInterstitial();
                    param.put("LoadTime", "" + loadTimeInterstitial);
                    sInstance.stopInterstitialTimer();
                    param.put("Action", "Fail To Load");
                    if (ERROR_STR != null)
                        param.put("Error_Msg", ERROR_STR);
                    sInstance.adsCallback.onInterstitialLoadFailed(param);
                    sInstance.STATUS_INTERSTITIAL = ACTION_ERROR;
                    MyLog(TAG + " Interstitial ACTION_ERROR " + ERROR_STR);
                    break;
                case ACTION_CLICKED:
                    param.put("Action", "Clicked");
                    sInstance.adsCallback.onInterstitialClick(param);
                    MyLog(TAG + " Interstitial ACTION_CLICKED");
                    break;
                // Setting status 0 here is what lets the interstitial timer hand off on expiry.
                case ACTION_REQUESTED:
                    sInstance.STATUS_INTERSTITIAL = ACTION_REQUESTED;
                    param.put("Action", "Requested");
                    sInstance.adsCallback.onInterstitialRequestSend(param);
                    MyLog(TAG + " Interstitial ACTION_REQUESTED");
                    break;
                case ACTION_LOADED:
                    // A load stops the timeout, so an ad that arrives late never also triggers the
                    // hand-off.
                    sInstance.stopLoadTimeInterstitial();
                    param.put("LoadTime", "" + loadTimeInterstitial);
                    sInstance.stopInterstitialTimer();

                    sInstance.STATUS_INTERSTITIAL = ACTION_LOADED;
                    param.put("Action", "Loaded");
                    sInstance.adsCallback.onInterstitialReady(param);
                    MediationManager.getInstance().resetRetryInterstitial();
                    MyLog(TAG + " Interstitial ACTION_LOADED");
                    break;
                case ACTION_STARTED:
                    param.put("Action", "Opened");
                    sInstance.adsCallback.onInterstitialOpen(param);
                    MyLog(TAG + " Interstitial ACTION_STARTED");
                    break;
                case ACTION_SHOW_INTERSTITIAL:
                    param.put("Action", "ShowAd");
                    sInstance.adsCallback.onInterstitialShowAd(param);
                    MyLog(TAG + " Interstitial ACTION_SHOW_INTERSTITIAL");
            }
        } else if (type == TYPE_VIDEO) {
            // Without a video callback, loaded and error results still stop the timer and record
            // their status so that the timer does not hand off. Every other action, including
            // REQUESTED, is dropped.
            if (sInstance.videoCallback == null) {
                if (ACTION == ACTION_LOADED || ACTION == ACTION_ERROR) {
                    sInstance.stopVideoTimer();
                    sInstance.STATUS_VIDEO = ACTION;
                }
                return;
            }
            param.put("Ad type", "Video");
            switch (ACTION) {
                case ACTION_CLOSED:
                    param.put("Action", "Closed");
                    sInstance.STATUS_VIDEO = ACTION_CLOSED;
                    sInstance.videoCallback.onRewardedVideoAdClosed(param);
                    MyLog(TAG + " Rewarded Video ACTION_CLOSED");
                    break;
                case ACTION_ERROR:
                    sInstance.stopLoadTimeVideo();
                    param.put("LoadTime", "" + loadTimeVideo);
                    sInstance.stopVideoTimer();
                    sInstance.STATUS_VIDEO = ACTION_ERROR;
                    param.put("Action", "Fail to Load");
                    if (ERROR_STR != null)
                        param.put("Error_Msg", ERROR_STR);
                    sInstance.videoCallback.onVideoAvailabilityChanged(param, false);
                    MyLog(TAG + " Video ACTION_ERROR " + ERROR_STR);
                    break;
                // A video click has no host callback and reaches only the funnel log below.
                case ACTION_CLICKED:
                    param.put("Action", "Clicked");
                    MyLog(TAG + " Video ACTION_CLICKED");
                    break;
                case ACTION_REQUESTED:
                    sInstance.STATUS_VIDEO = ACTION_REQUESTED;
                    param.put("Action", "Requested");
                    sInstance.videoCallback.onRewardedVideoRequestSend(param);
                    MyLog(TAG + " Rewarded Video ACTION_REQUESTED");
                    break;
                case ACTION_LOADED:
                    sInstance.stopLoadTimeVideo();
                    param.put("LoadTime", "" + loadTimeVideo);
                    sInstance.stopVideoTimer();
                    sInstance.STATUS_VIDEO = ACTION_LOADED;
                    param.put("Action", "Loaded");
                    sInstance.videoCallback.onVideoAvailabilityChanged(param, true);
                    MediationManager.getInstance().resetRetryVideo();
                    MyLog(TAG + " Video ACTION_LOADED");
                    break;
                case ACTION_STARTED:
                    param.put("Action", "Started");
                    sInstance.videoCallback.onVideoStart(param);
                    MyLog(TAG + " Video ACTION_STARTED");
                    break;
                case ACTION_GRATIFY:
                    param.put("Action", "Gratified");
                    sInstance.videoCallback.onRewardedVideoAdRewarded(param);
                    MyLog(TAG + " Rewarded Video ACTION_GRATIFY");
                    break;
                case ACTION_SHOW_VIDEO:
                    param.put("Action", "ShowVideo");
                    sInstance.videoCallback.onShowRewardedVideo(param);
                    MyLog(TAG + " Rewarded Video ACTION_SHOW_VIDEO");
            }
        }
        // Reached only when no early return happened. An action that matches no case is still
        // logged, with only the network and type.
        AdsFunnel.getInstance().TDLogEvent(param);
    }
}
