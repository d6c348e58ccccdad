/*
 * Wraps the IronSource SDK as one network in a mediation chain, for both rewarded video and
 * interstitial ads. Callers first call enable() with a key, then setPriorities, setTimeOut and
 * setWeightageCount, then init(), which registers SDK listeners and, in non-sequential mediation,
 * starts caching at once. Each cache request starts a one-second daemon timer; if no load result
 * arrives before the timeout, MediationManager is asked to cache at this network's priority plus
 * one. SDK listener events go through sendCallBack, which updates the STATUS fields, stops timers,
 * forwards the event to the app callbacks and logs it to AdsFunnel. On close, the listeners pick
 * the next priority for MediationManager to cache.
 */
package in.co.cc.nsdk.ad.ironesrc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.sdk.SSAFactory;

import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.nazara_adfunnel.AdsFunnel;
import in.co.cc.nsdk.utils.NLog;
import in.co.cc.nsdk.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Instance methods read and write state through sInstance rather than this, so they rely on
 * getInstance() having created the shared instance first.
 */
public class IronsrcManager {

    private String TAG = "IronSource";
    private String ERROR_STR = null;
    private static IronsrcManager sInstance;
    /**
     * Both stay -1 until setPriorities is called; getVideoPriority()+1 and getAdsPriority()+1 are
     * passed to MediationManager to move to the next network.
     */
    private int video_priority = -1,ads_priority = -1;
    private boolean ads_enable = false;
    /**
     * Each load callback decrements the working counter, and the real_ copies are what the reset
     * methods restore. Example with real_video_weightage_counter = 2: the first load drops it to 1
     * and a close re-caches at the same priority; the second load drops it to 0 and a close moves
     * on to priority+1.
     */
    public int video_weightage_counter = 1,ads_weightage_counter = 1;
    public int real_video_weightage_counter = 1,real_ads_weightage_counter = 1;
    private String key = null;
    private String mUserId = null;
    private boolean debug = false;
    private boolean sdk_debug = false;
    private boolean isIronsrcInitialized = false;
    private boolean isVideoLoaded = false;
    private boolean isInterstitialAdLoaded = false;
    private Activity mContext;
    private Timer countDownTimerVideo;
    private Timer countDownTimerInterstitial;
    /**
     * Static, so they are shared by every instance; the stop methods and the tasks themselves set
     * them to null.
     */
    private static TimerTask ttVideo = null;
    private static TimerTask ttInterstitial = null;
    /**
     * Counted in timer ticks of one second. With the default 0, the first tick at one second times
     * out. With 3, ticks at one, two and three seconds raise the count to 3, and the tick at four
     * seconds times out.
     */
    private int TIME_OUT_INTERSTITIAL = 0;
    private int TIME_OUT_VIDEO = 0;
    /**
     * A requestTimeVideo of 0 means no video request is being timed; stopLoadTimeVideo then
     * reports 0.
     */
    private long requestTimeVideo = 0,requestTimeInterstitial = 0;
    private int loadTimeVideo = 0,loadTimeInterstitial = 0;
    public int interstitial_time = 0,video_time = 0;
    private IronsrcAdsCallback adsCallback;
    private IronsrcVideoCallback videoCallback;
    private RewardedVideoListener  mRewardedVideoListener;
    /**
     * Hold the last ACTION_ code recorded for each ad type; -1 until the first event. The timer
     * tasks only fall back when the value is still ACTION_REQUESTED.
     */
    public int STATUS_INTERSTITIAL = -1,STATUS_VIDEO = -1;
    private InterstitialListener mInterstitialListener;
    /**
     * The TYPE_ and ACTION_ codes are the arguments to sendCallBack, and the ACTION_ values also
     * serve as the values of STATUS_INTERSTITIAL and STATUS_VIDEO.
     */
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
    private final int ACTION_REQUEST_TIME_OUT = 9;
    private int AD_TYPE = TYPE_VIDEO;

    /**
     * One map is reused for every event and cleared at the start of each sendCallBack, so a
     * callback that keeps the map sees it overwritten by the next event.
     */
    HashMap<String,String> param = null;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static IronsrcManager getInstance(){
        if(sInstance==null){
            sInstance = new IronsrcManager();
        }
        return sInstance;
    }

    /**
     * Returns false without side effects when context is null or enable() has not set a key; any
     * exception after that point is printed and also gives false. The listeners are built before
     * they are registered with IronSource. The interstitial listener is built only when ads are
     * enabled, so otherwise the field's current value is registered, which is null on a first
     * init.
     */
    public boolean init(Activity context, IronsrcVideoCallback mVCallback,IronsrcAdsCallback mCallback) {
        boolean isInitSuccess = false;
        if (context != null && isEnabled()) {
            try {
                mContext = context;
                adsCallback = mCallback;
                videoCallback = mVCallback;
                // Clearing the local load flags makes isVideoAvailable and isAdReady wait for
                // fresh SDK callbacks after a re-init.
                sInstance.isInterstitialAdLoaded = false;
                sInstance.isVideoLoaded = false;
                setCallbackVideo();
                if(isAdsEnable()){
                    setCallbackInterstitial();
                }
                SSAFactory.getAdvertiserInstance().reportAppStarted(mContext);
                IronSource.setRewardedVideoListener(sInstance.mRewardedVideoListener);
                IronSource.setInterstitialListener(sInstance.mInterstitialListener);
                sInstance.mUserId = PreferenceUtils.getAppId(context);
                // An empty or missing app id falls back to a fixed user id, so
                // IronSource.setUserId always receives a non-empty value.
                if(sInstance.mUserId == null || sInstance.mUserId.isEmpty()){
                    sInstance.mUserId = "userId";
                }
                IronSource.setUserId(sInstance.mUserId);
                IronSource.init(context, sInstance.key);
                // These debug hooks depend on the debug flag from enable(). The forwarded SDK logs
                // still print only when sdk_debug is also set, because MyLog checks it.
                if(debug) {
                    IronSource.setAdaptersDebug(debug);
                    IntegrationHelper.validateIntegration(context);
                    AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
                    IronSource.setLogListener(new LogListener() {
                        @Override
                        public void onLog(IronSourceLogger.IronSourceTag ironSourceTag, String message, int logLevel) {
                            MyLog(ironSourceTag.toString() + " message " + message + " intI " + logLevel);
                        }
                    });
                }
                // In sequential mediation MediationManager decides when to call cacheVideo and
                // cacheAds; otherwise both start here right after IronSource.init.
                if(!MediationManager.getInstance().isSequential())
                    sInstance.cacheVideo();
                if(isAdsEnable() && !MediationManager.getInstance().isSequential())
                    sInstance.cacheAds();
                isInitSuccess = true;
                MyLog("Ironsrc*********************************************************************key "+sInstance.key + " "+mUserId);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            MyLog("Ironsrc Init failed");
        }
        return isInitSuccess;
    }

    /**
     * Values are tick counts that the timer tasks compare against; see TIME_OUT_INTERSTITIAL for
     * how they map to seconds.
     */
    public void setTimeOut(int timeOutTimeInterstitial, int timeOutTimeVideo){
        sInstance.TIME_OUT_INTERSTITIAL = timeOutTimeInterstitial;
        sInstance.TIME_OUT_VIDEO = timeOutTimeVideo;
    }

    /**
     * Sets both the working counters and the reset values, so a later reset returns to these
     * numbers.
     */
    public void setWeightageCount(int videoWeightageCount, int adsWeightageCount){
        sInstance.real_video_weightage_counter = videoWeightageCount;
        sInstance.real_ads_weightage_counter = adsWeightageCount;
        sInstance.video_weightage_counter = videoWeightageCount;
        sInstance.ads_weightage_counter = adsWeightageCount;
    }

    public void resetVideoWeightageCount(){
        sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
    }
    public void resetAdsWeightageCount(){
        sInstance.ads_weightage_counter = sInstance.real_ads_weightage_counter;
    }

    /**
     * Starts a stopwatch that stopLoadTimeVideo reads when a load result or error arrives.
     */
    private void setLoadTimeVideo(){
        sInstance.loadTimeVideo = 0;
        sInstance.requestTimeVideo = System.currentTimeMillis();
    }

    private void stopLoadTimeVideo(){
        // Example: a request at 10000 ms and a load at 12500 ms give 2500. Zeroing
        // requestTimeVideo afterwards makes a second result for the same request report 0.
        sInstance.loadTimeVideo = sInstance.requestTimeVideo == 0 ? 0 : (int) (System.currentTimeMillis()-sInstance.requestTimeVideo);
        sInstance.requestTimeVideo = 0;
    }

    private void setLoadTimeInterstitial(){
        sInstance.loadTimeInterstitial = 0;
        sInstance.requestTimeInterstitial = System.currentTimeMillis();
    }

    private void stopLoadTimeInterstitial(){
        // Unlike the video version, the request time is not cleared, so a later result is measured
        // from the same request.
        sInstance.loadTimeInterstitial = (int) (System.currentTimeMillis()-sInstance.requestTimeInterstitial);
    }

    /**
     * Cancels any running timer first, so only one video timeout runs at a time. The Timer is a
     * daemon, and the task first runs after one second and then every second.
     */
    private void startVideoTimer(){
        sInstance.stopVideoTimer();
        sInstance.video_time = 0;
        sInstance.countDownTimerVideo = new Timer(true);
        if(sInstance.countDownTimerVideo!=null){
            sInstance.createTTVideo();
            sInstance.countDownTimerVideo.scheduleAtFixedRate(ttVideo,1000,1000);
        }
    }
    /**
     * Builds the tick task. Each tick raises video_time until it reaches TIME_OUT_VIDEO, then
     * fires once and cancels its own timer.
     */
    private void createTTVideo(){
        ttVideo = new TimerTask() {
            @Override
            public void run() {
                if(sInstance.video_time>=sInstance.TIME_OUT_VIDEO) {
                    sInstance.MyLog("cacheVideo "+TAG+" STATUS_VIDEO  "+sInstance.STATUS_VIDEO+" = 0");
                    boolean timedOut = false;
                    // Holds the same lock as the ACTION_LOADED branch of sendCallBack, so a load
                    // and a timeout that race cannot both win: a timeout only happens while the
                    // status is still REQUESTED.
                    synchronized (sInstance) {
                        if(sInstance.STATUS_VIDEO == ACTION_REQUESTED) {
                            sInstance.STATUS_VIDEO = ACTION_REQUEST_TIME_OUT;
                            timedOut = true;
                        }
                    }
                    // MediationManager is called outside the lock, after the status has been
                    // changed to ACTION_REQUEST_TIME_OUT.
                    if(timedOut) {
                        MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority()+1);
                    }
                    // Reads the field into a local because stopVideoTimer on another thread may
                    // set it to null between the check and the cancel.
                    Timer timer = sInstance.countDownTimerVideo;
                    if(timer!=null) {
                        cancel();
                        ttVideo = null;
                        timer.cancel();
                        sInstance.countDownTimerVideo = null;
                    }
                }else{
                    sInstance.video_time++;
                }
            }
        };
    }
    /**
     * Resets the tick count even when no timer is running, so startVideoTimer always begins from
     * zero.
     */
    private void stopVideoTimer(){
        sInstance.video_time = 0;
        if(sInstance.countDownTimerVideo!=null){
            if(ttVideo!=null){
                ttVideo.cancel();
                ttVideo = null;
            }
            sInstance.countDownTimerVideo.cancel();
            sInstance.countDownTimerVideo = null;
        }
    }

    /**
     * The tick count is reset inside stopInterstitialTimer, which runs before the new timer is
     * created.
     */
    private void startInterstitialTimer(){
        sInstance.stopInterstitialTimer();
        sInstance.countDownTimerInterstitial = new Timer(true);
        if(sInstance.countDownTimerInterstitial!=null){
            sInstance.createTTInterstitial();
            sInstance.countDownTimerInterstitial.scheduleAtFixedRate(ttInterstitial,1000,1000);
        }
    }
    /**
     * Works like the video task but without a lock. The fallback cache call is made before the
     * status changes to ACTION_REQUEST_TIME_OUT.
     */
    private void createTTInterstitial(){
        ttInterstitial = new TimerTask() {
            @Override
            public void run() {
                if(sInstance.interstitial_time>=sInstance.TIME_OUT_INTERSTITIAL) {
                    MyLog("cacheAds "+TAG+" STATUS_INTERSTITIAL  "+sInstance.STATUS_INTERSTITIAL+" = 0");
                    if(sInstance.STATUS_INTERSTITIAL == ACTION_REQUESTED) {
                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority()+1);
                        sInstance.STATUS_INTERSTITIAL = ACTION_REQUEST_TIME_OUT;
                    }
                    Timer timer = sInstance.countDownTimerInterstitial;
                    if(timer!=null) {
                        cancel();
                        timer.cancel();
                        sInstance.countDownTimerInterstitial = null;
                    }
                }else{
                    sInstance.interstitial_time++;
                }
            }
        };
    }
    /**
     * Cancels the task and its timer and resets the tick count; with no timer running, only the
     * count is reset.
     */
    private void stopInterstitialTimer(){
        sInstance.interstitial_time = 0;
        if(sInstance.countDownTimerInterstitial!=null){
            if(ttInterstitial!=null) {
                ttInterstitial.cancel();
                ttInterstitial = null;
            }
            sInstance.countDownTimerInterstitial.cancel();
            sInstance.countDownTimerInterstitial = null;
        }
    }

    /**
     * When a video is already available, it only marks the status as loaded and stops any timeout.
     * Otherwise it sends a request event, arms the timeout timer and starts the load stopwatch.
     * The load result then arrives through onRewardedVideoAvailabilityChanged.
     */
    public void cacheVideo(){
        if(!isEnabled()) {
            NLog.e("IronsrcManager not initialised");
            return;
        }
        if(sInstance.isVideoAvailable()) {

            sInstance.STATUS_VIDEO = ACTION_LOADED;
            sInstance.stopVideoTimer();

        }else if(!sInstance.isIronsrcInitialized){

            sendCallBack(TYPE_VIDEO,ACTION_REQUESTED);
            // Set here as well as in sendCallBack, because sendCallBack returns before touching
            // the status when videoCallback is null.
            sInstance.STATUS_VIDEO = ACTION_REQUESTED;
            sInstance.cacheNextVideo();
            sInstance.setLoadTimeVideo();

        }else{
            MediationManager.getInstance().cacheAds(sInstance.getAdsPriority()+1);
        }
    }

    /**
     * Returns early when the manager is not enabled or ads are disabled. A ready interstitial only
     * marks the status as loaded and stops the timeout; otherwise a load is requested.
     */
    public void cacheAds(){
        if(!isEnabled() || !isAdsEnable()) {
            NLog.e("IronsrcManager not initialised");
            return;
        }
        if(isAdsEnable()) {
            if (sInstance.isAdReady()) {

                sInstance.STATUS_INTERSTITIAL = ACTION_LOADED;
                sInstance.stopInterstitialTimer();

            } else {
                // The load is posted to the main looper one second later, while the request event,
                // timer and stopwatch start at once. The timeout window therefore begins about one
                // second before the SDK load call.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IronSource.loadInterstitial();
                    }
                }, 1000);

                // STATUS_INTERSTITIAL becomes REQUESTED only inside sendCallBack, which needs a
                // non-null adsCallback; the timeout fallback depends on that status.
                sendCallBack(TYPE_INTERSTITIAL,ACTION_REQUESTED);
                sInstance.cacheNextAds();
                sInstance.setLoadTimeInterstitial();

            }
        }
    }
    private void cacheNextAds(){
        sInstance.startInterstitialTimer();
    }

    private void cacheNextVideo(){
        sInstance.startVideoTimer();
    }

    /**
     * Builds the rewarded-video listener that init registers with IronSource. The load, error and
     * close events feed sendCallBack and decide what MediationManager caches next.
     */
    private void setCallbackVideo(){
        sInstance.mRewardedVideoListener = new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                MyLog("onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoAdClosed() {

                sInstance.isVideoLoaded = false;
                sendCallBack(TYPE_VIDEO,ACTION_CLOSED);
                // When mediation is sequential and weighted, a counter at or below 0 moves on to
                // priority+1, and otherwise the same network is cached again. Cache-from-top
                // restarts at priority 0, and every other case re-caches the same priority.
                if (MediationManager.getInstance().isSequential()) {
                    if (MediationManager.getInstance().isVideoCacheOnWeightage()) {
                        if (sInstance.video_weightage_counter <= 0) {
                            MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                        } else {
                            MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                        }
                    }else if(MediationManager.getInstance().isCacheFromTop()) {
                        MediationManager.getInstance().cacheVideo(0);
                    }else{
                        MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                    }
                } else {
                    MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                }
                MyLog("onRewardedVideoAdClosed");
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {

                // The local flag mirrors the SDK's availability. true counts one weighted load and
                // reports loaded, which stops the timer; false reports an error and hands off to
                // the next priority.
                sInstance.isVideoLoaded = available;
                if(available) {
                    sInstance.video_weightage_counter--;
                    sendCallBack(TYPE_VIDEO,ACTION_LOADED);
                }else{
                    ERROR_STR = "onVideoAvailabilityChanged " + available;
                    sendCallBack(TYPE_VIDEO,ACTION_ERROR);
                    MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority()+1);
                }

                MyLog("onRewardedVideoAvailabilityChanged " + available);
            }

            @Override
            public void onRewardedVideoAdStarted() {
                sendCallBack(TYPE_VIDEO,ACTION_STARTED);
                MyLog("onRewardedVideoAdStarted");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                MyLog("onRewardedVideoAdEnded");
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {

                // A rewarded video has been used up, so isVideoAvailable returns false until the
                // next availability callback.
                sInstance.isVideoLoaded = false;
                sendCallBack(TYPE_VIDEO,ACTION_GRATIFY);
                MyLog("onRewardedVideoAdRewarded");
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {

                // The error message is stored in ERROR_STR before sendCallBack, so the failure
                // event carries it as Error_Msg.
                sInstance.isVideoLoaded = false;
                ERROR_STR = "onRewardedVideoShowFail " + ironSourceError.getErrorMessage();
                sendCallBack(TYPE_VIDEO,ACTION_ERROR);
                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority()+1);
                MyLog("onRewardedVideoAdShowFailed " + ironSourceError.getErrorMessage() + " " + ironSourceError.getErrorCode());

            }
        };
    }

    /**
     * Ready only when the SDK reports a video and the local flag, which the listener sets and
     * which close, reward and show failure clear, also says loaded.
     */
    public boolean isVideoAvailable(){
        boolean isReady = false;
        if(!isEnabled()) {
            MyLog("Ironsrc not initialised");
        }else if(mContext==null){
            MyLog("Ironsrc isAdReadyToShow failed");
        } else{
            if(IronSource.isRewardedVideoAvailable() && sInstance.isVideoLoaded) {
                isReady = true;
            }
        }
        return isReady;
    }

    /**
     * Runs the show on the activity's UI thread, using the context stored by init. The show event
     * and the funnel entry are sent right after the show call; a failed show is reported later
     * through onRewardedVideoAdShowFailed.
     */
    public void showVideo(){
        if(!isEnabled()) {
            MyLog("Ironsrc not initialised");
        }else{
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IronSource.showRewardedVideo();
                    sendCallBack(TYPE_VIDEO,ACTION_SHOW_VIDEO);
                    // 1 is the ad funnel's video type
                    AdsFunnel.getInstance().adShownOnPriority(TAG,""+sInstance.getVideoPriority(),1);
                }
            });
        }
    }


    /**
     * Same two-part check as isVideoAvailable, and it also needs ads to be enabled.
     */
    public boolean isAdReady(){
        boolean isReady = false;
        if(!isEnabled() || !isAdsEnable()) {
            MyLog("Ironsrc not initialised");
        }else if(mContext==null){
            MyLog("Ironsrc isAdReadyToShow failed");
        } else {
            if(IronSource.isInterstitialReady() && sInstance.isInterstitialAdLoaded) {
                isReady = true;
            }
        }
        return isReady;
    }

    /**
     * Unlike showVideo, no show event is sent here; it comes from onInterstitialAdShowSucceeded.
     */
    public void showAd(){
        if(!isEnabled() || !isAdsEnable()) {
            MyLog("Ironsrc not initialised");
        }else {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IronSource.showInterstitial();
                    // 0 is the ad funnel's interstitial type
                    AdsFunnel.getInstance().adShownOnPriority(TAG,""+sInstance.getAdsPriority(),0);
                }
            });
        }
    }

    /**
     * Built only when ads are enabled, and registered by init. Its events update
     * isInterstitialAdLoaded and drive the next MediationManager cache call.
     */
    private void setCallbackInterstitial(){
        sInstance.mInterstitialListener = new InterstitialListener() {

            @Override
            public void onInterstitialAdReady() {

                sInstance.isInterstitialAdLoaded = true;
                // Each successful load uses up one unit of interstitial weightage, which
                // onInterstitialAdClosed checks.
                sInstance.ads_weightage_counter--;
                sendCallBack(TYPE_INTERSTITIAL,ACTION_LOADED);
                MyLog("onInterstitialAdReady");

            }


            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                sInstance.isInterstitialAdLoaded = false;
                ERROR_STR = "onInterstitialLoadFailed " + ironSourceError.getErrorMessage();
                sendCallBack(TYPE_INTERSTITIAL,ACTION_ERROR);
                // A load failure hands off straight to the next network's priority.
                MediationManager.getInstance().cacheAds(sInstance.getAdsPriority()+1);
                MyLog("onInterstitialAdLoadFailed " + ironSourceError.getErrorMessage() + " " + ironSourceError.getErrorCode());

            }

            @Override
            public void onInterstitialAdOpened() {

                // Opening uses up the loaded ad, so isAdReady returns false from here on.
                sInstance.isInterstitialAdLoaded = false;
                sendCallBack(TYPE_INTERSTITIAL,ACTION_STARTED);
                MyLog("onInterstitialAdOpened");

            }


            @Override
            public void onInterstitialAdClosed() {

                sInstance.isInterstitialAdLoaded = false;
                sendCallBack(TYPE_INTERSTITIAL,ACTION_CLOSED);
                // Uses the same priority choice as the rewarded-video close: the weighted counter,
                // then cache-from-top, then the same priority.
                if (MediationManager.getInstance().isSequential()) {
                    if (MediationManager.getInstance().isAdsCacheOnWeightage()) {
                        if (sInstance.ads_weightage_counter <= 0) {
                            MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
                        } else {
                            MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                        }
                    }else if(MediationManager.getInstance().isCacheFromTop()) {
                        MediationManager.getInstance().cacheAds(0);
                    }else{
                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                    }
                } else {
                    MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                }

                MyLog("onInterstitialAdClosed");

            }


            @Override
            public void onInterstitialAdShowSucceeded() {

                sendCallBack(TYPE_INTERSTITIAL,ACTION_SHOW_INTERSTITIAL);
                MyLog("onInterstitialAdShowSucceeded");

            }


            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                sInstance.isInterstitialAdLoaded = false;
                ERROR_STR = "onInterstitialShowFailed " + ironSourceError.getErrorMessage();
                sendCallBack(TYPE_INTERSTITIAL,ACTION_ERROR);
                MediationManager.getInstance().cacheAds(sInstance.getAdsPriority()+1);
                MyLog("onInterstitialAdShowFailed");

            }


            @Override
            public void onInterstitialAdClicked() {

                sInstance.isInterstitialAdLoaded = false;
                sendCallBack(TYPE_INTERSTITIAL,ACTION_CLICKED);
                MyLog("onInterstitialAdClicked");

            }
        };
    }

    /**
     * A non-null key is what makes isEnabled true, so this must run before init. debug turns on
     * the SDK debug hooks in init, and sdk_debug turns on MyLog output.
     */
    public void enable(String ironsrc_key, boolean ironsrc_debug, boolean ironsrc_sdk_debug) {
        key = ironsrc_key;
        debug = ironsrc_debug;
        sdk_debug = ironsrc_sdk_debug;
    }
    /**
     * After this, isEnabled is false and the public cache, show and lifecycle methods return
     * early.
     */
    public void disable(){
        key = null;
    }

    /**
     * These priorities are this network's positions in MediationManager's order; ads_enable also
     * controls whether interstitial events are sent to adsCallback.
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

    public boolean isEnabled(){
        return key != null;
    }
    /**
     * Logs at error level, and only when sdk_debug was passed to enable().
     */
    private void MyLog(String msg){
        if(sdk_debug) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Call from the launcher activity's onResume
     *
     */
    public void onResume(){
        // Forwards the lifecycle event only when a context has been stored by init.
        if(!isEnabled()) {
            MyLog("Ironsrc not initialised");
        }else if(sInstance!=null && sInstance.mContext!=null) {
            IronSource.onResume(sInstance.mContext);
        }
    }
    /**
     * Call from the launcher activity's onPause
     *
     */
    public void onPause(){
        if(!isEnabled()) {
            MyLog("Ironsrc not initialised");
        }else if(sInstance!=null && sInstance.mContext!=null) {
            IronSource.onPause(sInstance.mContext);
        }
    }

    /**
     * Sends each event to a single place. For some actions it updates the status, stopwatch and
     * timer first, then calls the matching app callback, and finally logs to AdsFunnel. A missing
     * callback, or disabled ads for interstitials, returns before both the status update and the
     * funnel log.
     */
    private void sendCallBack(int TYPE_AD, int ACTION){
        if(param == null){
            param = new HashMap<>();
        }
        param.clear();

        param.put("Ad Network", TAG);
        switch (TYPE_AD){
            case TYPE_INTERSTITIAL:
                if(sInstance.adsCallback == null || !isAdsEnable())
                    return;
                param.put("Ad type","Interstitial");
                switch (ACTION){
                    case ACTION_REQUESTED:
                        sInstance.STATUS_INTERSTITIAL = ACTION;
                        param.put("Action","Requested");
                        sInstance.adsCallback.onInterstitialRequestSend(param);
                        MyLog(TAG+" Interstitial ACTION_REQUESTED");
                        break;

                    case ACTION_LOADED:
                        // LoadTime is read before the timer stops, so it measures from the request
                        // to this load event.
                        sInstance.stopLoadTimeInterstitial();
                        param.put("LoadTime",""+loadTimeInterstitial);
                        sInstance.stopInterstitialTimer();
                        sInstance.STATUS_INTERSTITIAL = ACTION;
                        param.put("Action","Loaded");
                        sInstance.adsCallback.onInterstitialReady(param);
                        // A successful load tells MediationManager to reset its interstitial retry
                        // tracking.
                        MediationManager.getInstance().resetRetryInterstitial();
                        MyLog(TAG+" Interstitial ACTION_LOADED");
                        break;

                    case ACTION_STARTED:
                        param.put("Action","Opened");
                        sInstance.adsCallback.onInterstitialOpen(param);
                        MyLog(TAG+" Interstitial ACTION_STARTED");
                        break;

                    case ACTION_CLICKED:
                        param.put("Action","Clicked");
                        sInstance.adsCallback.onInterstitialClick(param);
                        MyLog(TAG+" Interstitial ACTION_CLICKED");
                        break;

                    case ACTION_CLOSED:
                        param.put("Action","Closed");
                        sInstance.adsCallback.onInterstitialClose(param);
                        sInstance.STATUS_INTERSTITIAL = ACTION;
                        MyLog(TAG+" Interstitial ACTION_CLOSED");
                        break;

                    case ACTION_ERROR:
                        // A failed load stops the timeout and stopwatch in the same way as a
                        // success, so the timer does not also trigger a fallback.
                        sInstance.stopLoadTimeInterstitial();
                        param.put("LoadTime",""+loadTimeInterstitial);
                        sInstance.stopInterstitialTimer();
                        param.put("Action","Fail To Load");
                        if(ERROR_STR!=null){
                            param.put("Error_Msg",ERROR_STR);
                        }
                        sInstance.adsCallback.onInterstitialLoadFailed(param);
                        sInstance.STATUS_INTERSTITIAL = ACTION;
                        MyLog(TAG+" Interstitial ACTION_ERROR "+ERROR_STR);

                        break;

                    case ACTION_SHOW_INTERSTITIAL:
                        param.put("Action","ShowAd");
                        sInstance.adsCallback.onInterstitialShowAd(param);
                        MyLog(TAG+" Interstitial ACTION_SHOW_INTERSTITIAL");
                        break;
                }
                break;
            case TYPE_VIDEO:
                if(sInstance.videoCallback == null)
                    return;

                param.put("Ad type","Video");

                switch (ACTION){
                    case ACTION_REQUESTED:
                        sInstance.STATUS_VIDEO = ACTION;
                        param.put("Action","Requested");
                        sInstance.videoCallback.onRewardedVideoRequestSend(param);
                        MyLog(TAG+" Rewarded Video ACTION_REQUESTED");
                        break;

                    case ACTION_LOADED:
                        sInstance.stopLoadTimeVideo();
                        param.put("LoadTime",""+loadTimeVideo);
                        // Shares the lock with the video timer task, so the status is either
                        // LOADED or the timeout wins, never both.
                        synchronized (sInstance) {
                            sInstance.stopVideoTimer();
                            sInstance.STATUS_VIDEO = ACTION;
                        }
                        param.put("Action","Loaded");
                        sInstance.videoCallback.onVideoAvailabilityChanged(param,true);
                        // As with interstitials, a successful load resets MediationManager's video
                        // retry tracking.
                        MediationManager.getInstance().resetRetryVideo();
                        MyLog(TAG+" Video ACTION_LOADED");
                        break;

                    case ACTION_STARTED:
                        param.put("Action","Started");
                        sInstance.videoCallback.onVideoStart(param);
                        MyLog(TAG+" Video ACTION_STARTED");
                        break;

                    // Has no app callback; the event only reaches the log and the AdsFunnel entry
                    // below.
                    case ACTION_CLICKED:
                        param.put("Action","Clicked");
                        MyLog(TAG+" Video ACTION_CLICKED");
                        break;

                    case ACTION_CLOSED:
                        sInstance.STATUS_VIDEO = ACTION;
                        param.put("Action","Closed");
                        sInstance.videoCallback.onRewardedVideoAdClosed(param);
                        MyLog(TAG+" Rewarded Video ACTION_CLOSED");
                        break;

                    case ACTION_ERROR:
                        // Stops the stopwatch and the timer first, so the timer cannot also
                        // trigger a fallback for this request.
                        sInstance.stopLoadTimeVideo();
                        param.put("LoadTime",""+loadTimeVideo);
                        sInstance.stopVideoTimer();
                        sInstance.STATUS_VIDEO = ACTION;
                        param.put("Action","Fail to Load");
                        if(ERROR_STR!=null){
                            param.put("Error_Msg",ERROR_STR);
                        }
                        sInstance.videoCallback.onVideoAvailabilityChanged(param,false);
                        MyLog(TAG+" Video ACTION_ERROR "+ERROR_STR);

                        break;

                    case ACTION_GRATIFY:
                        param.put("Action","Gratified");
                        sInstance.videoCallback.onRewardedVideoAdRewarded(param);
                        MyLog(TAG+" Rewarded Video ACTION_GRATIFY");
                        break;

                    case ACTION_SHOW_VIDEO:
                        param.put("Action","ShowVideo");
                        sInstance.videoCallback.onShowRewardedVideo(param);
                        MyLog(TAG+" Rewarded Video ACTION_SHOW_VIDEO");
                        break;

                }
                break;
        }
        // Runs for every event that got past the callback checks. An action with no case here logs
        // a map holding only the network and ad type.
        AdsFunnel.getInstance().TDLogEvent(param);
    }
}
