/*
 * Wraps the Zapr video and interstitial SDK objects behind one shared instance that a mediation
 * layer drives by priority. Configuration calls (enable, setPriorities, setTimeOut,
 * setWeightageCount, setSkippable) come before init, which builds both ad objects on the main
 * looper and wires their SDK listeners. cacheVideo and cacheAds send requests, and each starts a
 * one-second timer that passes a still-pending request to MediationManager at the next priority.
 * Every SDK event goes through sendCallBack, which updates the STATUS fields, gives a small map to
 * the app callbacks and logs it to AdsFunnel. Close and error events then ask MediationManager to
 * cache again at the same, next or top priority.
 */
package in.co.cc.nsdk.ad.zapr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zalteza.zapr.bannersdk.ZaprInterstitialAd;
import com.zalteza.zapr.bannersdk.ZaprInterstitialAdEventListener;
import com.zalteza.zapr.basesdk.AdStatusListener;
import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.videosdk.ZaprVideoAd;
import com.zalteza.zapr.videosdk.ZaprVideoAdEventListener;
import com.zalteza.zapr.videosdk.net.VideoAdResponse;
import com.zalteza.zaprSdkBase.Zapr;

import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.nazara_adfunnel.AdsFunnel;
import in.co.cc.nsdk.utils.NLog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ZaprAdsManager {

    /**
     * Sent as the "Ad Network" value in every event map and used as the prefix of log lines.
     */
    private String TAG = "Zapr";
    /**
     * Nearly every method reads and writes state through this field rather than through this, so
     * the manager has to come from getInstance, the only place that assigns it.
     */
    private static ZaprAdsManager sInstance=null;

    private Activity mContext;

    private String ERROR_STR_ADS =null;
    private String ERROR_STR_VIDEO =null;

    private int video_priority = -1;
    private int ads_priority=-1;
    private boolean ads_enable=false;
    /**
     * Each successful load decrements a working counter, and in weightage mode the close handler
     * compares it with zero. The real_ counters hold the configured start values that the reset
     * methods copy back.
     */
    public int video_weightage_counter = 1 ,ads_weightage_counter= 1 ,real_video_weightage_counter = 1 ,real_ads_weightage_counter = 1;

    /*
    * Ad unit id for interstitial ads.
    */
    private String key = null;
    /*
    Ad unit id for video
     */
    private String key2 = null;
    /**
     * Passed to the video ad's close-button switch during init, so it must be set before init
     * runs.
     */
    private boolean skippable = false;

    /*Debug mode on/off flag*/
    private boolean debug=false;
    /**
     * Gates only MyLog output. The separate debug flag turns on SDK test mode and verbose SDK
     * logging.
     */
    private boolean sdk_debug=false;
    /**
     * onVideoAdFinished sets it, and start and close clear it. A close that follows a full play
     * therefore reports Gratified instead of Closed.
     */
    private boolean isZaprAdFinished = false;
    /**
     * These two flags are the only source of readiness for isVideoAvailable, isAdReadyToShow and
     * isAdReady. They turn true on the SDK ready or loaded callbacks and false on show, close,
     * error or a new response.
     */
    private boolean isZaprVidAvailable = false;
    private boolean isZaprAdsAvailable = false;
    private ZaprInterstitialAd mZaprInterstitialAd;
    private ZaprVideoAd mZaprVideoAd;

    /**
     * Each timer is a daemon Timer, so its task runs on the timer's own thread, not the main
     * thread. The task fields are static and are replaced on each start.
     */
    private Timer countDownTimerInterstitial;
    private Timer countDownTimerVideo;
    private static TimerTask ttVideo=null;
    private static TimerTask ttInterstitial=null;
    private Handler requestHandlerAds;
    private Handler requestHandlerVideo;
    private ZaprInterstitialAdEventListener iZaprInterstitialAdEventListener;
    private ZaprVideoAdEventListener iZaprVideoAdEventListener;
    private ZaprVideoCallback videoCallback;
    private ZaprAdsCallback adsCallback;
    /**
     * Measured in one-second timer ticks and compared with interstitial_time and video_time.
     */
    private int TIME_OUT_INTERSTITIAL=0;
    private int TIME_OUT_VIDEO=0;
    private int loadTimeVideo=0;
    /**
     * Wall-clock milliseconds. On success the reported LoadTime comes from the request/load stamp
     * pair; on failure it comes from the loadTime fields.
     */
    private long VideoRequestTime=0,VideoLoadTime=0;
    private long requestTimeVideo=0,requestTimeInterstitial=0;
    private int loadTimeInterstitial=0;
    private long InterstitialRequestTime=0,InterstitialLoadTime=0;

    public int interstitial_time=0,video_time=0;
    /**
     * Holds the last action code recorded: 0 requested, 1 loaded, 4 closed, 5 error, or 9 once a
     * timeout has passed the request on. The timer tasks act only while it is still 0.
     */
    public int STATUS_INTERSTITIAL=-1,STATUS_VIDEO=-1;
    // callback
    private final int TYPE_INTERSTITIAL=0;
    private final int TYPE_VIDEO=1;
    /**
     * These action codes are also the values stored in the STATUS fields, so ACTION_REQUESTED
     * being 0 is what the timeout check relies on.
     */
    private final int ACTION_REQUESTED=0;
    private final int ACTION_LOADED=1;
    private final int ACTION_STARTED=2;
    private final int ACTION_CLICKED=3;
    private final int ACTION_CLOSED=4;
    private final int ACTION_ERROR=5;
    private final int ACTION_GRATIFY=6;
    private final int ACTION_SHOW_VIDEO=7;
    private final int ACTION_SHOW_INTERSTITIAL=8;
    private final int ACTION_REQUEST_TIME_OUT=9;
    private final int ACTION_RESPONSE_REC=10;
    private final int ACTION_INTERSTITIAL_ALREADY_LOADED=11;
    private final int ACTION_INTERSTITIAL_REQUEST_BLOCKED=12;
    private final int ACTION_VIDEO_ALREADY_LOADED=13;
    private final int ACTION_VIDEO_REQUEST_BLOCKED=14;
    private int AD_TYPE=TYPE_VIDEO;
    /**
     * One map serves every sendCallBack call and is cleared and refilled each time. A callback
     * that keeps the reference will see it overwritten by the next event.
     */
    HashMap<String,String> param=null;

    /**
     * Creates the shared instance lazily without locking. The first call creates it and later
     * calls return the same object.
     */
    public static ZaprAdsManager getInstance(){
        if(sInstance==null){
            sInstance=new ZaprAdsManager();
        }
        return sInstance;
    }

    /*
    * Initialise the video with the context and callback functions
    * */
    public boolean init(final Activity context, final ZaprVideoCallback VideoCallback, final ZaprAdsCallback AdsCallback){

        // Returns true as soon as the setup task is posted, before the SDK objects exist. It
        // returns false for a null activity, a manager with no key, or an exception thrown before
        // the post.
        boolean status=false;
        if(context==null || !isEnabled()){
            MyLog("ZaprAdsManager Init failed");
            return status;
        }
        MyLog("ZaprAdsManager INIT *****************************");
        try{
            this.mContext = context;

            // Setup runs only while no video object exists, so after a successful init a repeat
            // call just replaces mContext. onDestroy clears the object so that the next init
            // rebuilds both ads.
            if (sInstance.mZaprVideoAd==null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The app callbacks are stored inside the posted task. Events sent before
                        // the task runs find null callbacks, and sendCallBack drops them.
                        sInstance.videoCallback=VideoCallback;
                        sInstance.adsCallback=AdsCallback;

                                /*
                                * The user will not be asked for any permissions to collect information required to show the ads.
                                * */
                        Zapr.setRequestForPermissionsEnabled(false);

                        // Zapr.start receives the application context, while the ad objects below
                        // are built with the activity.
                        Zapr.start(sInstance.mContext.getApplicationContext());

                        if (sInstance.debug) {
                            Log.setLogLevel(Log.LOG_LEVEL.verbose);
                        } else {
                            Log.setLogLevel(Log.LOG_LEVEL.error);
                        }

                        sInstance.mZaprVideoAd = new ZaprVideoAd(sInstance.mContext);

                        if (sInstance.debug) {
                            sInstance.mZaprVideoAd.setTestModeEnabled(true);
                        }

                        sInstance.mZaprVideoAd.setRequestForPermissionsEnabled(false);
                        sInstance.mZaprVideoAd.enableVideoAdCloseButton(getSkippable());

                        // The listener field is built here and must exist before the registration
                        // on the next lines. Registering first would pass a null listener.
                        setCallbackVideo();

                        sInstance.mZaprVideoAd.setZaprVideoAdEventListener(sInstance.iZaprVideoAdEventListener);
                        sInstance.mZaprVideoAd.setAdServerUrl("https://asg.zapr.in/zapr");
                        sInstance.mZaprVideoAd.setAdUnitId(sInstance.key2);
                        sInstance.mZaprVideoAd.setMaxDuration(300);
                        sInstance.mZaprVideoAd.setMinDuration(5);

                        // In sequential mode no request is made here; otherwise this network
                        // starts caching immediately.
                        if (!MediationManager.getInstance().isSequential()) {
                            sInstance.cacheVideo();
                        }

                        // The availability flag is cleared after the first request is issued, and
                        // the SDK ready callback sets it again.
                        sInstance.isZaprVidAvailable = false;
                        sInstance.setVideoStatus();

                        // The interstitial object is created only when setPriorities enabled ads
                        // before init. Otherwise it stays null, and cacheAds and showAd return
                        // early.
                        if (isAdsEnable()) {
                            sInstance.mZaprInterstitialAd = new ZaprInterstitialAd(sInstance.mContext);

                            if (sInstance.debug) {
                                sInstance.mZaprInterstitialAd.setTestModeEnabled(true);
                            }

                            sInstance.mZaprInterstitialAd.setRequestForPermissionsEnabled(false);
                            setAdsCallback();
                            sInstance.mZaprInterstitialAd.setInterstitialAdEventListener(sInstance.iZaprInterstitialAdEventListener);
                            sInstance.mZaprInterstitialAd.setAdUnitId(sInstance.key);

                            sInstance.mZaprInterstitialAd.setAdServerUrl("https://asg.zapr.in/zapr");

                            if (!MediationManager.getInstance().isSequential()) {
                                sInstance.cacheAds();
                            }

                            sInstance.setAdsStatus();
                            sInstance.isZaprAdsAvailable = false;

                        }

                        MyLog("*********************************************************************key " + sInstance.key);
                    }
                });
            }
            status=true;

        }catch (Exception e){
            e.printStackTrace();
        }
        return status;
    }

    /*
    * set time out for interstitial and video ads
    * */
    public void setTimeOut(int ads,int video){
        // Both values count in seconds because each timer tick adds one. A value of 0 makes the
        // first tick, one second after the request, a timeout.
        sInstance.TIME_OUT_INTERSTITIAL =ads;
        sInstance.TIME_OUT_VIDEO =video;
    }

    /*
    * Set weightage counter value
    * eg: setWeightageCount(5,2);
    * */
    public void setWeightageCount(int vdo_count,int ads_count){
        // Example: with setWeightageCount(5,2), a video loads five times and an interstitial twice
        // at this priority before a close moves weightage-mode caching to the next priority.
        sInstance.real_video_weightage_counter=vdo_count;
        sInstance.real_ads_weightage_counter=ads_count;

        sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
        sInstance.ads_weightage_counter = sInstance.real_ads_weightage_counter;
    }

    /**
     * Restores only the working video counter to its configured value; the ads counter is
     * untouched.
     */
    public void resetVideoWeightageCount(){
        sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
    }

    public void resetAdsWeightageCount(){
        sInstance.ads_weightage_counter = sInstance.real_ads_weightage_counter;
    }

    /**
     * Clears the previous elapsed time and stamps the request start. stopLoadTimeVideo pairs with
     * it on load or error.
     */
    private void setLoadTimeVideo(){
        sInstance.loadTimeVideo=0;
        sInstance.requestTimeVideo=System.currentTimeMillis();
    }

    private void stopLoadTimeVideo(){
        // A zero start stamp means no request is pending, so the elapsed time is 0. Example: a
        // start of 10000 ms and a stop at 12500 ms gives 2500. The start is then cleared, so a
        // second stop reads 0.
        sInstance.loadTimeVideo = sInstance.requestTimeVideo == 0 ? 0 : (int)(System.currentTimeMillis()-sInstance.requestTimeVideo);
        sInstance.requestTimeVideo=0;
    }

    private void setLoadTimeInterstitial(){
        sInstance.loadTimeInterstitial=0;
        sInstance.requestTimeInterstitial=System.currentTimeMillis();
    }

    private void stopLoadTimeInterstitial(){
        // Measures from the last request stamp, which stays set after this call.
        sInstance.loadTimeInterstitial = (int)(System.currentTimeMillis()-sInstance.requestTimeInterstitial);
    }

    /**
     * Any running timer is cancelled first, so only one video timeout is active. Ticks start one
     * second after the request and repeat each second.
     */
    private void startVideoTimer() {
        sInstance.stopVideoTimer();
        sInstance.video_time=0;
        sInstance.countDownTimerVideo = new Timer(true);
        if(sInstance.countDownTimerVideo!=null){
            sInstance.createTTVideo();
            sInstance.countDownTimerVideo.scheduleAtFixedRate(ttVideo,1000,1000);
        }

    }

    private void createTTVideo(){
        ttVideo=new TimerTask() {
            @Override
            public void run() {
                // Example with TIME_OUT_VIDEO 3: ticks at 1, 2 and 3 seconds raise video_time to
                // 3, and the tick at 4 seconds takes this branch.
                if (sInstance.video_time >= sInstance.TIME_OUT_VIDEO) {
                    sInstance.MyLog("cacheVideo " +sInstance.TAG+ " STATUS_VIDEO  " + sInstance.STATUS_VIDEO+ " = 0");
                    // Only a request still pending (status 0) goes to MediationManager with the
                    // next priority and is marked 9. If the status has changed, the timer is just
                    // shut down.
                    if(sInstance.STATUS_VIDEO == 0){
                        MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                        sInstance.STATUS_VIDEO = sInstance.ACTION_REQUEST_TIME_OUT;
                    }
                    // The task cancels itself and its timer and clears both fields, so a later
                    // stopVideoTimer finds nothing to cancel.
                    Timer timer = sInstance.countDownTimerVideo;
                    if (timer != null) {
                        this.cancel();
                        sInstance.ttVideo=null;
                        timer.cancel();
                        sInstance.countDownTimerVideo=null;
                    }
                } else {
                    sInstance.video_time++;
                }
            }
        };
    }

    /**
     * Resets the tick count and cancels the task and the timer. It runs on load, on error, when a
     * video is already available and before each new timer start.
     */
    private void stopVideoTimer(){
        sInstance.video_time=0;
        if(sInstance.countDownTimerVideo!=null){
            if(sInstance.ttVideo!=null){
                sInstance.ttVideo.cancel();
                sInstance.ttVideo=null;
            }
            sInstance.countDownTimerVideo.cancel();
            sInstance.countDownTimerVideo=null;
        }
    }

    /**
     * Relies on stopInterstitialTimer to reset interstitial_time to 0 before the new timer starts.
     */
    private void startInterstitialTimer(){
        sInstance.stopInterstitialTimer();
        sInstance.countDownTimerInterstitial = new Timer(true);
        if(sInstance.countDownTimerInterstitial!=null){
            sInstance.createTTInterstitial();
            sInstance.countDownTimerInterstitial.scheduleAtFixedRate(ttInterstitial,1000,1000);
        }

    }

    private void createTTInterstitial(){
        ttInterstitial=new TimerTask() {
            @Override
            public void run() {
                // Same rule as the video task: a pending interstitial request (status 0) goes to
                // MediationManager with the next priority and is marked 9.
                if (sInstance.interstitial_time >= sInstance.TIME_OUT_INTERSTITIAL) {
                    MyLog("cacheAds " + TAG + " STATUS_INTERSTITIAL  " + sInstance.STATUS_INTERSTITIAL + " = 0");
                    if(sInstance.STATUS_INTERSTITIAL == 0){
                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
                        sInstance.STATUS_INTERSTITIAL = sInstance.ACTION_REQUEST_TIME_OUT;
                    }
                    Timer timer = sInstance.countDownTimerInterstitial;
                    if (timer != null) {
                        // The task and the timer are cancelled and the timer field is cleared. The
                        // static task field keeps its reference until the next stop or start
                        // replaces it.
                        this.cancel();
                        timer.cancel();
                        sInstance.countDownTimerInterstitial=null;
                    }
                } else {
                    sInstance.interstitial_time++;
                }
            }
        };

    }

    private void stopInterstitialTimer(){
        sInstance.interstitial_time=0;
        if(sInstance.countDownTimerInterstitial!=null){
            if(sInstance.ttInterstitial!=null){
                sInstance.ttInterstitial.cancel();
                sInstance.ttInterstitial=null;
            }
            sInstance.countDownTimerInterstitial.cancel();
            sInstance.countDownTimerInterstitial=null;
        }
    }
    /*
    * Caches the video
    *
    * */
    public void cacheVideo() {
        // Enablement depends on the interstitial key. The video unit id comes from key2, which
        // this check does not read.
        if( !isEnabled() ) {
            NLog.e("ZaprAdsManager not initialised");
            return;
        }
        // Returns silently until init's posted setup has created the video object.
        if(sInstance.mZaprVideoAd==null){
            return;
        }
        // When a video is already held, no network call is made: the status becomes loaded and any
        // pending timeout is cancelled, but no Loaded callback is sent.
        if(sInstance.isVideoAvailable()){
            sInstance.STATUS_VIDEO=sInstance.ACTION_LOADED;
            sInstance.stopVideoTimer();
        }else{
            // REQUESTED must set STATUS_VIDEO to 0 before the timer starts, and it does so only
            // when a video callback is registered. loadAd runs on the calling thread, whereas the
            // interstitial load is posted to the UI thread.
            sInstance.mZaprVideoAd.loadAd();
            sendCallBack(TYPE_VIDEO,ACTION_REQUESTED);
            sInstance.VideoRequestTime=System.currentTimeMillis();
            sInstance.cacheNextVideo();
            sInstance.setLoadTimeVideo();
        }
    }

    /*
* Caches the ads
*
* */
    public void cacheAds() {
        // Needs both a key and ads enabled through setPriorities; either failure logs the same
        // message.
        if( !isEnabled() || !isAdsEnable() ) {
            NLog.e("ZaprAdsManager not initialised");
            return;
        }
        if(sInstance.mZaprInterstitialAd==null){
            return;
        }
        // An interstitial that is already loaded only marks the status and cancels the timer.
        if(sInstance.isAdReady()){
            sInstance.STATUS_INTERSTITIAL=ACTION_LOADED;
            sInstance.stopInterstitialTimer();
        }else{

            // The SDK load is posted to the activity's UI thread, so it may run after the request
            // stamp, callback and timer below.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sInstance.mZaprInterstitialAd.loadInterstitialAd();
                }
            });
            sInstance.InterstitialRequestTime=System.currentTimeMillis();
            sendCallBack(TYPE_INTERSTITIAL,ACTION_REQUESTED);
            sInstance.cacheNextAds();
            sInstance.setLoadTimeInterstitial();
        }
    }

    private void cacheNextAds() {
        sInstance.startInterstitialTimer();
    }
    private void cacheNextVideo() {
        sInstance.startVideoTimer();
    }

    /**
     * Each listener event first updates isZaprAdsAvailable and then reports through sendCallBack.
     * Close and failure also decide which priority MediationManager caches from next.
     */
    private void setAdsCallback(){
        sInstance.iZaprInterstitialAdEventListener=new ZaprInterstitialAdEventListener() {

            @Override
            public void onInterstitialAdLoaded() {
                sInstance.isZaprAdsAvailable=true;
                // Each load uses up one unit of the weightage counter that onInterstitialAdClosed
                // checks.
                sInstance.ads_weightage_counter--;
                sendCallBack(TYPE_INTERSTITIAL,ACTION_LOADED);
            }

            @Override
            public void onInterstitialAdShown() {

                sInstance.isZaprAdsAvailable = false;
                sendCallBack(TYPE_INTERSTITIAL,ACTION_STARTED);

            }

            @Override
            public void onInterstitialAdClicked() {
                sendCallBack(TYPE_INTERSTITIAL,ACTION_CLICKED);
            }

            @Override
            public void onInterstitialAdClosed() {

                sInstance.isZaprAdsAvailable = false;
                sendCallBack(TYPE_INTERSTITIAL,ACTION_CLOSED);
                // In non-sequential mode the same priority is cached again straight away. The
                // weightage and top-first rules below apply only in sequential mode.
                if (!MediationManager.getInstance().isSequential()) {
                    MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                    return;
                }

                // Example with counter 2: the close after the first load sees 1 and recaches this
                // priority; the close after the second load sees 0 and moves to priority + 1.
                // Without weightage, cache-from-top restarts at 0; otherwise this priority is
                // reused.
                if (MediationManager.getInstance().isAdsCacheOnWeightage()) {

                    if (sInstance.ads_weightage_counter <= 0) {
                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
                    } else {
                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                    }
                }else if(MediationManager.getInstance().isCacheFromTop()){
                    MediationManager.getInstance().cacheAds(0);
                }else {
                    MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                }
            }

            @Override
            public void onFailedToLoadInterstitialAd(int errorCode, String errorMessage) {
                sInstance.isZaprAdsAvailable = false;
                ERROR_STR_ADS=errorMessage;
                sendCallBack(TYPE_INTERSTITIAL,ACTION_ERROR);
                // A failed load always passes the request to the next priority, whatever the
                // mediation mode.
                MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
            }
        };

    }

    /**
     * Both notices only reach the event log: their switch cases add an Action entry but call no
     * app callback.
     */
    private void setAdsStatus(){
        sInstance.mZaprInterstitialAd.setAdStatusListener(new AdStatusListener() {
            @Override
            public void adAlreadyLoaded() {
                sendCallBack(TYPE_INTERSTITIAL, ACTION_INTERSTITIAL_ALREADY_LOADED);
            }

            @Override
            public void adRequestBlocked(int blockTimeInSec) {
                sendCallBack(TYPE_INTERSTITIAL, ACTION_INTERSTITIAL_REQUEST_BLOCKED);
            }
        });
    }
    /*
    * Assign callback functions
    * */
    private void setCallbackVideo(){

        // Availability turns true only in onAdReady. The start, finish and close events together
        // decide between a reward and a plain close.
        sInstance.iZaprVideoAdEventListener=new ZaprVideoAdEventListener() {
            @Override

            public void onVideoAdClicked() {
                sendCallBack(TYPE_VIDEO,ACTION_CLICKED);
            }

            @Override
            public void onVideoAdStarted() {
                sInstance.isZaprVidAvailable = false;
                sendCallBack(TYPE_VIDEO,ACTION_STARTED);

                sInstance.isZaprAdFinished = false;
            }

            @Override
            public void onVideoPlayerClosed() {
                // Gratified is sent only when onVideoAdFinished fired after the last start.
                // Closing before the video finishes reports Closed.
                if( isZaprAdFinished ) {
                    sendCallBack(TYPE_VIDEO,ACTION_GRATIFY);
                } else {
                    sendCallBack(TYPE_VIDEO, ACTION_CLOSED);
                }

                sInstance.isZaprVidAvailable = false;
                sInstance.isZaprAdFinished = false;
                // Recaching follows the same rules as the interstitial close, using the video
                // counter and the video priority.
                if (!MediationManager.getInstance().isSequential()) {
                    MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                    return;
                }

                if (MediationManager.getInstance().isVideoCacheOnWeightage()) {

                    if (sInstance.video_weightage_counter <= 0) {
                        MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                    } else {
                        MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                    }
                }else if(MediationManager.getInstance().isCacheFromTop()){
                    MediationManager.getInstance().cacheVideo(0);
                }else {
                    MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                }

            }

            @Override
            public void onVideoAdError(int errorCode, String errorMessage) {
                sInstance.isZaprVidAvailable = false;
                ERROR_STR_VIDEO=errorMessage;
                sendCallBack(TYPE_VIDEO,ACTION_ERROR);

                // As with the interstitial failure, an error always moves to the next priority.
                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
            }

            @Override
            public void onVideoAdFinished() {
                sInstance.isZaprVidAvailable = false;
                isZaprAdFinished = true;

            }

            @Override
            public void onAdReady(VideoAdResponse videoAdResponse, String adMarkup) {
                // Decrements the counter for each ready ad. A counter set to 1 therefore moves on
                // at the first close.
                isZaprVidAvailable = true;
                sInstance.video_weightage_counter--;
                sendCallBack(TYPE_VIDEO,ACTION_LOADED);
            }

            @Override
            public void onResponseReceived(VideoAdResponse videoAdResponse) {
                // A response clears availability until onAdReady confirms the ad can be shown. The
                // RESPONSE event reaches only the log.
                sInstance.isZaprVidAvailable = false;
               sendCallBack(TYPE_VIDEO,ACTION_RESPONSE_REC);
            }
        };

    }
    /**
     * The same log-only notices as setAdsStatus, for the video object.
     */
    private void setVideoStatus(){
        sInstance.mZaprVideoAd.setAdStatusListener(new AdStatusListener() {
            @Override
            public void adAlreadyLoaded() {
                sendCallBack(TYPE_VIDEO, ACTION_VIDEO_ALREADY_LOADED);
            }

            @Override
            public void adRequestBlocked(int blockTimeInSec) {
                sendCallBack(TYPE_VIDEO, ACTION_VIDEO_REQUEST_BLOCKED);
            }
        });
    }

    /**
     * Returns the video availability flag once the manager is enabled and an activity is given. No
     * interstitial state is read.
     */
    public boolean isAdReadyToShow(Activity mContext, String type, int adstatus){
        boolean status=false;
        if( !isEnabled() ) {
            MyLog("ZaprAdsManager not initialised");
            return status;
        }
        if(mContext==null){
            MyLog("ZaprAdsManager isAdReadyToShow failed");
            return status;
        }
        MyLog("isAdReadyTOoShow =====  isAdReadyToShow " + sInstance.isZaprVidAvailable);

        status = sInstance.isZaprVidAvailable;
        return status;

    }

    /**
     * Reports the interstitial flag. This needs a key, ads enabled through setPriorities and an
     * activity stored by init.
     */
    public boolean isAdReady(){
        boolean status=false;
        if( !isEnabled() || !isAdsEnable() ) {
            MyLog("ZaprAdsManager not initialised");
            return status;
        }
        if(mContext==null){
            MyLog("ZaprAdsManager isAdReadyToShow failed");
            return status;
        }
        status = sInstance.isZaprAdsAvailable;
        return status;

    }

    /**
     * On the UI thread, sends ShowAd to the app and the log, asks the SDK to show, then records
     * the show in AdsFunnel with type 0 at the interstitial priority.
     */
    public void showAd(){
        if( !isEnabled() || !isAdsEnable() ) {
            MyLog("ZaprAdsManager not initialised");
            return;
        }
        if(sInstance.mZaprInterstitialAd==null){
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendCallBack(TYPE_INTERSTITIAL,ACTION_SHOW_INTERSTITIAL);
                sInstance.mZaprInterstitialAd.showInterstitialAd();

                AdsFunnel.getInstance().adShownOnPriority("zaprads",sInstance.getAdsPriority() + "", 0);
            }
        });
    }

    /**
     * Also returns false while the video object does not exist, that is, before init's setup has
     * run or after onDestroy.
     */
    public boolean isVideoAvailable(){
        boolean status=false;
        if( !isEnabled() ) {
            MyLog("ZaprAdsManager not initialised");
            return status;
        }
        if(mContext==null || sInstance.mZaprVideoAd==null){
            MyLog("ZaprAdsManager isAdReadyToShow failed");
            return status;
        }
        status = sInstance.isZaprVidAvailable;
        return status;
    }

    /*
    * Show video ad
    * */
    public void showVideo(){

        // mContext is the activity stored by init, so this method must follow a successful init.
        if( !isEnabled()) {
            MyLog("ZaprAdsManager not initialised");
            return;
        }

        if(sInstance.mZaprVideoAd==null){
            return;
        }
        // Same sequence as showAd, recorded with type 1 at the video priority.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendCallBack(TYPE_VIDEO,ACTION_SHOW_VIDEO);
                sInstance.mZaprVideoAd.showVideoAd();

                AdsFunnel.getInstance().adShownOnPriority("zaprads",sInstance.getVideoPriority()+"",1);
            }
        });

    }

    /**
     * Enables the Zapr video with the key received
     * */
    public void enable(String key,String key2,boolean flag,boolean debug_flag){

        // key enables the manager and is the interstitial unit id, and key2 is the video unit id.
        // flag drives SDK test mode and verbose logs; debug_flag drives this class's own logging.
        this.key=key;
        this.key2=key2;
        this.debug=flag;
        this.sdk_debug=debug_flag;

    }

    /*
    * Disable ads
    * */
    public void disable(){
        // Clearing key makes isEnabled false, so the request, show, readiness and destroy methods
        // return early. The SDK objects and key2 are left as they are.
        key=null;
    }
    /*
    * set priority for video and ads
    * */
    public void setPriorities(int video,int ads,boolean is_ads_enable){
        // The priorities go to MediationManager and AdsFunnel. Each pass-on to another network
        // uses the value plus 1.
        this.video_priority = video;
        this.ads_priority = ads;
        this.ads_enable = is_ads_enable;
    }

    /*
    * Enable skippable video
    * */
    public void setSkippable(boolean flag){
        this.skippable=flag;
    }

    /*
    * Get skippable value for video
    *
    * */
    private boolean getSkippable(){
        return skippable;
    }

    public int getVideoPriority(){
        return video_priority;
    }
    public int getAdsPriority(){
        return ads_priority;
    }

    public boolean isAdsEnable(){
        return ads_enable;
    }
    /*
    * Check whether the video is enabled or not
    * */
    public boolean isEnabled(){
        // Depends only on key, not on key2.
        return key!=null;
    }

    /*
    * Log output
    * */
    private void MyLog(String str) {
        // Writes through Android's error-level log, and only when enable set sdk_debug.
        if(sdk_debug){
            android.util.Log.e("Zapr", str);
        }
    }


    /**
     * Logs only when the manager is not enabled and does nothing else in either case.
     */
    public void onResume(){
        if(!isEnabled()){
            MyLog("Zapr not initialised");
            return;
        }
    }

    public void onPause(){
        if(!isEnabled()){
            MyLog("Zapr not initialised");
            return;
        }
    }

    /**
     * Destroys and nulls both SDK objects. The cache and show methods then return early, and a
     * later init builds fresh objects.
     */
    public void onDestroy(){
        if(!isEnabled()){
            MyLog("Zapr not initialised");
            return;
        }
        if(sInstance.mZaprVideoAd != null) {
            sInstance.mZaprVideoAd.destroy();
            sInstance.mZaprVideoAd = null;
        }
        if(sInstance.mZaprInterstitialAd != null) {
            sInstance.mZaprInterstitialAd.destroy();
            sInstance.mZaprInterstitialAd = null;
        }
    }

    /**
     * Synchronized so that callers on different threads do not refill the shared map at once.
     * Every map starts with the network name and the ad type, and each action adds its own
     * entries.
     */
    private synchronized void sendCallBack(int type,int action){
        if(param==null){
            param=new HashMap<String, String>();
        }
        // Clearing keeps keys from the previous event out of this one.
        param.clear();
        param.put("Ad Network",TAG);
        if( type == TYPE_INTERSTITIAL ){
            // The interstitial branch is skipped when there is no ads callback.
            if(sInstance.adsCallback==null){
                // Returning here also skips the AdsFunnel log at the end, so nothing is recorded
                // for the event.
                return;
            }
            param.put("Ad type", "Interstitial");
            switch (action){
                case ACTION_REQUESTED:
                    // Status 0 here is what arms the timeout task that cacheAds starts right
                    // after.
                    sInstance.STATUS_INTERSTITIAL=action;
                    param.put("Action", "Requested");
                    sInstance.adsCallback.onInterstitialAdRequestSend(param);
                    MyLog(TAG+" Interstitial ACTION_REQUESTED");
                    break;
                case ACTION_LOADED:
                    sInstance.stopLoadTimeInterstitial();
                    sInstance.InterstitialLoadTime=System.currentTimeMillis();
                    // Example: a request stamped at 20000 ms and a load at 21800 ms give LoadTime
                    // "1800".
                    param.put("LoadTime", "" + (sInstance.InterstitialLoadTime - sInstance.InterstitialRequestTime));

                    sInstance.stopInterstitialTimer();
                    sInstance.STATUS_INTERSTITIAL=action;
                    param.put("Action", "Loaded");
                    sInstance.adsCallback.onInterstitialAdLoaded(param);
                    // The pending timeout is cancelled before the app is told, and
                    // MediationManager's interstitial retry state is reset.
                    MediationManager.getInstance().resetRetryInterstitial();
                    MyLog(TAG+" Interstitial ACTION_LOADED");
                    break;
                case ACTION_STARTED:
                    param.put("Action", "Opened");
                    sInstance.adsCallback.onInterstitialAdShown(param);
                    MyLog(TAG+" Interstitial ACTION_STARTED");
                    break;
                case ACTION_CLICKED:
                    param.put("Action", "Clicked");
                    sInstance.adsCallback.onInterstitialAdClicked(param);
                    MyLog(TAG+" Interstitial ACTION_CLICKED");

                    break;
                case ACTION_CLOSED:
                    sInstance.STATUS_INTERSTITIAL=action;
                    param.put("Action", "Closed");
                    sInstance.adsCallback.onInterstitialAdClosed(param);
                    MyLog(TAG+" Interstitial ACTION_CLOSED");
                    break;
                case ACTION_ERROR:
                    sInstance.stopLoadTimeInterstitial();
                    // Failure reports loadTimeInterstitial, measured from the last request stamp,
                    // instead of the request/load stamp pair.
                    param.put("LoadTime", "" + sInstance.loadTimeInterstitial);

                    sInstance.stopInterstitialTimer();
                    sInstance.STATUS_INTERSTITIAL=action;
                    param.put("Action", "Fail To Load");
                    // The SDK error message is added only when non-null. It stays in the field for
                    // later events until the next failure replaces it.
                    if(ERROR_STR_ADS!=null)
                        param.put("Error_Msg", "ADS_ERROR " + ERROR_STR_ADS);
                    sInstance.adsCallback.onFailedToLoadInterstitialAd(param);
                    MyLog(TAG+" Interstitial ACTION_ERROR " + ERROR_STR_ADS);
                    break;
                case ACTION_SHOW_INTERSTITIAL:
                    param.put("Action", "ShowAd");
                    sInstance.adsCallback.onShowInterstitialAd(param);
                    MyLog(TAG+" Interstitial ACTION_SHOW_INTERSTITIAL");

                    break;
                case ACTION_REQUEST_TIME_OUT:

                    break;
                // These notices add an Action entry but skip the app callback, so they appear only
                // in the AdsFunnel log.
                case ACTION_INTERSTITIAL_ALREADY_LOADED:
                    param.put("Action", "Already Loaded");
                    break;
                case ACTION_INTERSTITIAL_REQUEST_BLOCKED:
                    param.put("Action", "Request Blocked");
                    break;
            }

        }else if( type == TYPE_VIDEO){

            // Without a video callback the event is neither reported nor logged.
            if( sInstance.videoCallback == null ){
                return;
            }
            param.put("Ad type", "Video");
            switch (action) {
                case ACTION_REQUESTED:
                    // Status 0 arms the video timeout that cacheVideo starts next.
                    sInstance.STATUS_VIDEO=action;

                    param.put("Action", "Requested");
                    sInstance.videoCallback.onVideoAdRequestSend(param);
                    MyLog(TAG+" Rewarded Video ACTION_REQUESTED");
                    break;
                case ACTION_LOADED:

                    sInstance.stopLoadTimeVideo();
                    sInstance.VideoLoadTime=System.currentTimeMillis();
                    // LoadTime is the load stamp minus the request stamp set in cacheVideo.
                    param.put("LoadTime", "" + (sInstance.VideoLoadTime - sInstance.VideoRequestTime));

                    sInstance.stopVideoTimer();
                    sInstance.STATUS_VIDEO=action;
                    param.put("Action", "Loaded");
                    sInstance.videoCallback.onAdReady(param);
                    // Cancels the timeout and resets MediationManager's video retry state.
                    MediationManager.getInstance().resetRetryVideo();
                    MyLog(TAG+" Video ACTION_LOADED");
                    break;
                case ACTION_STARTED:

                    param.put("Action", "Started");
                    sInstance.videoCallback.onVideoAdStarted(param);
                    MyLog(TAG+" Video ACTION_STARTED");
                    break;
                case ACTION_CLICKED:
                    param.put("Action", "Clicked");
                    sInstance.videoCallback.onVideoAdClicked(param);
                    MyLog(TAG+" Video ACTION_CLICKED");

                    break;
                case ACTION_CLOSED:
                    sInstance.STATUS_VIDEO=action;
                    param.put("Action", "Closed");
                    sInstance.videoCallback.onVideoPlayerClosed(param);
                    MyLog(TAG+" Rewarded Video ACTION_CLOSED");
                    break;
                case ACTION_ERROR:
                    sInstance.stopLoadTimeVideo();
                    // Failure reports the value from stopLoadTimeVideo, which is 0 when no request
                    // was pending.
                    param.put("LoadTime", "" + sInstance.loadTimeVideo);


                    sInstance.stopVideoTimer();
                    sInstance.STATUS_VIDEO=action;
                    param.put("Action", "Fail to Load");
                    if(ERROR_STR_VIDEO!=null)
                        param.put("Error_Msg", "ERROR_VIDEO " + ERROR_STR_VIDEO);

                    sInstance.videoCallback.onVideoAdError(param);
                    MyLog(TAG+" Video ACTION_ERROR " + ERROR_STR_VIDEO);
                    break;
                case ACTION_GRATIFY:

                    // The app receives the reward through onVideoAdFinished, and only when a full
                    // play is followed by a close.
                    param.put("Action", "Gratified");
                    sInstance.videoCallback.onVideoAdFinished(param);
                    MyLog(TAG+" Rewarded Video ACTION_GRATIFY");

                    break;
                case ACTION_SHOW_VIDEO:
                    param.put("Action", "ShowVideo");
                    sInstance.videoCallback.onShowVideo(param);
                    MyLog(TAG+" Rewarded Video ACTION_SHOW_VIDEO");

                    break;
                case ACTION_REQUEST_TIME_OUT:

                    break;
                // Response, already-loaded and blocked events go only to the log.
                case ACTION_RESPONSE_REC:
                    param.put("Action", "RESPONSE");
                    break;
                case ACTION_VIDEO_ALREADY_LOADED:
                    param.put("Action", "Already Loaded");
                    break;
                case ACTION_VIDEO_REQUEST_BLOCKED:
                    param.put("Action", "Request Blocked");
                    break;
            }

        }

       // Every event that passed the callback guard ends here, with the same map the app callback
       // received.
       AdsFunnel.getInstance().TDLogEvent(param);
    }

}
