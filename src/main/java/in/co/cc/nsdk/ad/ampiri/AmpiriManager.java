/*
 * Runs one ad network's native-assets interstitial inside a mediation chain, with all state kept
 * on one shared instance. The caller sets the key, priorities, timeouts and weightage counts, then
 * calls init, which stores the activity and callbacks, installs the SDK listener and starts
 * caching unless mediation is sequential. cacheAds loads or reloads the ad on the main thread,
 * reports Requested and starts a one-second timeout timer that hands caching to MediationManager
 * at the next priority if nothing answers. Load and failure callbacks stop that timer and record
 * the load time. showAd opens NativeAssetsFragment, and its close observer asks MediationManager
 * to cache again. Each event goes through sendCallBack, which forwards it to the app callback and
 * to AdsFunnel.
 */
package in.co.cc.nsdk.ad.ampiri;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ampiri.sdk.Ampiri;
import com.ampiri.sdk.listeners.NativeAssetsAdCallback;
import com.ampiri.sdk.mediation.ResponseStatus;
import com.ampiri.sdk.nativead.NativeAssetsAd;
import com.ampiri.sdk.nativead.NativeAssetsAdPool;
import com.ampiri.sdk.nativead.NativeAssetsConfig;
import com.ampiri.sdk.nativead.model.Image;
import com.ampiri.sdk.nativead.model.NativeAssets;

import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.nazara_adfunnel.AdsFunnel;
import in.co.cc.nsdk.utils.NLog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most methods read and write fields through sInstance rather than this, so getInstance() callers
 * and the SDK callbacks all share one set of fields.
 */
public class AmpiriManager {
    private static AmpiriManager sInstance;
    private AmpiriAdsCallback adsCallback;
    private AmpiriVideoCallback videoCallback;
    private Activity mContext;
    private Dialog MyDialog;
    private String _ad_type;
    private Handler requestHandlerAds;
    private Handler requestHandlerVideo;
    private String TAG = "Ampiri";

    /**
     * Holds the response status text from the latest onAdFailed. sendCallBack adds it as Error_Msg
     * on error events.
     */
    private String ERROR_STR = null;
    /**
     * Both priorities stay -1 until setPriorities. They are passed to MediationManager, where
     * priority + 1 asks the next network in the chain to cache.
     */
    private int video_priority = -1;
    private int ads_priority = -1;
    private boolean ads_enable = false;
    /**
     * The working counters are decremented on each load and reset from the real_ values, which
     * keep the configured count.
     */
    public int video_weightage_counter = 1;
    public int ads_weightage_counter = 1;
    public int real_video_weightage_counter = 1;
    public int real_ads_weightage_counter = 1;

    /**
     * A null key means disabled. isEnabled tests only this field, so every public entry point
     * depends on enable having been called.
     */
    private String key=null;
    private boolean debug=false;
    private boolean sdk_debug=false;
    private boolean skippable=false;
    private boolean backKeyEnable=false;
    private boolean isVideoLoaded=false;
    private boolean isAdLoaded=false;
    /**
     * Timeouts are counted in timer ticks, and the timers tick once a second, so each value is
     * roughly a number of seconds.
     */
    private int TIME_OUT_INTERSTITIAL=0;
    private int TIME_OUT_VIDEO=0;
    /**
     * Request timestamps are in epoch milliseconds. The load times are elapsed milliseconds,
     * reported as LoadTime.
     */
    private long requestTimeVideo=0;
    private int loadTimeVideo=0;
    private long requestTimeInterstitial=0;
    private int loadTimeInterstitial=0;

    /**
     * Tick counters that the timer tasks compare against the timeouts. The stop methods reset them
     * to 0.
     */
    public int interstitial_time = 0;
    public int video_time = 0;

    private Timer countDownTimerInterstitial;
    private static TimerTask ttInterstitial =null;
    /**
     * Holds the ACTION_ code of the last interstitial event. It is -1 before any event and 9
     * (ACTION_REQUEST_TIME_OUT) after a timeout handoff. The timer hands off only while it is 0
     * (Requested).
     */
    public  int STATUS_INTERSTITIAL = -1;

    private Timer countDownTimerVideo;
    private static TimerTask ttVideo=null;
    public  int STATUS_VIDEO= -1;


    @Nullable
    private NativeAssetsAdCallback iListener;
    @Nullable
    private NativeAssetsAd nativeAssetsAd;
    /**
     * Assets from the latest onAdLoaded, handed to NativeAssetsFragment together with
     * nativeAssetsAd in showAd.
     */
    @NonNull NativeAssets nativeAssets;

    /**
     * Creates the shared instance on the first call. Later calls return the same object.
     */
    public static AmpiriManager getInstance() {
        if (sInstance == null) {
            sInstance = new AmpiriManager();
        }
        return sInstance;
    }
    private final int TYPE_INTERSTITIAL = 0;
    private final int TYPE_VIDEO = 1;

    /**
     * These codes are also stored in STATUS_INTERSTITIAL and STATUS_VIDEO, so ACTION_REQUESTED (0)
     * doubles as the "request still outstanding" marker that the timers check.
     */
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
     * Reused for every event: it is cleared and refilled on each call, and the same map object
     * goes to the app callback and to AdsFunnel.
     */
    HashMap<String, String> param= null;


    /**
     * Returns false and changes nothing when the activity is null or no key is set. Otherwise it
     * stores the activity and both callbacks and clears both loaded flags. Ad caching starts here
     * only when ads are enabled and mediation is not sequential. In sequential mode,
     * MediationManager is left to call cacheAds.
     */
    public boolean init(Activity mContext, AmpiriVideoCallback videoCallback, AmpiriAdsCallback adsCallback){
        boolean _ret = false;
        if (mContext == null  || !isEnabled()){
            MyLog("AmpiriManager Init failed");
        } else {
            this.mContext = mContext;
            this.videoCallback = videoCallback;
            this.adsCallback = adsCallback;

            sInstance.isVideoLoaded = false;
            sInstance.isAdLoaded = false;

            MyLog("===== Ampiri Video init key " + sInstance.key);
            if (sInstance.isAdsEnable()) {
                // The listener must exist before cacheAds runs, because cacheAds passes iListener
                // into NativeAssetsAdPool.load.
                setCallback();
                if (!MediationManager.getInstance().isSequential()) {
                    sInstance.cacheAds();
                }
                MyLog("===== Ampiri interstitial init");
            }
            _ret=true;
        }
        return _ret;
    }

    /**
     * Both values are in one-second ticks. For example, with ad_time 5 the counter climbs 0→5 on
     * the first five ticks, and the sixth tick, about 6 s after the request, hands off. With 0,
     * the first tick at 1 s hands off.
     */
    public void setTimeOut(int ad_time, int video_time)
    {
        sInstance.TIME_OUT_INTERSTITIAL = ad_time;
        sInstance.TIME_OUT_VIDEO = video_time;
    }

    /**
     * Sets both the configured and the working counts, so a new count takes effect at once.
     */
    public void setWeightageCount(int video_count, int ad_count)
    {
        sInstance.real_video_weightage_counter = video_count;
        sInstance.real_ads_weightage_counter = ad_count;

        sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
        sInstance.ads_weightage_counter = sInstance.real_ads_weightage_counter;
    }

    public void resetVideoWeightageCount()
    {
        sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
    }

    public void resetAdsWeightageCount()
    {
        sInstance.ads_weightage_counter = sInstance.real_ads_weightage_counter;
    }

    private void setLoadTimeVideo()
    {
        sInstance.loadTimeVideo = 0;
        sInstance.requestTimeVideo = System.currentTimeMillis();
    }

    private void stopLoadTimeVideo()
    {
        // Elapsed milliseconds since setLoadTimeVideo, cast to int. For example, a request at 1000
        // and a load at 3500 give 2500.
        sInstance.loadTimeVideo = (int) (System.currentTimeMillis() - sInstance.requestTimeVideo);
        sInstance.requestTimeVideo = 0;
    }

    private void setLoadTimeInterstitial()
    {
        sInstance.loadTimeInterstitial = 0;
        sInstance.requestTimeInterstitial = System.currentTimeMillis();
    }

    private void stopLoadTimeInterstitial()
    {
        // Same calculation for the interstitial, e.g. a request at 20000 and a failure at 24200
        // give a LoadTime of 4200.
        sInstance.loadTimeInterstitial = (int) (System.currentTimeMillis() - sInstance.requestTimeInterstitial);
    }

    private void startVideoTimer()
    {
        sInstance.video_time = 0;

        // A daemon timer whose task first runs after 1000 ms and then every 1000 ms.
        sInstance.countDownTimerVideo = new Timer(true);
        if (sInstance.countDownTimerVideo != null) {
            sInstance.createTTVideo();
            sInstance.countDownTimerVideo.scheduleAtFixedRate(ttVideo,1000,1000);
        }
    }

    private void createTTVideo()
    {
        ttVideo=new TimerTask() {
            @Override
            public void run() {
                // Once the tick count reaches TIME_OUT_VIDEO, caching moves to the next video
                // priority, but only while the status is still Requested. Setting it to 9 keeps a
                // later tick from handing off a second time.
                if(sInstance.video_time >= sInstance.TIME_OUT_VIDEO) {
                    sInstance.MyLog("cacheVideo " + sInstance.TAG +" STATUS_VIDEO  " + sInstance.STATUS_VIDEO + " = " + 0);
                    if (sInstance.STATUS_VIDEO == 0) {
                        MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority()+1);
                        sInstance.STATUS_VIDEO = 9;
                    }

                    if(sInstance.countDownTimerVideo != null) {
                        ttVideo.cancel();
                        ttVideo = null;
                        sInstance.countDownTimerVideo.cancel();
                        sInstance.countDownTimerVideo = null;
                    }
                }else{
                    sInstance.video_time++;
                }
            }
        };

    }

    private void stopVideoTimer()
    {
        sInstance.video_time = 0;

        if(sInstance.countDownTimerVideo != null) {
            if(ttVideo != null){
                ttVideo.cancel();
                ttVideo = null;
            }
            sInstance.countDownTimerVideo.cancel();
            sInstance.countDownTimerVideo = null;
        }
    }

    private void startInterstitialTimer()
    {
        // Cancels any running timer and resets the tick count first, so only one interstitial task
        // is live and each request starts counting from 0.
        sInstance.stopInterstitialTimer();

        sInstance.countDownTimerInterstitial = new Timer(true);
        if (sInstance.countDownTimerInterstitial != null) {
            sInstance.createTTInterstitial();
            sInstance.countDownTimerInterstitial.scheduleAtFixedRate(ttInterstitial,1000,1000);
        }
    }

    private void createTTInterstitial()
    {
        ttInterstitial = new TimerTask() {
            @Override
            public void run() {
                // Locking on sInstance and checking identity means a task that
                // stopInterstitialTimer has already cancelled or replaced exits without acting,
                // even if it was mid-run when that happened.
                synchronized (sInstance) {
                    if (ttInterstitial != this) {
                        return;
                    }
                    if(sInstance.interstitial_time >= sInstance.TIME_OUT_INTERSTITIAL) {
                        MyLog("cacheAds " + TAG +" STATUS_INTERSTITIAL  " + sInstance.STATUS_INTERSTITIAL + " = " + 0);
                        // The handoff fires only if no load or error has changed the status from
                        // 0. The status then becomes 9, so the handoff happens at most once per
                        // request.
                        if (sInstance.STATUS_INTERSTITIAL == 0) {
                            MediationManager.getInstance().cacheAds(sInstance.getAdsPriority()+1);
                            sInstance.STATUS_INTERSTITIAL = 9;
                        }

                        if(sInstance.countDownTimerInterstitial != null) {
                            // Cancels this task, then the timer. That ends the ticking after a
                            // timeout whether or not a handoff occurred.
                            cancel();
                            sInstance.countDownTimerInterstitial.cancel();
                            sInstance.countDownTimerInterstitial = null;
                        }
                    }else{
                        sInstance.interstitial_time++;
                    }
                }
            }
        };
    }

    /**
     * Shares the lock with the task body, so resetting the counter and cancelling cannot
     * interleave with a tick in progress.
     */
    private void stopInterstitialTimer()
    {
        synchronized (sInstance) {
            sInstance.interstitial_time = 0;

            if(sInstance.countDownTimerInterstitial != null) {
                if(ttInterstitial != null){
                    ttInterstitial.cancel();
                    ttInterstitial = null;
                }
                sInstance.countDownTimerInterstitial.cancel();
                sInstance.countDownTimerInterstitial = null;
            }
        }
    }

    /**
     * Does the work 1000 ms later on the main looper. If an ad is already loaded, it only marks
     * the status as Loaded (1) and stops the timer. Otherwise it requests a new ad, reports
     * Requested, starts the timeout timer and stamps the request time.
     */
    public void cacheAds() {
        if (!isEnabled() || !isAdsEnable()) {
            NLog.e("AmpiriManager not initialised");
        }else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (sInstance.isAdReady()) {
                        sInstance.STATUS_INTERSTITIAL = 1;
                        sInstance.stopInterstitialTimer();
                    } else {
                        // The SDK ad object is created once and reused by later reloads. onDestroy
                        // nulls it, so the next cacheAds builds a fresh one.
                        if (sInstance.nativeAssetsAd == null) {
                            if(sInstance.debug){
                                // Debug mode is pushed to the SDK only when it is true, and only
                                // when the ad object is first created.
                                Ampiri.setDebugMode(sInstance.debug);
                            }

                            //Create config
                            NativeAssetsConfig.Builder builder = new NativeAssetsConfig.Builder()
                                    .prefetchAdChoiceIcon(true)
                                    .prefetchIcon(true)
                                    .prefetchImage(true);

                            sInstance.nativeAssetsAd = NativeAssetsAdPool.load(sInstance.mContext, sInstance.key, builder, sInstance.iListener);
                        }

                        sInstance.nativeAssetsAd.reloadAd();

                        // This sets STATUS_INTERSTITIAL to 0 before the timer starts, which the
                        // timeout handoff depends on. sendCallBack returns early without setting
                        // it when adsCallback is null.
                        sendCallBack(TYPE_INTERSTITIAL, ACTION_REQUESTED);
                        sInstance.cacheNextAds();
                        sInstance.setLoadTimeInterstitial();
                    }
                }
            }, 1000);
        }
    }

    private void cacheNextAds() {
        sInstance.startInterstitialTimer();
    }

    private void cacheNextVideo() {
        sInstance.startVideoTimer();
    }

    /**
     * Each SDK event is routed through sendCallBack. onAdLoaded and onAdFailed also update the
     * loaded flag that isAdReady and cacheAds read.
     */
    private void setCallback() {
        sInstance.iListener = new NativeAssetsAdCallback() {
            @Override
            public void onAdLoaded(@NonNull NativeAssetsAd nativeAssetsAd, @NonNull NativeAssets nativeAssets) {
                sInstance.nativeAssetsAd = nativeAssetsAd;
                sInstance.nativeAssets = nativeAssets;
                sInstance.isAdLoaded = true;
                // The close handler in showAd reads this counter. For example, with a count of 3,
                // loads take it 3→2→1→0: the first two closes re-cache at this priority, and the
                // third moves to priority + 1.
                sInstance.ads_weightage_counter--;

                sendCallBack(TYPE_INTERSTITIAL, ACTION_LOADED);
            }

            @Override
            public void onAdFailed(@NonNull NativeAssetsAd nativeAssetsAd, @NonNull ResponseStatus responseStatus) {
                sInstance.isAdLoaded = false;
                ERROR_STR = responseStatus.toString();
                sendCallBack(TYPE_INTERSTITIAL, ACTION_ERROR);

                // The error event has already stopped the timer and set the status to 5. This way,
                // only this call passes caching to the next network, not the timer as well.
                MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
            }

            @Override
            public void onAdOpened(@NonNull NativeAssetsAd nativeAssetsAd) {
                sendCallBack(TYPE_INTERSTITIAL, ACTION_STARTED);
            }

            @Override
            public void onAdClicked(@NonNull NativeAssetsAd nativeAssetsAd) {
                sendCallBack(TYPE_INTERSTITIAL, ACTION_CLICKED);
            }
        };
    }

    /**
     * Returns false when no key is set. Otherwise it returns isVideoLoaded.
     */
    public boolean isVideoAvailable() {
        if (!isEnabled()){
            MyLog("AmpiriManager Init failed");
            return false;
        }else {return sInstance.isVideoLoaded;}
    }

    /**
     * Needs a key, ads enabled and a stored activity. The ad and assets are handed to
     * NativeAssetsFragment through a static setter together with a close observer, and the
     * fragment is then started as an activity. The ShowAd event and funnel entry are still sent
     * when a ClassCastException is caught.
     */
    public void showAd() {
        if (!isEnabled() || !isAdsEnable()) {
            NLog.e("AmpiriManager not initialised");
        }else {
            if(mContext != null) {
                //Show NativeAssestsAd
                try {
                    NativeAssetsFragment.setNativeAssets(sInstance.nativeAssetsAd, sInstance.nativeAssets, new AmpiriCloseObserver() {
                        @Override
                        public void onInterstitialClosed() {
                            sInstance.isAdLoaded = false;
                            sendCallBack(TYPE_INTERSTITIAL, ACTION_CLOSED);
                            // Choosing the next cache priority on close: in sequential mode with
                            // weightage, stay at this priority while the counter is above 0,
                            // otherwise move to the next. Sequential mode without weightage
                            // restarts at 0 when caching from the top, or else stays here.
                            // Non-sequential mode always re-caches at this priority.
                            if (MediationManager.getInstance().isSequential()) {
                                if (MediationManager.getInstance().isAdsCacheOnWeightage()) {
                                    if (sInstance.ads_weightage_counter > 0) {
                                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                                    } else {
                                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
                                    }
                                } else {
                                    if(MediationManager.getInstance().isCacheFromTop()){
                                        MediationManager.getInstance().cacheAds(0);
                                    }else{
                                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                                    }
                                }
                            } else {
                                MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                            }
                        }
                    });
                    Intent myIntent = new Intent(sInstance.mContext, NativeAssetsFragment.class);
                    sInstance.mContext.startActivity(myIntent);

                } catch (ClassCastException castException) {
                    Log.e(TAG, "Can't get fragment manager");
                    castException.printStackTrace();
                }

                sendCallBack(TYPE_INTERSTITIAL, ACTION_SHOW_INTERSTITIAL);
                // Records the show against this network's priority, passed as a decimal string.
                AdsFunnel.getInstance().adShownOnPriority("ampiri", sInstance.getAdsPriority()+"", 0);
            }
        }
    }

    /**
     * With an image, it shows the view and caps it at the image's own size when both dimensions
     * are positive. A null image clears the drawable and removes the view from layout with GONE.
     */
    private static void renderImageView(@NonNull ImageView imageView, Image image) {
        if (image != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setAdjustViewBounds(true);
            final int width = image.getWidth();
            final int height = image.getHeight();
            if(width > 0 && height > 0) {
                imageView.setMaxWidth(width);
                imageView.setMaxHeight(height);
            }
            imageView.setImageDrawable(image.getDrawable());
        } else {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false without a key or with ads disabled. Otherwise it returns the loaded flag,
     * which onAdLoaded sets and onAdFailed, the close observer and onDestroy clear.
     */
    public boolean isAdReady() {
        if (!isEnabled() || !isAdsEnable()) {
            MyLog("AmpiriManager Init failed");
            return false;
        }else {return sInstance.isAdLoaded;}
    }

    /**
     * Any non-null key enables the manager. debug is applied to the SDK in cacheAds, and sdk_debug
     * gates MyLog.
     */
    public void enable(String key, boolean debug, boolean sdk_debug)
    {
        this.key = key;
        this.debug = debug;
        this.sdk_debug = sdk_debug;
    }
    /**
     * Only clears the key. The loaded ad, the timers and the flags keep their state.
     */
    public void disable()
    {
        key = null;
    }
    public boolean isEnabled()
    {
        if(key == null){
            return false;
        }else {
            return true;
        }
    }
    /**
     * ads_enable gates every interstitial path, including sendCallBack's interstitial events.
     */
    public void setPriorities(int video_priority, int ads_priority, boolean ads_enable)
    {
        this.video_priority = video_priority;
        this.ads_priority = ads_priority;
        this.ads_enable = ads_enable;
    }
    public void setSkippable(boolean allowSkip, boolean allowBackKey)
    {
        skippable = allowSkip;
        backKeyEnable = allowBackKey;
    }
    private boolean getSkippable()
    {
        return skippable;
    }
    private boolean getBackKeyEnable()
    {
        return backKeyEnable;
    }
    public  int getVideoPriority(){
        return video_priority;
    }
    public  int getAdsPriority(){
        return ads_priority;
    }
    public  boolean isAdsEnable(){
        return ads_enable;
    }

    /**
     * Logs at error level, and only when sdk_debug was passed to enable.
     */
    private void MyLog(String logString)
    {
        if(sdk_debug)
            Log.e(TAG, "=====" + logString);
    }

    /**
     * onResume and onPause only log when no key is set. They have no other effect.
     */
    public  void onResume()
    {
        if (!isEnabled()){
            MyLog("Ampiri not initialised");
        }
    }
    public void onPause()
    {
        if (!isEnabled()){
            MyLog("Ampiri not initialised");
        }
    }
    public void onDestroy()
    {
        if(!isEnabled()){
            MyLog("Ampiri not initialised");
        }else{
            if(sInstance != null){
                // The ad is destroyed only while a key is set, and the reference is cleared.
                if (sInstance.nativeAssetsAd != null) {
                    sInstance.nativeAssetsAd.destroy();
                    sInstance.nativeAssetsAd = null;
                    sInstance.isAdLoaded = false;
                }
            }
        }
    }

    /**
     * Interstitial events need adsCallback and ads_enable, and video events need videoCallback. An
     * early return skips both the STATUS update and the funnel log. A status code with no case in
     * the switch still reaches the funnel with only the network and ad type keys.
     */
    private void sendCallBack(int at, int status)
    {
        if(param == null){
            param= new HashMap<>();
        }
        param.clear();
        param.put("Ad Network", TAG);

        if(at == TYPE_INTERSTITIAL){
            if(sInstance.adsCallback == null || !isAdsEnable()){
                return;
            }
            param.put("Ad type", "Interstitial");
            switch (status){
                case ACTION_REQUESTED:
                    sInstance.STATUS_INTERSTITIAL = ACTION_REQUESTED;
                    param.put("Action", "Requested");
                    sInstance.adsCallback.onAdRequestSend(param);
                    MyLog(TAG +" Interstitial ACTION_REQUESTED");
                    break;
                case ACTION_LOADED:
                    // The load clock and the timeout timer are stopped before the status becomes
                    // Loaded, so no pending tick can hand off a request that has already answered.
                    sInstance.stopLoadTimeInterstitial();
                    param.put("LoadTime", ""+sInstance.loadTimeInterstitial);
                    sInstance.stopInterstitialTimer();

                    sInstance.STATUS_INTERSTITIAL = ACTION_LOADED;
                    param.put("Action", "Loaded");
                    sInstance.adsCallback.OnAdLoaded(param);
                    // Clears MediationManager's interstitial retry state after a successful load.
                    MediationManager.getInstance().resetRetryInterstitial();
                    MyLog(TAG +" Interstitial ACTION_LOADED");
                    break;
                case ACTION_STARTED:
                    param.put("Action", "Opened");
                    sInstance.adsCallback.OnAdOpened(param);
                    MyLog(TAG +" Interstitial ACTION_STARTED");
                    break;
                case ACTION_CLICKED:
                    param.put("Action", "Clicked");
                    sInstance.adsCallback.OnAdClicked(param);
                    MyLog(TAG +" Interstitial ACTION_CLICKED");
                    break;
                case ACTION_CLOSED:
                    sInstance.STATUS_INTERSTITIAL = ACTION_CLOSED;
                    param.put("Action", "Closed");
                    sInstance.adsCallback.OnAdClosed(param);
                    MyLog(TAG +" Interstitial ACTION_CLOSED");
                    break;
                case ACTION_ERROR:
                    // The error path mirrors the loaded path: LoadTime is recorded and the timer
                    // stopped before the status becomes 5.
                    sInstance.stopLoadTimeInterstitial();
                    param.put("LoadTime", "" + sInstance.loadTimeInterstitial);
                    sInstance.stopInterstitialTimer();

                    sInstance.STATUS_INTERSTITIAL = ACTION_ERROR;
                    param.put("Action", "Fail To Load");
                    if(ERROR_STR != null) {
                        param.put("Error_Msg", ERROR_STR);
                    }
                    sInstance.adsCallback.OnAdError(param);
                    MyLog(TAG + " Interstitial ACTION_ERROR " + ERROR_STR);
                    break;
                case ACTION_SHOW_INTERSTITIAL:
                    param.put("Action", "ShowAd");
                    sInstance.adsCallback.onShowAd(param);
                    MyLog(TAG +" Interstitial ACTION_SHOW_INTERSTITIAL");
                    break;
            }
        }else if(at == TYPE_VIDEO){
            if(sInstance.videoCallback == null){
                return;
            }
            param.put("Ad type", "Video");
            switch (status){
                case ACTION_REQUESTED:
                    sInstance.STATUS_VIDEO = ACTION_REQUESTED;
                    param.put("Action", "Requested");
                    sInstance.videoCallback.onAdRequestSend(param);
                    MyLog(TAG +" Rewarded Video ACTION_REQUESTED");
                    break;
                case ACTION_LOADED:
                    // Same ordering as the interstitial load: stop the clock and the timer, then
                    // mark the status Loaded and clear the video retry state.
                    sInstance.stopLoadTimeVideo();
                    param.put("LoadTime", ""+sInstance.loadTimeVideo);
                    sInstance.stopVideoTimer();

                    sInstance.STATUS_VIDEO = ACTION_LOADED;
                    param.put("Action", "Loaded");
                    sInstance.videoCallback.OnAdLoaded(param);
                    MediationManager.getInstance().resetRetryVideo();
                    MyLog(TAG +" Video ACTION_LOADED");
                    break;
                case ACTION_STARTED:
                    param.put("Action", "Started");
                    sInstance.videoCallback.OnAdOpened(param);
                    MyLog(TAG +" Video ACTION_STARTED");
                    break;
                case ACTION_CLICKED:
                    param.put("Action", "Clicked");
                    sInstance.videoCallback.OnAdClicked(param);
                    MyLog(TAG +" Video ACTION_CLICKED");
                    break;
                case ACTION_CLOSED:
                    sInstance.STATUS_VIDEO = ACTION_CLOSED;
                    param.put("Action", "Closed");
                    sInstance.videoCallback.OnAdClosed(param);
                    MyLog(TAG +" Rewarded Video ACTION_CLOSED");
                    break;
                case ACTION_ERROR:
                    sInstance.stopLoadTimeVideo();
                    param.put("LoadTime", "" + sInstance.loadTimeVideo);
                    sInstance.stopVideoTimer();

                    sInstance.STATUS_VIDEO = ACTION_ERROR;
                    param.put("Action", "Fail to Load");
                    if(ERROR_STR != null) {
                        param.put("Error_Msg", ERROR_STR);
                    }
                    sInstance.videoCallback.OnAdError(param);
                    MyLog(TAG + " Video ACTION_ERROR " + ERROR_STR);
                    break;
                case ACTION_GRATIFY:
                    param.put("Action", "Gratified");
                    sInstance.videoCallback.OnVideoEnded(param);
                    MyLog(TAG +" Rewarded Video ACTION_GRATIFY");
                    break;
                case ACTION_SHOW_VIDEO:
                    param.put("Action", "ShowVideo");
                    param.put("Ad type", "Video");
                    sInstance.videoCallback.onShowVideo(param);
                    MyLog(TAG +" Rewarded Video ACTION_SHOW_VIDEO");
                    break;
            }
        }
        // Every event that gets past the early returns is logged here with the same map that was
        // just passed to the app callback.
        AdsFunnel.getInstance().TDLogEvent(param);
    }
}
