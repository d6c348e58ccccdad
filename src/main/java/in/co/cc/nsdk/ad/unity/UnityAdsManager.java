/*
 * Runs the Unity Ads SDK as one rewarded-video network in a mediation chain: a caller sets a key
 * with enable, calls init with an Activity and a UnityAdsCallback, then polls isVideoAvailable and
 * calls showVideo. Every SDK event comes through one IUnityAdsListener into sendCallBack, which
 * updates STATUS_VIDEO and passes a map of event fields to the callback and to AdsFunnel. Each
 * request is watched by a one-second timer; if no load arrives in time, or the SDK reports an
 * error, MediationManager is asked to cache at the next priority. After each finished video, the
 * sequential, weightage and cache-from-top settings decide which priority caches next. State lives
 * in the sInstance singleton and static fields, touched from the UI thread and from the timer's
 * background thread.
 */
package in.co.cc.nsdk.ad.unity;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.nazara_adfunnel.AdsFunnel;
import in.co.cc.nsdk.utils.NLog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class UnityAdsManager {


    /**
     * Created lazily by getInstance; most methods read and write through sInstance rather than
     * this, so they expect that instance to exist before they run.
     */
    private static UnityAdsManager  sInstance			 = null;

    private String 					TAG 					= "UnityAds";
    private Activity 				mContext 			    = null;
    private IUnityAdsListener       iUnityAdsListener       = null;
    private UnityAds unityAds;
    /**
     * Static flag returned by isVideoAvailable; it is set true when any placement is ready and
     * false when a video finishes or the SDK reports an error.
     */
    public static boolean           isAdLoaded              = false;
    /**
     * Text for the Error_Msg field of the next error event: the SDK message, or the placement id
     * when a video finishes in the error state.
     */
    private String                  ERROR_STR       = null;

    private UnityAdsCallback 			videoCallback           = null;

    private Timer                   countDownTimerVideo     = null;
    private Handler                 requestHandlerVideo     = null;

    private static TimerTask ttVideo 			= null;

    /**
     * This network's place in the mediation video order; timeouts and errors ask MediationManager
     * to cache at this value plus one.
     */
    private int video_priority              = -1;
    private int ads_priority                = -1;

    /**
     * Drops by one on each rewardedVideo ready event; once it is zero or below, a finished video
     * in sequential weightage mode hands the next cache to the following priority. Example: a
     * weightage of 3 gives three loads here before moving on.
     */
    public int video_weightage_counter      = 1;
    public int real_video_weightage_counter	= 1;


    private String key                      = null;

    private boolean debug                   = false;
    private boolean sdk_debug               = false;


    private int     TIME_OUT_INTERSTITIAL   = 0;
    /**
     * Timeout in timer ticks, one per second; the default of 0 makes the first tick escalate.
     */
    private int     TIME_OUT_VIDEO          = 0;

    private long requestTimeVideo = 0;
    /**
     * Milliseconds from request to load or error, reported as the LoadTime field.
     */
    private int loadTimeVideo = 0;

    public int     video_time           = 0;

    /**
     * Last video state in ACTION_ codes: -1 before any request, 0 while a request is pending, then
     * 1, 4, 5 or 9.
     */
    public int     STATUS_VIDEO         = -1;


    private final int TYPE_INTERSTITIAL= 0;
    private final int TYPE_VIDEO      = 1;

    private final int ACTION_REQUESTED 		= 0;
    private final int ACTION_LOADED    		= 1;
    private final int ACTION_STARTED			    = 2;
    private final int ACTION_CLICKED    		= 3;
    private final int ACTION_CLOSED    		= 4;
    private final int ACTION_ERROR 			= 5;
    private final int ACTION_GRATIFY			= 6;
    private final int ACTION_SHOW_VIDEO			= 7;
    private final int ACTION_SHOW_INTERSTITIAL	= 8;
    private final int ACTION_REQUEST_TIME_OUT = 9;

    private int AD_TYPE = 1;

    public UnityAdsManager()
    {

    }

    /**
     * Not synchronised; the first call creates the shared instance that every other method uses.
     */
    public static UnityAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new UnityAdsManager();
        }
        return sInstance;
    }

    /**
     * Setup runs only while unityAds is null, so later calls with a valid activity return true and
     * change nothing. Returns false when the activity is null, no key is set, or setup throws.
     */
    public boolean init(Activity activity, UnityAdsCallback callback) {

        boolean result = true;
        try {

            if (activity != null) {

                if (isEnabled()) {

                    this.mContext = activity;
                    if (unityAds == null) {


                        this.videoCallback = callback;
                        // The listener must exist before UnityAds.initialize receives it.
                        setCallback();

                        MyLog("UnityAds*********************************************************************key "+sInstance.key);
                        isAdLoaded = false;
                        // Only marks that setup ran; the SDK is driven through static UnityAds
                        // calls, and cacheVideo does nothing while this is null.
                        sInstance.unityAds = new UnityAds();

                        // With debug on, the four-argument initialize is called with true and SDK
                        // debug mode is switched on.
                        if (debug) {
                            UnityAds.initialize(mContext, sInstance.key, sInstance.iUnityAdsListener,true);
                            UnityAds.setDebugMode(debug);
                        } else {
                            UnityAds.initialize(mContext, sInstance.key, sInstance.iUnityAdsListener);


                        }
                        // In sequential mediation MediationManager decides when this network
                        // caches, so the first request is left to it.
                        if (!MediationManager.getInstance().isSequential()) {
                            sInstance.cacheVideo();
                        }
                    }
                } else {
                    result = false;
                    MyLog("UnityAds Init failed");
                }
            } else {
                result = false;
                MyLog("UnityAds Init failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;

    }

    public void setTimeOut(int interstitialTime,int videoTime)
    {

        sInstance.TIME_OUT_INTERSTITIAL = interstitialTime;
        sInstance.TIME_OUT_VIDEO = videoTime;
    }

    private void setLoadTimeVideo()
    {
        sInstance.loadTimeVideo = 0;
        sInstance.requestTimeVideo = System.currentTimeMillis();
    }

    private void stopLoadTimeVideo()
    {
        // Example: a request at 10000 ms and a load at 12500 ms give 2500; clearing
        // requestTimeVideo makes a second stop without a new request report 0.
        sInstance.loadTimeVideo = sInstance.requestTimeVideo == 0 ? 0 : (int) (System.currentTimeMillis() - sInstance.requestTimeVideo);
        sInstance.requestTimeVideo = 0;
    }

    /**
     * Replaces any running timeout with a fresh daemon timer that ticks every second after a
     * one-second delay; stopping first also resets video_time to 0.
     */
    private void startVideoTimer()
    {
        sInstance.stopVideoTimer();
        sInstance.countDownTimerVideo = new Timer(true);

        if (sInstance.countDownTimerVideo != null) {

            sInstance.createTTVideo();
            sInstance.countDownTimerVideo.scheduleAtFixedRate(ttVideo, 1000, 1000);
        }
    }


    private void createTTVideo()
    {
        ttVideo = new TimerTask() {


            // Example: with TIME_OUT_VIDEO 5, the ticks at one to five seconds raise video_time to
            // 5, and the tick at six seconds escalates.
            @Override
            public void run()
            {

                // On timeout with the request still pending, hand over to the next network in the mediation order
                if (sInstance.video_time >= sInstance.TIME_OUT_VIDEO)
                {
                    sInstance.MyLog("cacheVideo "+sInstance.TAG +" STATUS_VIDEO  "+sInstance.STATUS_VIDEO +" = 0");

                    // Status 0 means neither a load nor an error arrived; writing 9 afterwards
                    // keeps a later tick from escalating a second time.
                    if (sInstance.STATUS_VIDEO == 0)
                    {
                        MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority()+1);
                        sInstance.STATUS_VIDEO = sInstance.ACTION_REQUEST_TIME_OUT;
                    }

                    // The timer is read into a local because stopVideoTimer may null the field;
                    // the task then cancels itself and its timer so no more ticks run.
                    Timer timer = sInstance.countDownTimerVideo;
                    if (timer != null) {
                        cancel();
                        sInstance.ttVideo = null;
                        timer.cancel();
                        sInstance.countDownTimerVideo = null;
                    }

                }
                else {
                    sInstance.video_time++;
                }

            }

        };
    }



    /**
     * Resets the tick count even when no timer is running, and cancels the task before its timer.
     */
    private void stopVideoTimer()
    {
        sInstance.video_time = 0;
        if (sInstance.countDownTimerVideo != null) {
            if (ttVideo != null)
            {
                ttVideo.cancel();
                ttVideo = null;
            }

            sInstance.countDownTimerVideo.cancel();
            sInstance.countDownTimerVideo = null;
        }
    }

    /**
     * No SDK load call is made here: the request is only recorded, timed and watched, and the
     * result arrives through the listener's ready or error handlers. Does nothing when disabled or
     * before init.
     */
    public void cacheVideo() {

        if(!isEnabled()){
            NLog.e("UnityAdsManager not initialised");
        }else{
            if (sInstance.unityAds !=  null)
            {
                // The REQUESTED event sets STATUS_VIDEO to 0 before the timer starts, and the
                // timeout task escalates only in that state.
                sendCallBack(TYPE_VIDEO,ACTION_REQUESTED);
                sInstance.cacheNextVideo();
                sInstance.setLoadTimeVideo();

            }
        }
    }

    private void cacheNextVideo()
    {
        sInstance.startVideoTimer();
    }



    private void setCallback()
    {
        // Every SDK event enters here; each handler turns it into a sendCallBack action and, where
        // needed, a MediationManager cache request.
        sInstance.iUnityAdsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {

                isAdLoaded = true;
                // Any placement marks an ad as loaded, but only rewardedVideo counts against the
                // weightage and sends LOADED, which stops the timeout timer and the load clock.
                if (placementId.equals("rewardedVideo")) {
                    sInstance.video_weightage_counter--;
                    sendCallBack(TYPE_VIDEO, ACTION_LOADED);
                }

            }
            @Override
            public void onUnityAdsStart(String placementId) {

                sendCallBack(TYPE_VIDEO,ACTION_STARTED);

            }
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                isAdLoaded = false;

                // A completed view becomes a Gratified event; an error finish is reported and
                // moved to the next priority; any other finish is reported as Closed.
                if (finishState == UnityAds.FinishState.COMPLETED )
                {
                    sendCallBack(TYPE_VIDEO,ACTION_GRATIFY);
                }else if (finishState ==   UnityAds.FinishState.ERROR)
                {
                    ERROR_STR = placementId;
                    sendCallBack(TYPE_VIDEO,ACTION_ERROR);
                    MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                }else {
                    sendCallBack(TYPE_VIDEO,ACTION_CLOSED);
                }

                // After a non-error finish, sequential weightage mode stays on this priority until
                // the counter is used up. Sequential mode without weightage restarts at 0 or
                // stays, depending on isCacheFromTop. Non-sequential mediation always stays on
                // this priority.
                if (finishState != UnityAds.FinishState.ERROR)
                {
                    if (MediationManager.getInstance().isSequential())
                    {
                        if (MediationManager.getInstance().isVideoCacheOnWeightage())
                        {
                            if (sInstance.video_weightage_counter <= 0)
                                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                            else
                                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                        }else {

                            if (MediationManager.getInstance().isCacheFromTop())
                                MediationManager.getInstance().cacheVideo(0);
                            else
                                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                        }

                    }else {
                        MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());

                    }

                }

                // Every finish, an error one included, ends by marking a new pending request and
                // restarting the load clock; no timeout timer is started here.
                sendCallBack(TYPE_VIDEO,ACTION_REQUESTED);
                sInstance.setLoadTimeVideo();


            }
            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
            {
                // An SDK error clears the loaded flag, reports the message and moves caching to
                // the next priority.
                isAdLoaded = false;
                ERROR_STR = message;
                sendCallBack(TYPE_VIDEO,ACTION_ERROR);
                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority()+1);

            }
        };

    }





    /**
     * Requires a key and an activity from init, otherwise returns false; the answer is the static
     * isAdLoaded flag, not a query to the SDK.
     */
    public boolean isVideoAvailable() {

        boolean result = false;
        if(!isEnabled()){
            MyLog("UnityAds not initialised");
        }else{
            if (mContext == null)
            {
                MyLog("UnityAds isAdReadyToShow failed");

            }else {
                MyLog("isAdReadyTOoShow =====  isAdReadyToShow "+isAdLoaded);
                result = isAdLoaded;
            }
        }
        return result;
    }

    /**
     * Does not check isVideoAvailable first; the SDK show, the ShowVideo event and the funnel
     * record for this priority all run on the activity's UI thread.
     */
    public void showVideo() {

        if(!isEnabled()){
            MyLog("UnityAds not initialised");
        }else{
            if (mContext != null)
            {
                MyLog("UnityAdsHelper showVideo" );


                mContext.runOnUiThread(new Runnable() {
                    @Override

                    public void run() {
                        UnityAds.show(mContext);
                        sendCallBack(TYPE_VIDEO,ACTION_SHOW_VIDEO);

                        AdsFunnel.getInstance().adShownOnPriority("unityads",""+sInstance.getVideoPriority(),1);

                    }
                });
            }
        }
    }

    /**
     * A non-null key is what isEnabled checks; debug selects the debug initialize, and sdk_debug
     * turns on MyLog output.
     */
    public void enable(String key,boolean debug, boolean sdk_debug) {
        this.key = key;
        this.debug = debug;
        this.sdk_debug = sdk_debug;
    }
    /**
     * Passing true clears the key and so disables the network; false leaves it as it is.
     */
    public void setIsFromMediation(boolean isFromMediation)
    {
        if (isFromMediation)
            key = null;
    }

    /**
     * Stores the weightage and restarts the countdown from it.
     */
    public void setWeightageCount(int weightage)
    {

        sInstance.real_video_weightage_counter = weightage;

        sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
    }

    public void resetVideoWeightageCount()
    {
        sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
    }

    public void disable() {
        this.key = null;
    }

    public boolean isEnabled() {
        if (this.key == null) {
            return false;
        }
        return true;
    }


    public void setPriorities(int video_priority,int ads_priority)
    {
        this.video_priority = video_priority;
        this.ads_priority = ads_priority;
    }

    public int getVideoPriority()
    {
        return video_priority;
    }

    /**
     * Writes only when sdk_debug is on, at error level.
     */
    public void MyLog(String s) {
        if(sdk_debug == true)
            Log.e("UnitAds",s);
    }


    /**
     * These lifecycle hooks only log when disabled; they pass nothing to the SDK.
     */
    public void onResume() {
        if(!isEnabled()){
            MyLog("UnityAds not initialised");
        }
    }


    public void onPause() {

        if(!isEnabled()){
            MyLog("UnityAds not initialised");
        }
    }



    /**
     * One map is reused for every event and cleared on each call, so callback receivers and
     * AdsFunnel see its contents replaced by the next event.
     */
    HashMap<String, String> param = null;

    /**
     * Fills the event map with the network, ad type, action and extras, and updates STATUS_VIDEO
     * for the requested, loaded, closed and error actions. It then calls the matching
     * UnityAdsCallback method and logs the map to AdsFunnel.
     */
    private void sendCallBack(int type,int action)
    {
        if (param == null)
            param = new HashMap<>();
        param.clear();

        param.put("Ad Network", TAG);

        if (type == TYPE_VIDEO)
        {
            // With no callback set, the event is dropped before the funnel log as well.
            if(sInstance.videoCallback == null) return ;
            param.put("Ad type", "Video");

            switch (action) {
                case ACTION_REQUESTED:
                    sInstance.STATUS_VIDEO = action;
                    param.put("Action", "Requested");
                    sInstance.videoCallback.onUnityAdsRequestSend(param);
                    MyLog(TAG + " Rewarded Video ACTION_REQUESTED");

                    break;

                case ACTION_LOADED:
                    // Loaded and error both close the load clock and stop the timeout timer, which
                    // ends the watch on a pending request.
                    sInstance.stopLoadTimeVideo();
                    param.put("LoadTime", ""+sInstance.loadTimeVideo);
                    sInstance.STATUS_VIDEO = action;
                    sInstance.stopVideoTimer();
                    param.put("Action", "Loaded");
                    sInstance.videoCallback.onUnityAdsReady(param);
                    // A successful load lets MediationManager reset its video retry state.
                    MediationManager.getInstance().resetRetryVideo();
                    MyLog(TAG + " Video ACTION_LOADED");

                    break;

                case ACTION_STARTED:
                    param.put("Action", "Started");
                    sInstance.videoCallback.onUnityAdsStart(param);
                    MyLog(TAG + " Video ACTION_STARTED");


                    break;

                // Clicked reaches only the log and the funnel; no callback method is called.
                case ACTION_CLICKED:
                    param.put("Action", "Clicked");
                    MyLog(TAG + " Video ACTION_CLICKED");


                    break;

                case ACTION_CLOSED:
                    sInstance.STATUS_VIDEO = action;
                    param.put("Action", "Closed");
                    sInstance.videoCallback.onUnityAdsClosed(param);

                    MyLog(TAG + " Rewarded Video ACTION_CLOSED");


                    break;

                case ACTION_ERROR:
                    sInstance.stopLoadTimeVideo();
                    param.put("LoadTime", ""+sInstance.loadTimeVideo);
                    sInstance.STATUS_VIDEO = action;
                    sInstance.stopVideoTimer();

                    param.put("Action", "Fail to Load");
                    if (ERROR_STR != null)
                        param.put("Error_Msg", ERROR_STR);

                    sInstance.videoCallback.onUnityAdsError(param);

                    MyLog(TAG + " Video ACTION_ERROR "+ERROR_STR);


                    break;

                // Gratified and ShowVideo leave STATUS_VIDEO unchanged.
                case ACTION_GRATIFY:
                    param.put("Action", "Gratified");
                    sInstance.videoCallback.onUnityAdsFinish(param);
                    MyLog(TAG + " Rewarded Video ACTION_GRATIFY");
                    break;

                case ACTION_SHOW_VIDEO:
                    param.put("Action", "ShowVideo");
                    sInstance.videoCallback.onUnityAdsShow(param);

                    MyLog(TAG + " Rewarded Video ACTION_SHOW_VIDEO");


                    break;

                default:
                    break;
            }
        }

        // Runs for every video event once a callback is set, including actions that have no
        // callback method.
        AdsFunnel.getInstance().TDLogEvent(param);
    }




}
