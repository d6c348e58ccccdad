/*
 * Connects the Pokkt SDK to the app's ad mediation for two slots: a rewarded video (type 1) and an
 * interstitial (type 0). enable stores keys and options. init builds the SDK config once and
 * registers two delegates: the init delegate creates the ad configs and, outside sequential mode,
 * starts caching, while the ad delegate turns SDK events into status changes, listener calls and
 * hand-offs to MediationManager at this network's priority or the next. cacheVideo and cacheAds
 * send a request, report it, and start a one-second timer that passes the slot onward if no result
 * arrives before the timeout. sendCallBack maps each event to a listener call and an AdsFunnel log
 * and updates the status fields; the timers and the already-loaded paths of the cache methods also
 * write those fields.
 */
package in.co.cc.nsdk.ad.pokkt;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.app.pokktsdk.AdConfig;
import com.app.pokktsdk.PokktConfig;
import com.app.pokktsdk.PokktManager;
import com.app.pokktsdk.delegates.AdDelegate;
import com.app.pokktsdk.delegates.PokktInitDelegate;
import com.app.pokktsdk.enums.AdFormat;

import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.nazara_adfunnel.AdsFunnel;
import in.co.cc.nsdk.model.appconfig.Param;
import in.co.cc.nsdk.utils.NLog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One shared instance is reached through getInstance; many methods read and write state through
 * sInstance instead of this, so a call on any other instance still changes the shared one.
 */
public class PokktAdsManager {

    private static PokktAdsManager sInstance = null;
    private Activity mContext;
    private String TAG = "Pokkt";
    /**
     * Set true by the ad delegate when a load completes, and cleared by init, by a failed load and
     * on close; isVideoAvailable and isAdReady return these flags.
     */
    public static boolean isVideoLoaded = false;
    public static boolean isAdLoaded = false;
    private String ERROR_STR = null;
    private int video_priority = -1;
    /**
     * Working counters that onAdCachingCompleted lowers by one on each load; in sequential
     * weightage mode, onAdClosed compares them with zero to decide whether to stay at this
     * priority.
     */
    public int video_weightage_counter = 1, ads_weightage_counter = 1;
    /**
     * Configured values, kept so resetVideoWeightageCount and resetAdsWeightageCount can restore
     * the working counters.
     */
    public int real_video_weightage_counter = 1, real_ads_weightage_counter = 1;

    /**
     * key is passed as the application id and key2 as the security key when init first builds the
     * config; a non-null key is the whole isEnabled check.
     */
    private String key = null;
    private String key2 = null;
    private boolean debug = false, sdk_debug = false;
    private int ads_priority = -1;
    /**
     * -1 reports the reward on onAdGratified, -10 reports it on onAdCompleted, and any other value
     * reports no reward.
     */
    private int test_gratify = -1;
    private boolean ads_enable = false;
    /**
     * Timeouts counted in ticks of the one-second timers, not in milliseconds.
     */
    private int TIME_OUT_INTERSTITIAL = 0, TIME_OUT_VIDEO = 0;
    /**
     * Load clocks: requestTime* holds the wall-clock start in ms, and loadTime* holds the elapsed
     * ms sent as LoadTime on load or error.
     */
    private int loadTimeVideo = 0;
    private long requestTimeVideo;
    private long requestTimeInterstitial = 0;
    private int loadTimeInterstitial = 0;

    private Handler requestHandlerAds, requestHandlerVideo;
    private PokktVideoCallback videoCallback;
    private PokktAdsCallback adsCallback;

    public int interstitial_time = 0;
    public int video_time = 0;
    private Timer countDownTimerInterstitial, countDownTimerVideo;
    /**
     * Static so each running task can check, under the sInstance lock, whether it is still the
     * current task.
     */
    private static TimerTask ttVideo = null, ttInterstitial = null;

    public PokktAdsManager() {
    }

    private PokktInitDelegate initDelegate;

    public static PokktAdsManager getInstance() {
        if (sInstance == null)
            sInstance = new PokktAdsManager();

        return sInstance;
    }

    private static PokktConfig pokktConfig;
    private AdConfig videoAdConfig;
    private AdConfig interstitialAdConfig;
    private AdDelegate pListener;

    /**
     * Returns false when the context is null, the manager is disabled, or setup throws. Only the
     * first successful call builds pokktConfig and registers the delegates; later calls only swap
     * the context and listeners and clear the loaded flags.
     */
    public boolean init(Activity context, PokktVideoCallback callback, PokktAdsCallback adsCallback) {
        boolean result = true;
        if (context != null && isEnabled()) {
            try {
                mContext = context;
                videoCallback = callback;
                this.adsCallback = adsCallback;

                MyLog("*********************************************************************key " + sInstance.key);
                isAdLoaded = false;
                isVideoLoaded = false;

                // pokktConfig is static, so the SDK is set up only once while the class stays
                // loaded, however often init runs.
                if (pokktConfig == null) {
                    pokktConfig = new PokktConfig();

                    pokktConfig.setApplicationId(sInstance.key);
                    pokktConfig.setSecurityKey(sInstance.key2);
                    pokktConfig.setThirdPartyUserId("123456");

                    if (debug) {
                        PokktManager.setDebug(context, true);
                    }

                    // Both delegates must be built before the set*Delegate calls below, because
                    // those calls pass the fields these methods fill; in the other order, null
                    // fields would be passed.
                    pokktinitListener();
                    setCallback();

                    PokktManager.setInitDelegate(sInstance.initDelegate);
                    PokktManager.setAdDelegate(sInstance.pListener);
                    PokktManager.initPokkt(context, pokktConfig);

                }

            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            MyLog("Pokkt Init failed");
            result = false;
        }
        return result;
    }

    /**
     * Values are in timer ticks. For example, 5 gives ticks that count 1 to 5 at one to five
     * seconds, and the hand-off comes on the sixth tick, about six seconds after the request; 0
     * hands off on the first tick.
     */
    public void setTimeOut(int intTime_out, int vdoTime_out) {
        sInstance.TIME_OUT_INTERSTITIAL = intTime_out;
        sInstance.TIME_OUT_VIDEO = vdoTime_out;
    }

    /**
     * Sets both the configured and the working counters. For example, with 2 the first load leaves
     * 1 and a close reloads here; the second load leaves 0 and a close moves to the next priority.
     */
    public void setWeightageCount(int vdo_weightage_count, int ads_weightage_count) {
        sInstance.real_video_weightage_counter = vdo_weightage_count;
        sInstance.real_ads_weightage_counter = ads_weightage_count;

        sInstance.video_weightage_counter = vdo_weightage_count;
        sInstance.ads_weightage_counter = ads_weightage_count;
    }

    public void resetVideoWeightageCount() {
        sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
    }

    public void resetAdsWeightageCount() {
        sInstance.ads_weightage_counter = sInstance.real_ads_weightage_counter;
    }

    /**
     * Starts the video load clock; cacheVideo calls it after reporting the request.
     */
    private void setLoadTimeVideo() {
        sInstance.loadTimeVideo = 0;
        requestTimeVideo = System.currentTimeMillis();
    }

    /**
     * Gives the elapsed ms since setLoadTimeVideo, or 0 when no clock is running; zeroing the
     * start makes a second stop report 0.
     */
    private void stopLoadTimeVideo() {
        sInstance.loadTimeVideo = sInstance.requestTimeVideo == 0 ? 0 : (int) (System.currentTimeMillis() - sInstance.requestTimeVideo);
        sInstance.requestTimeVideo = 0;
    }

    private void setLoadTimeInterstitial() {
        sInstance.loadTimeInterstitial = 0;
        sInstance.requestTimeInterstitial = System.currentTimeMillis();
    }

    /**
     * Unlike the video clock, this does not clear the start time, so a second stop measures again
     * from the same request.
     */
    private void stopLoadTimeInterstitial() {
        sInstance.loadTimeInterstitial = (int) (System.currentTimeMillis() - sInstance.requestTimeInterstitial);
    }

    /**
     * Cancels any running video timer, then schedules a fresh task on a daemon timer that first
     * runs one second later and then every second.
     */
    private synchronized void startVideoTimer() {
        sInstance.stopVideoTimer();
        sInstance.video_time = 0;

        sInstance.countDownTimerVideo = new Timer(true);

        if (sInstance.countDownTimerVideo != null) {
            sInstance.createTTVideo();
            sInstance.countDownTimerVideo.scheduleAtFixedRate(ttVideo, 1000, 1000);
        }
    }

    /**
     * Each tick either counts one more second or, once video_time reaches TIME_OUT_VIDEO, ends the
     * timer. If the video status is still 0 (requested, with no load or error yet), the tick marks
     * it 9, the request-timeout code, and asks MediationManager to cache video at the next
     * priority.
     */
    private void createTTVideo() {
        ttVideo = new TimerTask() {
            public void run() {
                boolean handOff = false;
                // Locks sInstance, the same monitor the synchronized start and stop methods hold
                // when called through sInstance, so a stop cannot interleave with a tick.
                synchronized (sInstance) {
                    // A task that has been stopped or replaced does nothing more.
                    if (ttVideo != this)
                        return;
                    if (sInstance.video_time >= sInstance.TIME_OUT_VIDEO) {
                        sInstance.MyLog("cacheVideo " + sInstance.TAG + " STATUS_VIDEO  " + sInstance.STATUS_VIDEO + " = 0");
                        // Because the status moves from 0 to 9 under the lock, only one tick can
                        // claim the hand-off, and a load or error reported first prevents it.
                        if (sInstance.STATUS_VIDEO == 0) {
                            handOff = true;
                            sInstance.STATUS_VIDEO = 9;
                        }

                        if (sInstance.countDownTimerVideo != null) {
                            ttVideo.cancel();
                            ttVideo = null;
                            sInstance.countDownTimerVideo.cancel();
                            sInstance.countDownTimerVideo = null;
                        }
                    } else {
                        sInstance.video_time += 1;
                    }
                }
                // handOff is decided under the lock, but the mediation call is made after the lock
                // is released, so the lock is not held during that call.
                if (handOff)
                    MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
            }
        };
    }

    /**
     * Resets the counter and cancels both the task and the timer; with no timer running, only the
     * counter is reset. sendCallBack calls it on load and error, and cacheVideo calls it when a
     * video is already loaded.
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
     * Each request creates a new timer and task. Any earlier one is cancelled first by
     * stopInterstitialTimer.
     */
    private synchronized void startInterstitialTimer() {
        sInstance.stopInterstitialTimer();
        sInstance.interstitial_time = 0;

        sInstance.countDownTimerInterstitial = new Timer(true);

        if (sInstance.countDownTimerInterstitial != null) {
            sInstance.createTTInterstitial();
            sInstance.countDownTimerInterstitial.scheduleAtFixedRate(ttInterstitial, 1000, 1000);
        }
    }

    /**
     * Works like the video task, using STATUS_INTERSTITIAL, TIME_OUT_INTERSTITIAL and cacheAds. On
     * timeout it cancels itself and the timer but leaves ttInterstitial set until the next start
     * or stop replaces or clears it.
     */
    private void createTTInterstitial() {
        ttInterstitial = new TimerTask() {
            public void run() {
                boolean handOff = false;
                synchronized (sInstance) {
                    // A task that has been stopped or replaced does nothing more.
                    if (ttInterstitial != this)
                        return;
                    if (sInstance.interstitial_time >= sInstance.TIME_OUT_INTERSTITIAL) {
                        MyLog("cacheAds " + TAG + " STATUS_INTERSTITIAL  " + sInstance.STATUS_INTERSTITIAL + " = 0");
                        if (sInstance.STATUS_INTERSTITIAL == 0) {
                            handOff = true;
                            sInstance.STATUS_INTERSTITIAL = 9;
                        }

                        if (sInstance.countDownTimerInterstitial != null) {
                            // This is TimerTask.cancel on this task, not a call on the manager.
                            cancel();

                            sInstance.countDownTimerInterstitial.cancel();
                            sInstance.countDownTimerInterstitial = null;
                        }
                    } else {
                        sInstance.interstitial_time += 1;
                    }
                }
                if (handOff)
                    MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
            }
        };
    }

    private synchronized void stopInterstitialTimer() {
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
     * Requests a video through the SDK unless one is already loaded; in that case it marks the
     * status loaded, stops the timer and returns without reporting anything. When the context or
     * videoAdConfig is still null, for example before the init delegate has run, no SDK request is
     * made, but the request is still reported and the timer started, so after the timeout the slot
     * passes to the next priority.
     */
    public void cacheVideo() {
        if (!isEnabled()) {
            NLog.e("PokktAdsManager not initialised");
            return;
        }

        if (sInstance.mContext != null && sInstance.videoAdConfig != null) {
            if (sInstance.isVideoAvailable()) {
                sInstance.STATUS_VIDEO = ACTION_LOADED;
                sInstance.stopVideoTimer();
                return;
            }

            PokktManager.cacheAd(mContext, videoAdConfig);
        }
        // Reporting sets STATUS_VIDEO to 0, which the timer task needs to see before it will hand
        // off.
        sendCallBack(1, ACTION_REQUESTED);

        sInstance.cacheNextVideo();
        sInstance.setLoadTimeVideo();
    }

    /**
     * Needs both isEnabled and ads_enable. Unlike cacheVideo, the report, timer and clock run only
     * when a request is actually sent.
     */
    public void cacheAds() {
        if (!isEnabled() || !isAdsEnable()) {
            NLog.e("PokktAdsManager not initialised");
            return;
        }

        if (sInstance.mContext != null && sInstance.interstitialAdConfig != null) {
            if (sInstance.isAdReady()) {
                sInstance.STATUS_INTERSTITIAL = ACTION_LOADED;
                sInstance.stopInterstitialTimer();
                return;
            }

            PokktManager.cacheAd(mContext, interstitialAdConfig);
            sendCallBack(0, ACTION_REQUESTED);

            sInstance.cacheNextAds();
            sInstance.setLoadTimeInterstitial();
        }

        // With no interstitial config, for instance before the init delegate has built one or
        // after init reported failure, the slot passes straight to the next priority.
        if (sInstance.interstitialAdConfig == null)
            MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
    }

    private void cacheNextAds() {
        sInstance.startInterstitialTimer();
    }

    private void cacheNextVideo() {
        sInstance.startVideoTimer();
    }

    /**
     * Builds the delegate that PokktManager calls when init ends. On success it creates the video
     * config (skip not allowed, back button disabled) and, when ads are enabled, the interstitial
     * config; each is cached immediately unless mediation is sequential. On failure only the video
     * slot is handed to the next priority, and the interstitial config stays unset, so a later
     * cacheAds forwards that slot onward.
     */
    private void pokktinitListener() {
        sInstance.initDelegate = new PokktInitDelegate() {

            public void onPokktInitialised(boolean initStatus, String message) {
                if (initStatus) {
                    // Init successful
                    sInstance.videoAdConfig = new AdConfig("screen", true);
                    sInstance.videoAdConfig.setShouldAllowSkip(false);
                    sInstance.videoAdConfig.setDefaultSkipTime(10);
                    sInstance.videoAdConfig.setBackButtonDisabled(true);
                    sInstance.videoAdConfig.setAdFormat(AdFormat.VIDEO);

                    // In sequential mode no request is made here; caching waits for a later
                    // cacheVideo call.
                    if (!MediationManager.getInstance().isSequential())
                        sInstance.cacheVideo();

                    if (isAdsEnable()) {
                        sInstance.interstitialAdConfig = new AdConfig("screen", false);
                        sInstance.interstitialAdConfig.setAdFormat(AdFormat.INTERSTITIAL);

                        if (!MediationManager.getInstance().isSequential())
                            sInstance.cacheAds();
                    }
                } else {
                    MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                }
            }
        };
    }

    /**
     * Builds the SDK event delegate. Each handler tells the two slots apart with equals against
     * videoAdConfig and interstitialAdConfig, so events for any other config change nothing.
     */
    private void setCallback() {
        sInstance.pListener = new AdDelegate() {

            @Override
            public void onAdCachingCompleted(AdConfig adConfig, float value) {
                if (adConfig.equals(videoAdConfig)) {
                    isVideoLoaded = true;
                    sInstance.video_weightage_counter--;

                    sendCallBack(1, ACTION_LOADED);
                } else if (adConfig.equals(interstitialAdConfig)) {
                    isAdLoaded = true;
                    sInstance.ads_weightage_counter--;

                    sendCallBack(0, ACTION_LOADED);
                }
            }

            @Override
            public void onAdCachingFailed(AdConfig adConfig, String error) {
                MyLog("onAdCachingFailed " + error);

                if (adConfig.equals(interstitialAdConfig)) {
                    isAdLoaded = false;
                    ERROR_STR = error;
                    sendCallBack(0, ACTION_ERROR);
                    MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
                } else if (adConfig.equals(videoAdConfig)) {
                    isVideoLoaded = false;
                    ERROR_STR = error;
                    sendCallBack(1, ACTION_ERROR);
                    MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                }
            }

            @Override
            public void onAdClosed(AdConfig adConfig, boolean isCompleted) {
                MyLog("onAdCachingFailed " + isCompleted);
                if (adConfig.equals(interstitialAdConfig)) {
                    isAdLoaded = false;

                    sendCallBack(0, ACTION_CLOSED);

                    if (!MediationManager.getInstance().isSequential()) {
                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                    } else {
                        if (MediationManager.getInstance().isAdsCacheOnWeightage()) {
                            if (sInstance.ads_weightage_counter > 0)
                                MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                            else
                                MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
                        } else {
                            if (MediationManager.getInstance().isCacheFromTop())
                                MediationManager.getInstance().cacheAds(0);
                            else

                                MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                        }
                    }
                } else if (adConfig.equals(videoAdConfig)) {
                    isVideoLoaded = false;

                    sendCallBack(1, ACTION_CLOSED);

                    if (!MediationManager.getInstance().isSequential()) {
                        MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                    } else {
                        if (MediationManager.getInstance().isVideoCacheOnWeightage()) {
                            if (sInstance.video_weightage_counter <= 0)
                                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                            else
                                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());

                        } else {
                            if (MediationManager.getInstance().isCacheFromTop())
                                MediationManager.getInstance().cacheVideo(0);
                            else
                                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                        }
                    }
                }
            }

            @Override
            public void onAdCompleted(AdConfig adConfig) {
                if (adConfig.equals(videoAdConfig) && sInstance.test_gratify == -10) {
                    sendCallBack(1, ACTION_GRATIFY);
                }
            }

            @Override
            public void onAdDisplayed(AdConfig adConfig) {
                if (adConfig.equals(videoAdConfig))
                    sendCallBack(1, ACTION_STARTED);
                else if (adConfig.equals(interstitialAdConfig)) {
                    sendCallBack(0, ACTION_STARTED);
                }
            }

            @Override
            public void onAdGratified(AdConfig adConfig, float percentGratification) {
                if (adConfig.equals(videoAdConfig) && sInstance.test_gratify == -1) {
                    sendCallBack(1, ACTION_GRATIFY);
                }
            }

            @Override
            public void onAdSkipped(AdConfig adConfig) {
                MyLog("onAdSkipped");
            }

            @Override
            public void onAdAvailabilityStatus(AdConfig adConfig, boolean availabilityStatus) {
                if (!availabilityStatus) {
                    if (adConfig.equals(videoAdConfig)) {

                        ERROR_STR = "onAdAvailabilityStatus " + availabilityStatus;
                        sendCallBack(1, ACTION_ERROR);

                        MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                    } else if (adConfig.equals(interstitialAdConfig)) {
                        ERROR_STR = "onAdAvailabilityStatus " + availabilityStatus;
                        sendCallBack(0, ACTION_ERROR);

                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
                    }

                }
            }
        };
    }

    /**
     * Returns isVideoLoaded, but false while disabled or before init has stored a context.
     */
    public boolean isVideoAvailable() {

        boolean status = false;

        if (!isEnabled()) {
            MyLog("Pokkt not initialised");
        } else if (mContext == null) {
            MyLog("Pokkt isAdReadyToShow failed");
        } else {

            MyLog("isAdReadyTOoShow =====  isAdReadyToShow " + isAdLoaded);
            status = isVideoLoaded;
        }

        return status;
    }

    /**
     * Posts to the UI thread, reports the show, asks the SDK to show videoAdConfig and records
     * this network's video priority with AdsFunnel as type 1. It does not check isVideoAvailable
     * itself.
     */
    public void showVideo() {

        if (!isEnabled()) {
            MyLog("Pokkt not initialised");
        } else if (mContext != null) {
            MyLog("Pokkt showVideo");

            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    sendCallBack(1, ACTION_SHOW_VIDEO);

                    PokktManager.showAd(mContext, videoAdConfig);

                    AdsFunnel.getInstance().adShownOnPriority("pokkt", "" + sInstance.getVideoPriority(), 1);
                }

            });

        }
    }

    /**
     * Same as isVideoAvailable for the interstitial flag, and it also needs ads_enable.
     */
    public boolean isAdReady() {

        boolean status = false;

        if (!isEnabled() || !isAdsEnable()) {
            MyLog("POKKT not initialised");
        } else if (mContext == null) {
            MyLog("POKKT isAdReadyToShow failed");
        } else {

            MyLog("isAdReadyTOoShow =====  isAdReadyToShow " + isAdLoaded);
            status = isAdLoaded;
        }

        return status;
    }

    /**
     * Interstitial counterpart of showVideo: it reports the show, shows interstitialAdConfig on
     * the UI thread and records the ads priority as type 0.
     */
    public void showAd() {

        if (!isEnabled() || !isAdsEnable()) {
            MyLog("POKKT not initialised");
        } else if (mContext != null) {

            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    sendCallBack(0, ACTION_SHOW_INTERSTITIAL);

                    PokktManager.showAd(mContext, interstitialAdConfig);

                    AdsFunnel.getInstance().adShownOnPriority("pokkt", "" + sInstance.getAdsPriority(), 0);
                }

            });

        }
    }

    /**
     * Stores settings only; nothing reaches the SDK until init. ads_priority is fixed here, while
     * the video priority comes from setPriorities.
     */
    public void enable(String key, String key2, Param param, boolean debug, int ads_priority, int gratify_event, boolean ads_enable, boolean sdk_debug) {
        this.key = key;
        this.key2 = key2;
        this.debug = debug;
        this.ads_priority = ads_priority;
        this.test_gratify = gratify_event;
        this.ads_enable = ads_enable;
        this.sdk_debug = sdk_debug;

    }

    /**
     * Clearing key makes isEnabled false, so the cache, ready and show calls stop early. This
     * method does not unregister the delegates already given to the SDK.
     */
    public void disable() {
        this.key = null;
    }

    public boolean isEnabled() {
        return key != null;
    }

    public boolean isAdsEnable() {
        return ads_enable;
    }

    /**
     * Sets only the video priority. It stays -1 until set, so a hand-off at priority + 1 would ask
     * for priority 0.
     */
    public void setPriorities(int priority) {
        this.video_priority = priority;
    }

    public int getVideoPriority() {
        return this.video_priority;
    }

    public int getAdsPriority() {
        return this.ads_priority;
    }

    /**
     * Writes to the Android log only when sdk_debug was passed to enable.
     */
    private void MyLog(String msg) {
        if (sdk_debug)
            Log.e("PokktAdManager", "=====" + msg);
    }

    /**
     * Only logs when disabled; neither lifecycle method does anything else.
     */
    public void onResume() {
        if (!isEnabled()) {
            MyLog("Pokkt not initialised");
            return;
        }
    }

    public void onPause() {
        if (!isEnabled()) {
            MyLog("Pokkt not initialised");
            return;
        }
    }

    /**
     * Type codes match the ad_type argument of sendCallBack, and action codes match its switch
     * cases; 9 is the status the timers write on timeout.
     */
    private int TYPE_INTERSTITIAL = 0;
    private int TYPE_VIDEO = 1;
    private int ACTION_REQUESTED = 0;
    private int ACTION_LOADED = 1;
    private int ACTION_STARTED = 2;
    private int ACTION_CLICKED = 3;
    private int ACTION_CLOSED = 4;
    private int ACTION_ERROR = 5;
    private int ACTION_GRATIFY = 6;
    private int ACTION_SHOW_VIDEO = 7;
    private int ACTION_SHOW_INTERSTITIAL = 8;
    private int ACTION_REQUEST_TIME_OUT = 9;

    private int AD_TYPE = TYPE_VIDEO;

    /**
     * Last recorded state per slot, in action codes: -1 before any request, 0 requested, 1 loaded,
     * 4 closed, 5 error, 9 timed out.
     */
    public int STATUS_INTERSTITIAL = -1;
    public int STATUS_VIDEO = -1;

    /**
     * The same map is reused by every sendCallBack call. Each call clears and refills it, so a
     * listener that keeps the map will see the contents of later calls.
     */
    HashMap<String, String> param = null;

    /**
     * Fills the map with network, type and action, updates status, clocks and timers for load and
     * error, calls the matching listener method, and then logs the map to AdsFunnel. With no
     * listener for the type, or for interstitials while ads are disabled, it returns before any of
     * that, so nothing is logged. An action with no case, such as 6 for interstitials, still
     * reaches the log with only network and type.
     */
    private void sendCallBack(int ad_type, int action) {
        if (param == null)
            param = new HashMap<String, String>();

        param.clear();
        param.put("Ad Network", TAG);

        if (ad_type == TYPE_INTERSTITIAL) {
            if (sInstance.adsCallback == null || !isAdsEnable())
                return;

            param.put("Ad type", "Interstitial");
            switch (action) {
                case 0:/* ACTION_REQUESTED */
                    sInstance.STATUS_INTERSTITIAL = action;
                    param.put("Action", "Requested");
                    sInstance.adsCallback.onAdRequestSend(param);
                    MyLog(TAG + " Interstitial ACTION_REQUESTED");
                    break;
                case 1: /* ACTION_LOADED */
                    // Load and error both stop the load clock before reading it and stop the
                    // timer, so a timeout tick cannot hand off after a result has arrived.
                    sInstance.stopLoadTimeInterstitial();
                    param.put("LoadTime", "" + sInstance.loadTimeInterstitial);
                    sInstance.stopInterstitialTimer();
                    sInstance.STATUS_INTERSTITIAL = action;
                    param.put("Action", "Loaded");
                    sInstance.adsCallback.onAdLoaded(param);
                    // A successful load also resets MediationManager's interstitial retry state.
                    MediationManager.getInstance().resetRetryInterstitial();
                    MyLog(TAG + " Interstitial ACTION_LOADED");
                    break;
                case 2: /* ACTION_STARTED */
                    param.put("Action", "Opened");
                    sInstance.adsCallback.onAdOpened(param);
                    MyLog(TAG + " Interstitial ACTION_STARTED");
                    break;
                // Clicks are only logged; no listener method is called.
                case 3: /* ACTION_CLICKED */
                    param.put("Action", "Clicked");
                    MyLog(TAG + " Interstitial ACTION_CLICKED");
                    break;
                case 4: /* ACTION_CLOSED */
                    sInstance.STATUS_INTERSTITIAL = action;
                    param.put("Action", "Closed");
                    sInstance.adsCallback.onAdClosed(param);
                    MyLog(TAG + " Interstitial ACTION_CLOSED");
                    break;
                case 5: /* ACTION_ERROR */
                    sInstance.stopLoadTimeInterstitial();
                    param.put("LoadTime", "" + sInstance.loadTimeInterstitial);
                    sInstance.stopInterstitialTimer();
                    sInstance.STATUS_INTERSTITIAL = action;
                    param.put("Action", "Fail To Load");
                    // ERROR_STR holds the message last stored by a failure handler and is never
                    // cleared, so an error report carries the most recent one.
                    if (ERROR_STR != null)
                        param.put("Error_Msg", ERROR_STR);
                    sInstance.adsCallback.onAdFailedToLoad(param);
                    MyLog(TAG + " Interstitial ACTION_ERROR " + ERROR_STR);
                    break;
                case 8: /* ACTION_SHOW_INTERSTITIAL */
                    param.put("Action", "ShowAd");
                    sInstance.adsCallback.onShowAd(param);
                    MyLog(TAG + " Interstitial ACTION_SHOW_INTERSTITIAL");
                    break;
            }
        } else if (ad_type == TYPE_VIDEO) {
            if (sInstance.videoCallback == null)
                return;

            param.put("Ad type", "Video");
            switch (action) {
                case 0: /* ACTION_REQUESTED */
                    sInstance.STATUS_VIDEO = action;
                    param.put("Action", "Requested");
                    sInstance.videoCallback.onPokktVideoRequestSend(param);
                    MyLog(TAG + " Rewarded Video ACTION_REQUESTED");
                    break;
                case 1: /* ACTION_LOADED */
                    sInstance.stopLoadTimeVideo();
                    param.put("LoadTime", "" + sInstance.loadTimeVideo);
                    // Same order as the interstitial load: stop the clock, record LoadTime, stop
                    // the timer, then set the status and notify.
                    sInstance.stopVideoTimer();
                    sInstance.STATUS_VIDEO = action;
                    param.put("Action", "Loaded");
                    sInstance.videoCallback.onAdCachingCompleted(param);
                    MediationManager.getInstance().resetRetryVideo();
                    MyLog(TAG + " Video ACTION_LOADED");
                    break;
                case 2: /* ACTION_STARTED */
                    param.put("Action", "Started");
                    sInstance.videoCallback.onAdDisplayed(param);
                    MyLog(TAG + " Video ACTION_STARTED");
                    break;
                case 3: /* ACTION_CLICKED */
                    param.put("Action", "Clicked");
                    MyLog(TAG + " Video ACTION_CLICKED");
                    break;
                case 4:/* ACTION_CLOSED */
                    sInstance.STATUS_VIDEO = action;
                    param.put("Action", "Closed");
                    sInstance.videoCallback.onAdClosed(param);
                    MyLog(TAG + " Rewarded Video ACTION_CLOSED");
                    break;
                case 5:/* ACTION_ERROR */
                    sInstance.stopLoadTimeVideo();
                    param.put("LoadTime", "" + sInstance.loadTimeVideo);
                    sInstance.stopVideoTimer();
                    sInstance.STATUS_VIDEO = action;
                    param.put("Action", "Fail to Load");
                    if (ERROR_STR != null)
                        param.put("Error_Msg", ERROR_STR);
                    sInstance.videoCallback.onAdCachingFailed(param);
                    MyLog(TAG + " Video ACTION_ERROR " + ERROR_STR);
                    break;
                // Only the video slot has a gratify case; the delegate sends it according to
                // test_gratify.
                case 6:/* ACTION_GRATIFY */
                    param.put("Action", "Gratified");
                    sInstance.videoCallback.onAdGratified(param);
                    MyLog(TAG + " Rewarded Video ACTION_GRATIFY");
                    break;
                case 7:/* ACTION_SHOW_VIDEO */
                    param.put("Action", "ShowVideo");
                    sInstance.videoCallback.onPokktShowVideo(param);
                    MyLog(TAG + " Rewarded Video ACTION_SHOW_VIDEO");
                    break;
            }
        }

        // Reached for every action that gets past the listener checks, including actions that have
        // no case.
        AdsFunnel.getInstance().TDLogEvent(param);
    }

}
