/*
 * Wraps the Mobile Ads SDK's interstitial and rewarded video formats for a mediation layer, as a
 * lazily created singleton whose state is read and written through sInstance. enable and
 * setPriorities must run before init, because init and the cache, show and readiness methods first
 * check that a key is set and, for interstitials, that ads are enabled. cacheAds and cacheVideo
 * post a load to the activity's UI thread, report Requested and start a one-second timeout timer.
 * SDK listener events and timer expiry then report through sendCallBack and ask MediationManager
 * to cache at this network's priority or the next one. The listeners, the timer tasks and the
 * caching methods all share the status fields, weightage counters and load timings.
 */
package in.co.cc.nsdk.ad.admob;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.nazara_adfunnel.AdsFunnel;
import in.co.cc.nsdk.utils.NLog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AdMobAdsManager {
    /**
     * Created on the first getInstance call; instance methods mostly go through this reference
     * rather than through this, so all state lives on the one shared object.
     */
    private static AdMobAdsManager sInstance;
    private String TAG = "AdMob";
    /**
     * Static activity used to post loads and shows to the UI thread; every init call with a
     * non-null activity replaces it, even when the ad objects already exist.
     */
    private static Activity mContext;
    /**
     * Set by the SDK listeners when a load succeeds and cleared on close, failure, reward or
     * leaving the app; isAdReady and isVideoAvailable just return these flags.
     */
    public static boolean isAdLoaded = false;
    public static boolean isVideoLoaded = false;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Text built from the last SDK error code; sendCallBack attaches it as Error_Msg on error
     * events, and it keeps its value until the next failure overwrites it.
     */
    private String ERROR_STR = null;
    private AdMobVideoCallback videoCallback;
    /**
     * Position of this network in the mediation order, set by setPriorities and -1 until then;
     * listeners and timers ask MediationManager to cache at this position or at this position plus
     * one.
     */
    private int video_priority = -1;
    private int ads_priority = -1;
    private boolean ads_enable = false;
    /**
     * Working counters are decremented on each successful load, and the real_ values hold the
     * configured start values that the reset methods restore; at close, sequential weightage
     * caching moves to the next priority once the working counter is zero or below.
     */
    public int video_weightage_counter = 1;
    public int ads_weightage_counter = 1;
    public int real_video_weightage_counter = 1;
    public int real_ads_weightage_counter = 1;
    private AdRequest adRequest;
    private AdMobAdsCallback adsCallback;
    /**
     * key is the interstitial ad unit id and doubles as the enabled flag, since isEnabled only
     * checks it for null; key2 is the rewarded video ad unit id.
     */
    private String key = null;
    private String key2 = null;
    private boolean debug = false;
    private boolean sdk_debug = false;
    /**
     * One daemon timer per ad type, created when a request starts and cancelled on load, error,
     * timeout or a new request.
     */
    private Timer countDownTimerInterstitial, countDownTimerVideo;
    /**
     * Timeouts counted in timer ticks, which are one second apart; with 0 the first tick, one
     * second after the request, already counts as a timeout.
     */
    private int TIME_OUT_INTERSTITIAL = 0;
    private int TIME_OUT_VIDEO = 0;
    /**
     * Static so that the task bodies and the stop methods reach the same current task.
     */
    private static TimerTask ttVideo = null, ttInterstitial = null;
    private RewardedVideoAdListener mRewardedVideoAdListener;
    private AdListener mAdListener;
    /**
     * Request start time in epoch milliseconds and the measured load duration, reported as
     * LoadTime on Loaded and error events.
     */
    private long requestTimeVideo = 0;
    private int loadTimeVideo = 0;
    private long requestTimeInterstitial = 0;
    private int loadTimeInterstitial = 0;
    /**
     * Ticks counted by the running timer task; the stop methods reset them to zero.
     */
    public int interstitial_time = 0;
    public int video_time = 0;
    /**
     * Last action per ad type, using the ACTION_ codes, with -1 before any. The timeout tasks only
     * advance mediation while the status is still ACTION_REQUESTED, so a load or error that
     * arrives first prevents the fallback.
     */
    public int STATUS_INTERSTITIAL = -1;
    public int STATUS_VIDEO = -1;

    /**
     * Event codes passed to sendCallBack; ACTION_REQUEST_TIME_OUT is only stored as a status by
     * the timer tasks and is never passed to sendCallBack.
     */
    private final int TYPE_INTERSTITIAL = 0, TYPE_VIDEO = 1;
    private final int ACTION_REQUESTED = 0, ACTION_LOADED = 1, ACTION_STARTED = 2, ACTION_CLICKED = 3, ACTION_CLOSED = 4, ACTION_ERROR = 5, ACTION_GRATIFY = 6, ACTION_SHOW_VIDEO = 7, ACTION_SHOW_INTERSTITIAL = 8, ACTION_REQUEST_TIME_OUT = 9;

    private Handler requestHandlerAds, requestHandlerVideo;
    private int AD_TYPE = 1;
    /**
     * Map reused for every event; sendCallBack clears and refills it each time, so a callback that
     * keeps the reference sees its contents replaced by the next event.
     */
    HashMap<String, String> param = null;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AdMobAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdMobAdsManager();
        }
        return sInstance;
    }

    /**
     * Returns false without any setup when the activity is null or enable has not set a key. Ad
     * objects are built only while the interstitial is still null; once it exists, later calls
     * only replace the stored activity and return true. The rewarded setup sits inside the same
     * check, so with ads disabled each call builds the video listener again and re-registers it.
     */
    public boolean init(final Activity context, AdMobVideoCallback videoCallback, AdMobAdsCallback adsCallback) {
        boolean retVal = false;
        if (context == null || !isEnabled()) {
            MyLog("ADMOB Init failed");
            return retVal;
        }
        try {
            this.mContext = context;
            if (sInstance.mInterstitialAd == null) {
                this.videoCallback = videoCallback;
                this.adsCallback = adsCallback;
                MyLog("ADMOB*********************************************************************key " + sInstance.key);
                isAdLoaded = false;
                isVideoLoaded = false;
                // This single request object is reused for every later interstitial and video
                // load.
                sInstance.adRequest = new AdRequest.Builder().build();

                // The interstitial is only created when setPriorities enabled ads; cacheAds,
                // isAdReady and the show methods check the same flag.
                if (isAdsEnable()) {
                    setCallback();
                    sInstance.mInterstitialAd = new InterstitialAd(context);
                    sInstance.mInterstitialAd.setAdUnitId(sInstance.key);
                    // In non-sequential mediation this network preloads during init; in sequential
                    // mode the first load waits for a later cacheAds call.
                    if (!MediationManager.getInstance().isSequential()) {
                        sInstance.cacheAds();
                    }
                    sInstance.mInterstitialAd.setAdListener(sInstance.mAdListener);
                }

                // The listener must exist before the video object is given it two lines below.
                setCallbackVideo();
                sInstance.mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
                sInstance.mRewardedVideoAd.setRewardedVideoAdListener(mRewardedVideoAdListener);
                if (!MediationManager.getInstance().isSequential()) {
                    sInstance.cacheVideo();
                }
            }
            retVal = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Builds the rewarded video listener that turns SDK events into sendCallBack events and
     * mediation cache requests; init runs it before registering the listener.
     */
    private void setCallbackVideo() {
        mRewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                isVideoLoaded = true;

                // Each load uses up one weightage slot; the close handler compares the counter
                // with zero to decide whether to stay on this priority.
                sInstance.video_weightage_counter--;

                sendCallBack(TYPE_VIDEO, ACTION_LOADED);
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
                sendCallBack(TYPE_VIDEO, ACTION_STARTED);
            }

            @Override
            public void onRewardedVideoAdClosed() {
                isVideoLoaded = false;
                sendCallBack(TYPE_VIDEO, ACTION_CLOSED);
                // Chooses where mediation caches after a close. In sequential weightage mode it
                // moves to priority + 1 once the counter is zero or below, otherwise it stays;
                // with cache-from-top it restarts at priority 0; in every other case it re-caches
                // at this priority. Example: the counter starts at 2 and two loads leave it at 0,
                // so the first close stays on this priority and the second asks for priority + 1.
                if (MediationManager.getInstance().isSequential()) {
                    if (MediationManager.getInstance().isVideoCacheOnWeightage()) {
                        if (sInstance.video_weightage_counter <= 0) {
                            MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                        } else {
                            MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                        }
                    } else if (MediationManager.getInstance().isCacheFromTop()){
                        MediationManager.getInstance().cacheVideo(0);
                    }else{
                        MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                    }
                }else{
                    MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // After the reward, isVideoAvailable reports false for this already watched video.
                isVideoLoaded = false;
                sendCallBack(TYPE_VIDEO, ACTION_GRATIFY);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                MyLog("AdMob onRewardedVideoAdLeftApplication");
                isVideoLoaded = false;
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                isVideoLoaded = false;
                ERROR_STR = "onRewardedVideoAdFailedToLoad " + errorCode;
                sendCallBack(TYPE_VIDEO, ACTION_ERROR);
                // A failed load moves mediation straight to priority + 1, whatever the weightage
                // or cache-from-top settings.
                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
            }
        };
    }

    private void setCallback() {
        // Interstitial listener stored on sInstance so that init can attach it to the
        // InterstitialAd it creates.
        sInstance.mAdListener = new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closed is sent before isAdLoaded is cleared, so isAdReady still returns true
                // while the close callback runs.
                sendCallBack(TYPE_INTERSTITIAL, ACTION_CLOSED);
                isAdLoaded = false;
                // Same branching as the video close handler, using the interstitial counter and
                // isAdsCacheOnWeightage.
                if (MediationManager.getInstance().isSequential()) {
                    if (MediationManager.getInstance().isAdsCacheOnWeightage()) {
                        if (sInstance.ads_weightage_counter <= 0) {
                            MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
                        } else {
                            MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                        }
                    } else if (MediationManager.getInstance().isCacheFromTop()){
                        MediationManager.getInstance().cacheAds(0);
                    }else{
                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                    }
                }else{
                    MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                }


            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                isAdLoaded = false;
                ERROR_STR = "onAdFailedToLoad " + errorCode;
                sendCallBack(TYPE_INTERSTITIAL, ACTION_ERROR);
                // Failure moves mediation to the next priority, unlike a close, which may stay on
                // this one.
                MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                MyLog("AdMob onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                sendCallBack(TYPE_INTERSTITIAL, ACTION_STARTED);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isAdLoaded = true;

                // Consumes one interstitial weightage slot per successful load.
                sInstance.ads_weightage_counter--;

                sendCallBack(TYPE_INTERSTITIAL, ACTION_LOADED);
            }
        };
    }

    /**
     * Both values are in one-second ticks; the timer tasks read them on every tick, so a change
     * also applies to a timer that is already running.
     */
    public void setTimeOut(int TIME_OUT_INTERSTITIAL, int TIME_OUT_VIDEO) {
        sInstance.TIME_OUT_INTERSTITIAL = TIME_OUT_INTERSTITIAL;
        sInstance.TIME_OUT_VIDEO = TIME_OUT_VIDEO;
    }

    /**
     * Stores the configured counts and starts the working counters from them. Example: (3, 1)
     * keeps video on this priority for the first two closes and moves on after the third load's
     * close, while interstitials move on after the first load.
     */
    public void setWeightageCount(int real_video_weightage_counter, int real_ads_weightage_counter) {
        sInstance.real_video_weightage_counter = real_video_weightage_counter;
        sInstance.real_ads_weightage_counter = real_ads_weightage_counter;

        sInstance.video_weightage_counter = real_video_weightage_counter;
        sInstance.ads_weightage_counter = real_ads_weightage_counter;
    }

    /**
     * Only this method and setWeightageCount restore the working counters; the listeners only
     * decrement them.
     */
    public void resetVideoWeightageCount(){
        sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
    }

    public void resetAdsWeightageCount(){
        sInstance.ads_weightage_counter = sInstance.real_ads_weightage_counter;
    }

    /**
     * Starts the video load clock; loadTimeVideo stays 0 until stopLoadTimeVideo measures it.
     */
    private void setLoadTimeVideo() {
        sInstance.loadTimeVideo = 0;
        sInstance.requestTimeVideo = System.currentTimeMillis();
    }

    private void stopLoadTimeVideo() {
        // A zero start time gives 0 rather than the whole epoch time, and clearing the start
        // afterwards means only the first Loaded or error event of a request measures a duration.
        sInstance.loadTimeVideo = sInstance.requestTimeVideo == 0 ? 0 : (int) (System.currentTimeMillis() - sInstance.requestTimeVideo);
        sInstance.requestTimeVideo = 0;
    }

    private void setLoadTimeInterstitial() {
        sInstance.loadTimeInterstitial = 0;
        sInstance.requestTimeInterstitial = System.currentTimeMillis();
    }

    private void stopLoadTimeInterstitial() {
        // The start time is kept here, so a second end event for the same request reports the time
        // since that request again.
        sInstance.loadTimeInterstitial = (int) (System.currentTimeMillis() - sInstance.requestTimeInterstitial);
    }

    /**
     * Replaces any running video timer: stopVideoTimer resets the tick count, then a new daemon
     * timer runs the task every second after a one-second delay.
     */
    private void startVideoTimer() {
        sInstance.stopVideoTimer();
        sInstance.countDownTimerVideo = new Timer(true);
        if (sInstance.countDownTimerVideo != null) {
            sInstance.createTTVideo();
            sInstance.countDownTimerVideo.scheduleAtFixedRate(ttVideo, 1000, 1000);
        }
    }

    // Ticks once a second; when the request times out, mediation moves on to the next network.
    private void createTTVideo() {

        ttVideo = new TimerTask() {
            @Override
            public void run() {


                // Timeout when video_time reaches TIME_OUT_VIDEO. With 5, the ticks at 1 to 5
                // seconds count up to 5 and the tick at 6 seconds times out.
                if (sInstance.video_time >= sInstance.TIME_OUT_VIDEO) {
                    sInstance.MyLog("cacheVideo " + sInstance.TAG + " STATUS_VIDEO  " + sInstance.STATUS_VIDEO + " = " + ACTION_REQUESTED);
                    // Mediation only advances while the request is still waiting. Setting the
                    // time-out status means a later tick or check will not request again.
                    if (sInstance.STATUS_VIDEO == ACTION_REQUESTED) {
                        MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                        sInstance.STATUS_VIDEO = ACTION_REQUEST_TIME_OUT;
                    }

                    // The field is copied to a local because other methods can null it while the
                    // task runs. The task then cancels itself and its timer and clears both
                    // references.
                    Timer timer = sInstance.countDownTimerVideo;
                    if (timer != null) {
                        cancel();
                        ttVideo = null;
                        timer.cancel();
                        sInstance.countDownTimerVideo = null;
                    }
                } else {
                    sInstance.video_time++;
                }
            }
        };
    }

    /**
     * Always resets the tick count, even when no timer is running, then cancels and clears the
     * task and the timer.
     */
    private void stopVideoTimer() {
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
     * Same scheme as the video timer, for interstitial requests.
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
                // Times out on the tick after interstitial_time reaches TIME_OUT_INTERSTITIAL,
                // about TIME_OUT_INTERSTITIAL + 1 seconds after the request.
                if (sInstance.interstitial_time >= sInstance.TIME_OUT_INTERSTITIAL) {
                    MyLog("cacheAds " + sInstance.TAG + " STATUS_INTERSTITIAL  " + sInstance.STATUS_INTERSTITIAL + " = " + ACTION_REQUESTED);
                    if (sInstance.STATUS_INTERSTITIAL == ACTION_REQUESTED) {
                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
                        sInstance.STATUS_INTERSTITIAL = ACTION_REQUEST_TIME_OUT;
                    }
                    // ttInterstitial stays set after the task cancels itself; a later
                    // stopInterstitialTimer cancels it again, which has no further effect on a
                    // TimerTask.
                    Timer timer = sInstance.countDownTimerInterstitial;
                    if (timer != null) {
                        cancel();
                        timer.cancel();
                        sInstance.countDownTimerInterstitial = null;
                    }
                } else {
                    sInstance.interstitial_time++;
                }
            }
        };
    }

    /**
     * Mirrors stopVideoTimer for the interstitial timer.
     */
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
     * Does nothing until init has created the video object. When a video is already loaded, it
     * only marks the status Loaded and stops any timer, so no second request goes out. Otherwise
     * it starts the load on the UI thread, reports Requested, and starts the timeout timer and the
     * load clock.
     */
    public void cacheVideo() {
        if (isEnabled()) {

            if (sInstance.mRewardedVideoAd != null) {
                if (sInstance.isVideoAvailable()) {
                    sInstance.STATUS_VIDEO = ACTION_LOADED;
                    sInstance.stopVideoTimer();
                } else {
                    // Posted through the activity stored by init; the ad unit is key2 and the
                    // request is the shared one built in init.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sInstance.mRewardedVideoAd.loadAd(sInstance.key2, sInstance.adRequest);
                        }
                    });

                    // Requested is reported before the timer starts; sendCallBack sets
                    // STATUS_VIDEO to ACTION_REQUESTED, which the timeout task checks.
                    sInstance.sendCallBack(TYPE_VIDEO, ACTION_REQUESTED);
                    sInstance.cacheNextVideo();
                    sInstance.setLoadTimeVideo();
                }
            }
        } else {
            NLog.e("AdMobAdsManager not initialised");
        }
    }

    /**
     * Same flow as cacheVideo, also gated on ads being enabled; the ad unit was set on the
     * InterstitialAd in init, so loadAd only takes the request.
     */
    public void cacheAds() {
        if (isEnabled() && isAdsEnable()) {

            if (sInstance.mInterstitialAd != null) {
                if (sInstance.isAdReady()) {
                    sInstance.STATUS_INTERSTITIAL = ACTION_LOADED;
                    sInstance.stopInterstitialTimer();
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sInstance.mInterstitialAd.loadAd(sInstance.adRequest);
                        }
                    });

                    sInstance.sendCallBack(TYPE_INTERSTITIAL, ACTION_REQUESTED);
                    sInstance.cacheNextAds();
                    sInstance.setLoadTimeInterstitial();
                }
            }
        } else {
            NLog.e("AdMobAdsManager not initialised");
        }
    }

    private void cacheNextAds() {
        sInstance.startInterstitialTimer();
    }

    private void cacheNextVideo() {
        sInstance.startVideoTimer();
    }

    /**
     * Returns false when not enabled, otherwise the flag that the video listener maintains.
     */
    public boolean isVideoAvailable() {
        boolean retVal = false;
        if (!isEnabled()) {
            MyLog("ADMOB not initialised");
            return retVal;
        }
        retVal = isVideoLoaded;
        return retVal;
    }

    /**
     * Also returns false when ads are disabled or no activity has been stored.
     */
    public boolean isAdReady() {
        boolean retVal = false;
        if (!isEnabled() || !isAdsEnable()) {
            MyLog("ADMOB not initialised");
            return retVal;
        }


        if (mContext == null) {
            MyLog("ADMOB isAdReadyToShow failed");
            return retVal;
        }

        MyLog("isAdReadyTOoShow =====  isAdReadyToShow " + isAdLoaded);

        retVal = isAdLoaded;
        return retVal;
    }

    /**
     * Shows on the given activity's UI thread without checking readiness and without the ShowAd
     * and funnel events that showAd sends.
     */
    public void showMIDAd(Activity activity, String screenName) {
        if (!isEnabled() || !isAdsEnable()) {
            MyLog("ADMOB not initialised");
            return;
        }

        if (activity == null)
            return;

        MyLog("ADMobAdsManager showVideo");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sInstance.mInterstitialAd.show();
            }
        });
    }

    /**
     * Posts show to the stored activity's UI thread, then reports ShowAd and this network's
     * priority to AdsFunnel; the caller is expected to check isAdReady first.
     */
    public void showAd() {
        if (!isEnabled() || !isAdsEnable()) {
            MyLog("ADMOB not initialised");
            return;
        }

        if (mContext == null)
            return;

        MyLog("ADMobAdsManager show Interstitial");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sInstance.mInterstitialAd.show();
                sendCallBack(TYPE_INTERSTITIAL, ACTION_SHOW_INTERSTITIAL);
                AdsFunnel.getInstance().adShownOnPriority("admob", "" + sInstance.getAdsPriority(), TYPE_INTERSTITIAL);
            }
        });
    }

    /**
     * Video counterpart of showAd; mRewardedVideoAd must already have been created by init.
     */
    public void showMIDVideo() {
        if (!isEnabled()) {
            MyLog("ADMOB not initialised");
            return;
        }
        if (mContext == null)
            return;

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sInstance.mRewardedVideoAd.show();
                sendCallBack(TYPE_VIDEO, ACTION_SHOW_VIDEO);
                AdsFunnel.getInstance().adShownOnPriority("admob", "" + sInstance.getVideoPriority(), TYPE_VIDEO);
            }
        });
    }

    /**
     * A non-null key enables the manager and must be set before init; sdk_debug turns MyLog output
     * on.
     */
    public void enable(String key, String key2, boolean debug, boolean sdk_debug) {
        this.key = key;
        this.key2 = key2;

        this.debug = debug;
        this.sdk_debug = sdk_debug;
    }

    /**
     * Clearing key makes isEnabled false, so the cache, show and readiness methods return early;
     * ad objects that were already created are kept.
     */
    public void disable() {
        this.key = null;
    }

    /**
     * ads_enable gates all interstitial work and must be set before init for the interstitial to
     * be created.
     */
    public void setPriorities(int video_priority, int ads_priority, boolean ads_enable) {
        this.video_priority = video_priority;
        this.ads_priority = ads_priority;
        this.ads_enable = ads_enable;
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

    public boolean isEnabled() {
        return this.key != null;
    }

    /**
     * Logs only when sdk_debug was passed to enable.
     */
    private void MyLog(String msg) {
        if (sdk_debug) {
            Log.e("AdMob", msg);
        }
    }

    /**
     * Only logs when not enabled; nothing is forwarded to the SDK objects.
     */
    public void onResume() {
        if (!isEnabled()) {
            MyLog("AdMob not initialised");
        }
    }

    public void onPause() {
        if (!isEnabled()) {
            MyLog("AdMob not initialised");
        }
    }


    /**
     * Fills the shared param map, updates the status, load time and timer for the type, calls the
     * matching callback, then logs the map to AdsFunnel. When the callback for the type is null,
     * none of this happens, including the status update, so STATUS stays at its last value and
     * never becomes ACTION_REQUESTED for the timeout tasks.
     */
    private void sendCallBack(int type, int action) {
        if (param == null) {
            param = new HashMap<String, String>();
        }
        param.clear();
        param.put("Ad Network", TAG);
        if (type == TYPE_INTERSTITIAL && (sInstance.adsCallback != null)) {
            param.put("Ad type", "Interstitial");

            switch (action) {
                case ACTION_REQUESTED:
                    sInstance.STATUS_INTERSTITIAL = action;
                    param.put("Action", "Requested");
                    sInstance.adsCallback.onAdRequestSend(param);
                    MyLog(TAG + " Interstitial ACTION_REQUESTED");
                    break;
                case ACTION_LOADED:
                    // Records the load time and stops the timeout timer before setting the status,
                    // then tells MediationManager to reset its interstitial retry state.
                    sInstance.stopLoadTimeInterstitial();
                    param.put("LoadTime", "" + loadTimeInterstitial);
                    sInstance.stopInterstitialTimer();
                    sInstance.STATUS_INTERSTITIAL = action;
                    param.put("Action", "Loaded");
                    sInstance.adsCallback.onAdLoaded(param);
                    MediationManager.getInstance().resetRetryInterstitial();
                    MyLog(TAG + " Interstitial ACTION_LOADED");
                    break;
                case ACTION_STARTED:
                    param.put("Action", "Opened");
                    sInstance.adsCallback.onAdOpened(param);
                    MyLog(TAG + " Interstitial ACTION_STARTED");
                    break;
                // Clicks have no callback; the event only reaches the funnel log.
                case ACTION_CLICKED:
                    param.put("Action", "Clicked");
                    MyLog(TAG + " Interstitial ACTION_CLICKED");
                    break;
                case ACTION_CLOSED:
                    sInstance.STATUS_INTERSTITIAL = action;
                    param.put("Action", "Closed");
                    sInstance.adsCallback.onAdClosed(param);
                    MyLog(TAG + " Interstitial ACTION_CLOSED");
                    break;
                // Records the load time and stops the timer just as Loaded does; ERROR_STR is
                // attached only when it has been set.
                case ACTION_ERROR:
                    sInstance.stopLoadTimeInterstitial();
                    param.put("LoadTime", "" + loadTimeInterstitial);
                    sInstance.stopInterstitialTimer();
                    sInstance.STATUS_INTERSTITIAL = action;
                    param.put("Action", "Fail To Load");
                    if (ERROR_STR != null) {
                        param.put("Error_Msg", ERROR_STR);
                    }
                    sInstance.adsCallback.onAdFailedToLoad(param);
                    MyLog(TAG + " Interstitial ACTION_ERROR " + ERROR_STR);
                    break;
                // Sent by showAd right after show is called, separate from the SDK's Opened event,
                // which arrives as ACTION_STARTED.
                case ACTION_SHOW_INTERSTITIAL:
                    param.put("Action", "ShowAd");
                    sInstance.adsCallback.onShowAd(param);
                    MyLog(TAG + " Interstitial ACTION_SHOW_INTERSTITIAL");
                    break;
                default:
                    break;
            }
        } else if (type == TYPE_VIDEO && (sInstance.videoCallback != null)) {
            param.put("Ad type", "Video");
            switch (action) {
                case ACTION_REQUESTED:
                    sInstance.STATUS_VIDEO = action;
                    param.put("Action", "Requested");
                    sInstance.videoCallback.onRewardedVideoRequestSend(param);
                    MyLog(TAG + " Rewarded Video ACTION_REQUESTED");
                    break;
                case ACTION_LOADED:
                    sInstance.stopLoadTimeVideo();
                    param.put("LoadTime", "" + loadTimeVideo);
                    sInstance.stopVideoTimer();
                    sInstance.STATUS_VIDEO = action;
                    param.put("Action", "Loaded");
                    sInstance.videoCallback.onRewardedVideoAdLoaded(param);
                    MediationManager.getInstance().resetRetryVideo();
                    MyLog(TAG + " Video ACTION_LOADED");
                    break;
                // Started and ShowVideo both go to onShowRewardedVideo and differ only in the
                // Action value.
                case ACTION_STARTED:
                    param.put("Action", "Started");
                    sInstance.videoCallback.onShowRewardedVideo(param);
                    MyLog(TAG + " Video ACTION_STARTED");
                    break;
                case ACTION_CLICKED:
                    param.put("Action", "Clicked");
                    MyLog(TAG + " Video ACTION_CLICKED");
                    break;
                case ACTION_CLOSED:
                    sInstance.STATUS_VIDEO = action;
                    param.put("Action", "Closed");
                    sInstance.videoCallback.onRewardedVideoAdClosed(param);
                    MyLog(TAG + " Rewarded Video ACTION_CLOSED");
                    break;
                case ACTION_ERROR:
                    sInstance.stopLoadTimeVideo();
                    param.put("LoadTime", "" + loadTimeVideo);
                    sInstance.stopVideoTimer();
                    sInstance.STATUS_VIDEO = action;
                    param.put("Action", "Fail to Load");
                    if (ERROR_STR != null) {
                        param.put("Error_Msg", ERROR_STR);
                    }
                    sInstance.videoCallback.onRewardedVideoAdFailedToLoad(param);
                    MyLog(TAG + " Video ACTION_ERROR " + ERROR_STR);
                    break;
                case ACTION_GRATIFY:
                    param.put("Action", "Gratified");
                    sInstance.videoCallback.onRewarded(param);
                    MyLog(TAG + " Rewarded Video ACTION_GRATIFY");
                    break;
                case ACTION_SHOW_VIDEO:
                    param.put("Action", "ShowVideo");
                    sInstance.videoCallback.onShowRewardedVideo(param);
                    MyLog(TAG + " Rewarded Video ACTION_SHOW_VIDEO");
                    break;
                default:
                    break;
            }
        } else if (type == TYPE_INTERSTITIAL || type == TYPE_VIDEO) {
            return;
        }

        // Logs each reported event, clicks included, with the map built above.
        AdsFunnel.getInstance().TDLogEvent(param);
    }

}
