/*
 * Wraps the YouAPPi SDK's rewarded video and card ads in one process-wide manager that the
 * mediation layer drives by priority. enable, setPriorities and setTimeOut configure the
 * singleton. init creates the SDK ad objects and installs listeners. cacheVideo or cacheAds start
 * a one-second timer that hands the request to the next priority through MediationManager if no
 * result arrives in time. SDK listener callbacks update availability flags and weightage counters,
 * then go through sendCallBack, which records a status code, stops timers, notifies the app
 * callback and logs an event map to AdsFunnel. After a close or reward, the manager asks
 * MediationManager to recache at the same, next or top priority, depending on its mode and the
 * remaining weightage.
 */
package in.co.cc.nsdk.ad.youappi;

import android.app.Activity;
import android.util.Log;

import com.youappi.ai.sdk.YouAPPi;
import com.youappi.ai.sdk.ads.CardAd;
import com.youappi.ai.sdk.ads.RewardedVideoAd;
import com.youappi.ai.sdk.logic.Logger;

import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.nazara_adfunnel.AdsFunnel;
import in.co.cc.nsdk.utils.NLog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class YouAppiAdsManager {
    /**
     * Used both as the Android log tag and as the "Ad Network" value in every event map.
     */
    private String TAG = "YouAppiAds";

    private CardAd cardAd;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Shared instance; most methods read and write state through it, so getInstance must have
     * created it before init or any other call runs.
     */
    private static YouAppiAdsManager sInstance;
    /**
     * Static handles to the currently scheduled timeout tasks, kept so the stop methods can cancel
     * the task before cancelling its Timer.
     */
    private static TimerTask ttVideo = null, ttInterstitial = null;
    private YouAppiAdsCallback adsCallback;
    private YouAppiVideoCallback videoCallback;
    private Activity mContext;

    /**
     * Set by each failure listener just before the matching error event, which copies it into the
     * "Error_Msg" entry.
     */
    private String ERROR_STR_ADS = null, ERROR_STR_VIDEO = null;
    /**
     * This network's slots in the mediation order, -1 until setPriorities is called; failures and
     * timeouts request priority + 1 from MediationManager.
     */
    private int video_priority = -1, ads_priority = -1;
    private boolean ads_enable = false;
    
    /**
     * Weightage counters: the working values drop by one on each availability report, and the
     * real_ values hold the configured counts they reset to.
     */
    public int video_weightage_counter = 1, ads_weightage_counter = 1;
    public int real_video_weightage_counter = 1, real_ads_weightage_counter = 1;

    private String key=null,key2= null;
    private boolean skippable=false;
    private boolean debug=false;
    private boolean sdk_debug = false;

    private boolean isVidAvailable = false;
    private boolean isAdsAvailable = false;
    private Timer countDownTimerVideo, countDownTimerInterstitial;
    /**
     * Time-outs in seconds, compared against the per-second tick counts interstitial_time and
     * video_time.
     */
    private int TIME_OUT_INTERSTITIAL = 0, TIME_OUT_VIDEO = 0;

    private int loadTimeVideo = 0;
    /**
     * Epoch-millisecond timestamps: VideoRequestTime and InterstitialRequestTime feed the LoadTime
     * of loaded events, while requestTimeVideo and requestTimeInterstitial feed loadTimeVideo and
     * loadTimeInterstitial for error events.
     */
    private long VideoRequestTime = 0, VideoLoadTime = 0, requestTimeVideo = 0, requestTimeInterstitial = 0;
    private int loadTimeInterstitial = 0;
    private long InterstitialRequestTime = 0, InterstitialLoadTime = 0;
    public int interstitial_time = 0, video_time = 0;
    /**
     * Last recorded ACTION_ code per ad type; the timeout tasks escalate only while it is still 0
     * (ACTION_REQUESTED), and they mark a timeout with 9, the value of ACTION_REQUEST_TIME_OUT.
     */
    public int STATUS_INTERSTITIAL = -1, STATUS_VIDEO = -1;
    
    private final int TYPE_INTERSTITIAL = 0, TYPE_VIDEO = 1;
	private final int ACTION_REQUESTED = 0, ACTION_LOADED = 1, ACTION_STARTED = 2, ACTION_CLICKED = 3,
			ACTION_CLOSED = 4, ACTION_ERROR = 5, ACTION_GRATIFY = 6, ACTION_SHOW_VIDEO = 7,
			ACTION_SHOW_INTERSTITIAL = 8, ACTION_REQUEST_TIME_OUT = 9, ACTION_RESPONSE_REC = 10,
			ACTION_INTERSTITIAL_ALREADY_LOADED = 11, ACTION_INTERSTITIAL_REQUEST_BLOCKED = 12, ACTION_VIDEO_ALREADY_LOADED = 13, ACTION_VIDEO_REQUEST_BLOCKED = 14;
	private int AD_TYPE = TYPE_VIDEO;
	/**
	 * Single event map reused by sendCallBack and cleared at the start of every call, so each
	 * callback receives the same HashMap instance.
	 */
	HashMap<String, String> param = null;
    
    /**
     * Lazily creates the singleton on the first call and returns that same instance afterwards.
     */
    public static YouAppiAdsManager getInstance() {
        if(sInstance == null)
            sInstance = new YouAppiAdsManager();
		return sInstance;
    }
    
    /**
	  * Call the method with an Activity
     * @param activity
     */

    public boolean init(Activity activity,YouAppiVideoCallback videoCallback,YouAppiAdsCallback adsCallback) {
        // Returns true only when an activity is given, a key was set by enable, and the SDK calls
        // below throw nothing; any exception is printed and leaves the result false.
        boolean status = false;

        if (activity != null && isEnabled()) {
            MyLog("YouAppiAdsManager INIT *****************************");
            try {
                // The stored activity is used by runOnUiThread in showAd and showVideo and by the
                // lifecycle forwards, so those need init to have reached this point.
                mContext = activity;
                sInstance.isVidAvailable = false;

                this.adsCallback = adsCallback;
                this.videoCallback = videoCallback;
                // The SDK is initialised and the listeners attached only while no video ad exists
                // yet; later calls just replace the activity and callbacks. The card ad is created
                // only if ads were enabled by setPriorities before that call.
                if (sInstance.rewardedVideoAd == null) {
                    YouAPPi.init(mContext, sInstance.key);
                    sInstance.rewardedVideoAd = YouAPPi.getInstance().rewaredVideoAd();
                    sInstance.setCallbackVideo();

                    if (sInstance.isAdsEnable()) {
                        sInstance.cardAd = YouAPPi.getInstance().cardAd();
                        sInstance.setAdsCallback();
                    }
                }

                // With debug on, SDK log lines are routed through MyLog, which prints them only if
                // sdk_debug is also set.
                if (sInstance.debug)
                    YouAPPi.getInstance().setLogListener(new Logger.LogListener() {
                        @Override
                        public void log(String tag, String message) {

                            MyLog(message);
                        }
                    });

                status = true;
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else
            MyLog("YouAppiAdsManager Init failed");
        return status;
    }
    
    /**
     * Sets the load time-outs, in seconds, for interstitial and video
     */
    public void setTimeOut(int interstitial, int video) {
        sInstance.TIME_OUT_INTERSTITIAL = interstitial;
        sInstance.TIME_OUT_VIDEO = video;
    }
    
    /**
     * Sets both the configured and working counts. Example: setWeightageCount(3, 2) lets three
     * video loads and two card loads be counted before the counters reach zero, after which the
     * next close or reward moves on to the next priority.
     */
    public void setWeightageCount(int video, int ads) {
        sInstance.real_video_weightage_counter = video;
        sInstance.real_ads_weightage_counter = ads;
        
        sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
        sInstance.ads_weightage_counter = sInstance.real_ads_weightage_counter;
    }
    
    /**
     * Restores the working counter to the configured count, so closes again recache this network
     * at its own priority.
     */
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
        // Stores the milliseconds elapsed since setLoadTimeVideo, or 0 when no request is pending,
        // then clears the start so a second stop also yields 0. Example: a request at 10000 ms and
        // a failure at 12500 ms give 2500.
        sInstance.loadTimeVideo = (sInstance.requestTimeVideo == 0) ? 0 : (int) (System.currentTimeMillis() - sInstance.requestTimeVideo);
        sInstance.requestTimeVideo = 0;
    }
    
    private void setLoadTimeInterstitial() {
        sInstance.loadTimeInterstitial = 0;
        sInstance.requestTimeInterstitial = System.currentTimeMillis();
    }
    
    private void stopLoadTimeInterstitial() {
        // Milliseconds elapsed since setLoadTimeInterstitial; the start time is kept, so later
        // calls keep measuring from the same request.
        sInstance.loadTimeInterstitial = (int) (System.currentTimeMillis() - sInstance.requestTimeInterstitial);
    }
    
    private void startVideoTimer() {
        // Any earlier timer is stopped first, so only one video timeout runs and the tick count
        // starts from zero.
        sInstance.stopVideoTimer();
        sInstance.video_time = 0;
        sInstance.countDownTimerVideo = new Timer(true);
        if (sInstance.countDownTimerVideo != null) {
            sInstance.createTTVideo();
            // First tick after one second, then once a second on a daemon timer thread.
            sInstance.countDownTimerVideo.scheduleAtFixedRate(ttVideo, 1000, 1000);
        }
    }
    
    private void createTTVideo() {
        ttVideo = new TimerTask() {
            @Override
            public void run() {
                // Each tick adds one until the count reaches the time-out. With TIME_OUT_VIDEO 5,
                // the ticks at 1 to 5 seconds raise video_time to 5 and the tick at 6 seconds
                // fires the time-out; with 0, the first tick fires it.
                if (sInstance.video_time >= sInstance.TIME_OUT_VIDEO) {
                    MyLog("cacheVideo " + TAG + " STATUS_VIDEO  " + STATUS_VIDEO + " = 0");
                    // Escalates only if no load, error or close has been recorded since the
                    // request, handing the request to the next priority and marking it timed out
                    // so it is not escalated twice.
                    if(sInstance.STATUS_VIDEO == 0) {
                        MediationManager.getInstance().cacheVideo(getVideoPriority() + 1);
                        sInstance.STATUS_VIDEO = 9;
                    }
                    
                    // Whether or not it escalated, the task and its timer are cancelled once the
                    // time-out is reached, unless stopVideoTimer has already cleared the timer.
                    Timer timer = sInstance.countDownTimerVideo;
                    if (timer != null) {
                    	cancel();
                    	sInstance.ttVideo = null;
                        timer.cancel();
                        sInstance.countDownTimerVideo = null;
                    }
                } else
                    sInstance.video_time++;
            }
        };
    }
    
    private void stopVideoTimer() {
        // Resets the tick count even when no timer is running; otherwise it cancels the task, then
        // the timer, and clears both references.
        sInstance.video_time = 0;
        if (sInstance.countDownTimerVideo != null) {
        	if(ttVideo != null) {
        		ttVideo.cancel();
        		ttVideo = null;
        	}
            sInstance.countDownTimerVideo.cancel();
            sInstance.countDownTimerVideo = null;
        }
    }

     /**
     * Only for Interstitial
     */
    private void startInterstitialTimer() {
        // Same pattern as startVideoTimer; here the tick count is reset inside
        // stopInterstitialTimer.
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
                // Same time-out rule as the video task, counted in interstitial_time against
                // TIME_OUT_INTERSTITIAL.
                if (sInstance.interstitial_time >= sInstance.TIME_OUT_INTERSTITIAL) {
                    MyLog("cacheAds " + TAG + " STATUS_INTERSTITIAL  " + STATUS_INTERSTITIAL + " = 0");
                    if(sInstance.STATUS_INTERSTITIAL == 0) {
                        MediationManager.getInstance().cacheAds(getAdsPriority() + 1);
                        sInstance.STATUS_INTERSTITIAL = 9;
                    }
                    
                    // The timer is cancelled and cleared once the time-out is reached.
                    Timer timer = sInstance.countDownTimerInterstitial;
                    if (timer != null) {
                    	cancel();
                        timer.cancel();
                        sInstance.countDownTimerInterstitial = null;
                    }
                } else
                    sInstance.interstitial_time++;
            }
        };
    }
    
    private void stopInterstitialTimer() {
        sInstance.interstitial_time = 0;
        if (sInstance.countDownTimerInterstitial != null) {
        	if(ttInterstitial != null) {
        		ttInterstitial.cancel();
        		ttInterstitial = null;
        	}
            sInstance.countDownTimerInterstitial.cancel();
            sInstance.countDownTimerInterstitial = null;
        }
    }
    
    /**
     * Does nothing until init has created the video ad. When a video is already available, the
     * request is marked loaded and no event is sent. Otherwise the Requested event, which sets
     * STATUS_VIDEO to 0 when a video callback is set, runs before the timer starts, so the
     * time-out task sees the pending state.
     */
    public void cacheVideo() {
        if (isEnabled()) {
            if(sInstance.rewardedVideoAd != null) {
            	if (sInstance.isVideoAvailable()) {
                    sInstance.STATUS_VIDEO = ACTION_LOADED;
                    sInstance.stopVideoTimer();
                } else {
                    sInstance.sendCallBack(TYPE_VIDEO, ACTION_REQUESTED);
                    sInstance.VideoRequestTime = System.currentTimeMillis();
                    // Only starts the time-out timer; the result arrives through the listeners set
                    // in setCallbackVideo.
                    sInstance.cacheNextVideo();
                    sInstance.setLoadTimeVideo();
                }
            }
        } else
            NLog.e("YouAppiAdsManager not initialised");
    }
    
    /**
     * Mirrors cacheVideo for card ads, but also requires ads to be enabled and uses isAdReady,
     * which also applies the weightage counter.
     */
    public void cacheAds() {
        if (isEnabled() && isAdsEnable()) {
            if(sInstance.cardAd != null){
            	if (sInstance.isAdReady()) {
                    sInstance.STATUS_INTERSTITIAL = ACTION_LOADED;
                    sInstance.stopInterstitialTimer();
                } else {
                    sInstance.InterstitialRequestTime = System.currentTimeMillis();
                    sendCallBack(TYPE_INTERSTITIAL, ACTION_REQUESTED);
                    sInstance.cacheNextAds();
                    sInstance.setLoadTimeInterstitial();
                }
            }
        } else
            NLog.e("YouAppiAdsManager not initialised");
    }
    
    private void cacheNextAds() {
        sInstance.startInterstitialTimer();
    }
    
    private void cacheNextVideo() {
        sInstance.startVideoTimer();
    }
    
    private void setAdsCallback() {
        sInstance.cardAd.setCardAdListener(new CardAd.CardAdListener() {
            @Override
            public void onInitSuccess() {
            }
            
            // A preload failure drops availability, reports the error (which stops the timer and
            // sets status 5) and passes the request to the next priority; a null exception leaves
            // only the prefix in the message. Example: at priority 2 this requests cacheAds(3).
            @Override
            public void onPreloadFailed(Exception e) {
                sInstance.isAdsAvailable = false;

                String exception = null;
                if (e != null)
                    exception = e.toString();

                ERROR_STR_ADS = "onPreloadFailed " + ((exception == null) ? "" : exception);

                sendCallBack(TYPE_INTERSTITIAL, ACTION_ERROR);

                MediationManager.getInstance().cacheAds(getAdsPriority() + 1);
            }
            
            @Override
            public void onLoadFailed(Exception e) {
                sInstance.isAdsAvailable = false;

                String exception = null;
                if (e != null)
                    exception = e.toString();

                ERROR_STR_ADS = "onLoadFailed " + ((exception == null) ? "" : exception);

                sendCallBack(TYPE_INTERSTITIAL, ACTION_ERROR);

                MediationManager.getInstance().cacheAds(getAdsPriority() + 1);
            }
            
            @Override
            public void onAvailabilityChanged(boolean isAvailable) {
                // Only a true report is handled; it counts one load against the weightage and
                // sends Loaded, which stops the timer and resets the mediation retry for
                // interstitials.
                if (isAvailable) {
                    sInstance.isAdsAvailable = true;
                    sInstance.ads_weightage_counter--;
                    sendCallBack(TYPE_INTERSTITIAL, ACTION_LOADED);
                }
            }
            
            @Override
            public void onCardShow() {
                sInstance.isAdsAvailable = false;
                sendCallBack(TYPE_INTERSTITIAL, ACTION_STARTED);
            }
            
            @Override
            public void onCardClose() {
                sInstance.isAdsAvailable = false;
                sendCallBack(TYPE_INTERSTITIAL, ACTION_CLOSED);
                // Recache choice after a close. In sequential mode with weightage caching, it
                // stays on this priority while the counter is above 0 and moves to priority + 1 at
                // 0 or below. With cache-from-top it restarts at priority 0, and every other case
                // recaches this priority. Example: a counter of 2 drops to 1 on the first load, so
                // that close stays; a second load brings it to 0, so the next close moves on.
                if(MediationManager.getInstance().isSequential()) {
                	if(MediationManager.getInstance().isAdsCacheOnWeightage()) {
    					if(sInstance.ads_weightage_counter <= 0)
    						MediationManager.getInstance().cacheAds(getAdsPriority() + 1);
    					else
    						//Set the ads on weightage if not 0
    						MediationManager.getInstance().cacheAds(getAdsPriority());
    				} else if(MediationManager.getInstance().isCacheFromTop()) {
    					MediationManager.getInstance().cacheAds(0);
    				} else
    					MediationManager.getInstance().cacheAds(getAdsPriority());
    			} else 
					MediationManager.getInstance().cacheAds(getAdsPriority());
                
                // If another card is already available, mark the interstitial status as loaded and
                // stop any running timer.
                if(sInstance.isAdReady()) {
                	sInstance.STATUS_INTERSTITIAL = ACTION_LOADED;
                    sInstance.stopInterstitialTimer();
                }
            }
            
            @Override
            public void onCardClick() {
                sendCallBack(TYPE_INTERSTITIAL, ACTION_CLICKED);
            }
        });
        
    }
    
    private void setCallbackVideo() {
        sInstance.rewardedVideoAd.setRewardedListener(new RewardedVideoAd.RewardedVideoAdListener() {
            @Override
            public void onInitSuccess() {
                MyLog("onInitSuccess");
            }
            
            @Override
            public void onPreloadFailed(Exception e) {
                // Same handling as the card failures, reported through the video callback, and
                // MediationManager is asked for the next video priority.
                sInstance.isVidAvailable = false;

                String exception = null;
                if (e != null)
                    exception = e.toString();

                ERROR_STR_VIDEO = "onPreloadFailed " + ((exception == null) ? "" : exception);

                sendCallBack(TYPE_VIDEO, ACTION_ERROR);

                MediationManager.getInstance().cacheVideo(getVideoPriority() + 1);
            }
			
            @Override
            public void onLoadFailed(Exception e) {
                sInstance.isVidAvailable = false;

                String exception = null;
                if (e != null)
                    exception = e.toString();

                ERROR_STR_VIDEO = "onLoadFailed " + ((exception == null) ? "" : exception);

                sendCallBack(TYPE_VIDEO, ACTION_ERROR);
				
                MediationManager.getInstance().cacheVideo(getVideoPriority() + 1);
            }
            
            @Override
            public void onAvailabilityChanged(boolean isAvailable) {
                // Unlike the card listener, availability is mirrored both ways; only a true report
                // counts against the weightage and sends Loaded.
                sInstance.isVidAvailable = isAvailable;
                if (isAvailable) {
                    sInstance.video_weightage_counter--;
                    sendCallBack(TYPE_VIDEO, ACTION_LOADED);
                }
            }
            
            @Override
            public void onVideoStart() {
                sInstance.isVidAvailable = false;
                sInstance.sendCallBack(TYPE_VIDEO, ACTION_STARTED);
            }
            
            @Override
            public void onVideoEnd() {
                MyLog("onVideoEnd");
            }
            
            @Override
            public void onVideoSkipped(int position) {
                MyLog("onVideoSkipped");
                // A skipped video recaches at this same priority without sending an event.
                MediationManager.getInstance().cacheVideo(getVideoPriority());
            }
            
            @Override
            public void onCardShow() {
                MyLog("onCardShow");
            }
            
            @Override
            public void onCardClose() {
                MyLog("onCardClose");
                // Closing only reports Closed; the recache for a watched video is made in
                // onRewarded.
                sInstance.sendCallBack(TYPE_VIDEO, ACTION_CLOSED);
            }
            
            @Override
            public void onCardClick() {
                sendCallBack(TYPE_VIDEO, ACTION_CLICKED);
            }
            
            @Override
            public void onRewarded() {
                // The reward event is sent before recaching. The next priority is then chosen by
                // the same rules as the card close handler, using video_weightage_counter and
                // isVideoCacheOnWeightage.
                sendCallBack(TYPE_VIDEO, ACTION_GRATIFY);
                if(MediationManager.getInstance().isSequential()) {
                	if(MediationManager.getInstance().isVideoCacheOnWeightage()) {
    					if(sInstance.video_weightage_counter <= 0)
    						MediationManager.getInstance().cacheVideo(getVideoPriority() + 1);
    					else
    						//Set the Video on weightage if not 0
    						MediationManager.getInstance().cacheVideo(getVideoPriority());
    				} else if(MediationManager.getInstance().isCacheFromTop()) {
    					MediationManager.getInstance().cacheVideo(0);
    				} else 
    					MediationManager.getInstance().cacheVideo(getVideoPriority());
    			} else 
					MediationManager.getInstance().cacheVideo(getVideoPriority());
                
                // If the SDK already has another video, mark the video status loaded and stop any
                // running timer.
                if(sInstance.isVideoAvailable()) {
                	sInstance.STATUS_VIDEO = ACTION_LOADED;
                    sInstance.stopVideoTimer();
                }
            }
        });
        
    }

    public boolean isAdReady(){

        // Returns true only when ads are enabled, init stored an activity, the card ad exists, the
        // SDK reports it available and the working weightage counter is not negative.
        boolean status = false;
        if (isEnabled() && isAdsEnable()) {
            if(mContext != null && sInstance.cardAd != null){
                boolean isReady = sInstance.cardAd.isAvailable();
                if (sInstance.sdk_debug)
                    MyLog("IsAdReady "+ isReady);

                // A counter of 0 still allows showing; it blocks only once loads drive it below
                // zero, for example on a third load with a configured count of 2.
                if(sInstance.ads_weightage_counter >=0) {
                    status = isReady;
                }
            }
            else
            	MyLog("YouAppiAdsManager isAdReadyToShow failed");
        }else
            MyLog("YouAppiAdsManager not initialised");

        return  status;
    }

    public void showAd() {
        if (isEnabled() && isAdsEnable()) {
            // Needs init to have set mContext. The Show event is sent on the UI thread before
            // cardAd.show(), and the funnel records the show with this priority and type 0.
            if(sInstance.cardAd != null)
            	mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendCallBack(TYPE_INTERSTITIAL, ACTION_SHOW_INTERSTITIAL);
                    sInstance.cardAd.show();
                    AdsFunnel.getInstance().adShownOnPriority("youappi","" + sInstance.getAdsPriority(), 0);
                }
            });
        }
        else
            MyLog("YouAppiAdsManager not initialised");
    }

    public boolean isVideoAvailable() {
    	// Unlike isAdReady, the result is the SDK's availability alone, with no weightage check.
    	boolean status = false;
        if(isEnabled()) {
        	if(mContext != null && sInstance.rewardedVideoAd != null) {
        		status = sInstance.rewardedVideoAd.isAvailable();
	            if (sInstance.sdk_debug)
	            	MyLog("isVideoAvailable " + status);
        	}else
        		MyLog("YouAppiAdsManager isAdReadyToShow failed");
        } else
        	MyLog("YouAppiAdsManager not initialised");
        return status;
    }

    public void showVideo() {
        if(isEnabled()) {
            if(sInstance.rewardedVideoAd != null) {
            	// Same sequence as showAd for video, recorded in the funnel with type 1.
            	mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	sendCallBack(TYPE_VIDEO, ACTION_SHOW_VIDEO);
                    	sInstance.rewardedVideoAd.show();
                        AdsFunnel.getInstance().adShownOnPriority("youappi","" + sInstance.getVideoPriority(), 1);				
                    }
                });
            }
        }
        else
            MyLog("YouAppiAdsManager not initialised");
    }
    
    /**
     * Must be called before init: a non-null key is what isEnabled tests, and init passes it to
     * the SDK.
     */
    public void enable(String key, String key2, boolean debug, boolean sdk_debug){
        this.key=key;
        this.key2=key2;
        this.debug=debug;
        this.sdk_debug=sdk_debug;
    }
    
    /**
     * Clearing the key makes isEnabled false, so later calls log or return without touching the
     * SDK; the ad objects and listeners already created stay in place.
     */
    public void disable(){
        this.key = null;
    }
    
    /**
     * ads_enable must be true before the first init for the card ad to be created, and every
     * interstitial call and event checks it again.
     */
    public void setPriorities(int video_priority, int ads_priority, boolean ads_enable) {
    	this.video_priority = video_priority;
        this.ads_priority = ads_priority;
        this.ads_enable = ads_enable;
    }
    
    public void setSkippable(boolean skippable){
        this.skippable=skippable;
    }
    
    private boolean getSkippable(){return  this.skippable;}
    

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
        return key!=null;
    }
    
    /**
     * Logs at error level, and only when sdk_debug was set by enable.
     */
    private void MyLog(String message){
        if (sdk_debug)
            Log.e(TAG, message);
    }
    /**
     * Forwards the activity lifecycle to the SDK only after init has created the video ad, using
     * the activity stored by init; onPause and onDestroy use the same guard.
     */
    public void onResume() {
        if(isEnabled()) {
            if (sInstance != null && sInstance.rewardedVideoAd != null)
                YouAPPi.getInstance().onResume(sInstance.mContext);

        }
        else
            MyLog("YouAppi not initialised");
    }
    
    public void onPause() {
        if(isEnabled()){
            if (sInstance != null && sInstance.rewardedVideoAd != null)
                YouAPPi.getInstance().onPause(sInstance.mContext);
        }
        else
            MyLog("YouAppi not initialised");
    }
    
    public void onDestroy() {
        if(isEnabled()){
            if (sInstance != null && sInstance.rewardedVideoAd != null)
                YouAPPi.getInstance().onDestroy(sInstance.mContext);
        }
        else
            MyLog("YouAppi not initialised");
    }
    
    /**
     * Builds the event map, applies the state changes tied to the action, notifies the app
     * callback and logs the map to AdsFunnel; synchronized so concurrent events do not interleave
     * on the shared map.
     */
    private synchronized void sendCallBack(int adtype, int action) {
    	if(param == null)
    		param = new HashMap<String, String>();
        
    	param.clear();
		param.put("Ad Network", TAG);
		
		if (adtype == TYPE_INTERSTITIAL) {
			// Interstitial events are dropped entirely, including the funnel log, when no ads
			// callback is set or ads are disabled; video events are dropped the same way when no
			// video callback is set.
			if(sInstance.adsCallback != null && isAdsEnable()) {
				param.put("Ad type", "Interstitial");
				switch (action) {
				case ACTION_REQUESTED:
					sInstance.STATUS_INTERSTITIAL = action;
					param.put("Action", "Requested");
					sInstance.adsCallback.onInterstitialAdRequestSend(param);
					MyLog(TAG + " Interstitial ACTION_REQUESTED");
					break;
				case ACTION_LOADED:
					// Loaded reports LoadTime measured from InterstitialRequestTime and stops the
					// time-out timer, so it cannot escalate after success.
					sInstance.stopLoadTimeInterstitial();
					sInstance.InterstitialLoadTime = System.currentTimeMillis();
					param.put("LoadTime", "" + (sInstance.InterstitialLoadTime - sInstance.InterstitialRequestTime) );
					
					sInstance.stopInterstitialTimer();
					sInstance.STATUS_INTERSTITIAL = action;
					param.put("Action", "Loaded");
					sInstance.adsCallback.onInterstitialAdLoaded(param);
					MediationManager.getInstance().resetRetryInterstitial();
					MyLog(TAG + " Interstitial ACTION_LOADED");
					break;
				case ACTION_STARTED:
					param.put("Action", "Opened");
					sInstance.adsCallback.onInterstitialAdShown(param);
					MyLog(TAG + " Interstitial ACTION_STARTED");
					break;
				case ACTION_CLICKED:
					param.put("Action", "Clicked");
					sInstance.adsCallback.onInterstitialAdClicked(param);
					MyLog(TAG + " Interstitial ACTION_CLICKED");
					break;
				case ACTION_CLOSED:
					sInstance.STATUS_INTERSTITIAL = action;
					param.put("Action", "Closed");
					sInstance.adsCallback.onInterstitialAdClosed(param);
					MyLog(TAG + " Interstitial ACTION_CLOSED");
					break;
				case ACTION_ERROR:
					// An error reports loadTimeInterstitial instead, then stops the timer and sets
					// status 5, so a pending time-out does not escalate a second time.
					sInstance.stopLoadTimeInterstitial();
					param.put("LoadTime", "" + sInstance.loadTimeInterstitial);
					
					sInstance.stopInterstitialTimer();
					sInstance.STATUS_INTERSTITIAL = action;
					param.put("Action", "Fail To Load");
					if(ERROR_STR_ADS != null)
						param.put("Error_Msg", "ADS_ERROR " + ERROR_STR_ADS);
					
					sInstance.adsCallback.onFailedToLoadInterstitialAd(param);
					MyLog(TAG + " Interstitial ACTION_ERROR " + ERROR_STR_ADS);
					break;
				case ACTION_SHOW_INTERSTITIAL:
					param.put("Action", "ShowAd");
					sInstance.adsCallback.onShowInterstitialAd(param);
					MyLog(TAG + " Interstitial ACTION_SHOW_INTERSTITIAL");
					break;
				// The time-out, already-loaded and blocked actions send no callback; the last two
				// only add an Action to the logged map.
				case ACTION_REQUEST_TIME_OUT:
					
					break;
				case ACTION_INTERSTITIAL_ALREADY_LOADED:
					param.put("Action", "Already Loaded");
					break;
				case ACTION_INTERSTITIAL_REQUEST_BLOCKED:
					param.put("Action", "Request Blocked");
					break;
				default:
					break;
				}
			}
			else
				return;
		} else if (adtype == TYPE_VIDEO) {
			if(sInstance.videoCallback == null)
				return;
			
			param.put("Ad type", "Video");
			switch (action) {
			case ACTION_REQUESTED:
				sInstance.STATUS_VIDEO = action;
				param.put("Action", "Requested");
				sInstance.videoCallback.onVideoAdRequestSend(param);
				MyLog(TAG + " Rewarded Video ACTION_REQUESTED");
				break;
			case ACTION_LOADED:
				// stopLoadTimeVideo is called to clear the request start, while the reported
				// LoadTime uses VideoRequestTime. Example: requested at 4000 ms and loaded at 6200
				// ms gives LoadTime 2200.
				sInstance.stopLoadTimeVideo();
				sInstance.VideoLoadTime = System.currentTimeMillis();
				param.put("LoadTime", "" + (sInstance.VideoLoadTime - sInstance.VideoRequestTime));
				
				sInstance.stopVideoTimer();
				sInstance.STATUS_VIDEO = action;
				param.put("Action", "Loaded");
				sInstance.videoCallback.onAdReady(param);
				MediationManager.getInstance().resetRetryVideo();
				MyLog(TAG + " Video ACTION_LOADED");
				break;
			case ACTION_STARTED:
				param.put("Action", "Started");
				sInstance.videoCallback.onVideoAdStarted(param);
				MyLog(TAG + " Video ACTION_STARTED");
				break;
			case ACTION_CLICKED:
				param.put("Action", "Clicked");
				sInstance.videoCallback.onVideoAdClicked(param);
				MyLog(TAG + " Video ACTION_CLICKED");
				break;
			case ACTION_CLOSED:
				sInstance.STATUS_VIDEO = action;
				param.put("Action", "Closed");
				sInstance.videoCallback.onVideoPlayerClosed(param);
				MyLog(TAG + " Rewarded Video ACTION_CLOSED");
				break;
			case ACTION_ERROR:
				sInstance.stopLoadTimeVideo();
				// On error, LoadTime comes from loadTimeVideo, which is 0 if no request was
				// pending.
				param.put("LoadTime", "" + sInstance.loadTimeVideo);
				
				sInstance.stopVideoTimer();
				sInstance.STATUS_VIDEO = action;
				param.put("Action", "Fail to Load");
				if(ERROR_STR_VIDEO != null)
					param.put("Error_Msg", "ERROR_VIDEO " + ERROR_STR_VIDEO);
				sInstance.videoCallback.onVideoAdError(param);
				MyLog(TAG + " Video ACTION_ERROR " + ERROR_STR_VIDEO);
				break;
			case ACTION_GRATIFY:
				param.put("Action", "Gratified");
				sInstance.videoCallback.onVideoAdFinished(param);
				MyLog(TAG + " Rewarded Video ACTION_GRATIFY");
				break;
			case ACTION_SHOW_VIDEO:
				param.put("Action", "ShowVideo");
				sInstance.videoCallback.onShowVideo(param);
				MyLog(TAG + " Rewarded Video ACTION_SHOW_VIDEO");
				break;
			case ACTION_REQUEST_TIME_OUT:
				
				break;
			// The response, already-loaded and blocked actions only label the logged map.
			case ACTION_RESPONSE_REC:
				param.put("Action", "RESPONSE");
				break;
			case ACTION_VIDEO_ALREADY_LOADED:
				param.put("Action", "Already Loaded");
				break;
			case ACTION_VIDEO_REQUEST_BLOCKED:
				param.put("Action", "Request Blocked");
				break;
			default:
				break;
			}
		}
        // Reached for every event not dropped above, including actions that notify no app
        // callback.
        AdsFunnel.getInstance().TDLogEvent(param);
     }
}
