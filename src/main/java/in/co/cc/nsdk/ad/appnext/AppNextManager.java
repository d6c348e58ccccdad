/*
 * Wraps the AppNext rewarded-video and interstitial SDK as one network in a prioritised mediation
 * chain. A caller sets keys, priorities, display options and timeouts, then calls init, which
 * builds both ad objects and wires their SDK callbacks. cacheVideo and cacheAds ask for an ad on
 * the main thread and start a one-second watchdog timer. SDK callbacks and the timers report each
 * outcome through sendCallBack, which updates the STATUS fields, notifies the listeners and logs a
 * funnel event. Load errors and timeouts hand the request to MediationManager at this network's
 * priority plus one, and a closed ad triggers the next request.
 */
package in.co.cc.nsdk.ad.appnext;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.core.callbacks.OnVideoEnded;

import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.nazara_adfunnel.AdsFunnel;
import in.co.cc.nsdk.utils.NLog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AppNextManager {

	/**
	 * Created lazily by getInstance with no locking, so the first call must come from a single
	 * thread; init and most methods go through this field, not through this.
	 */
	private static AppNextManager sInstance;
	private Activity mContext;
	private String TAG = "AppNext";
	/**
	 * Holds the last SDK error message for either ad type and is added to error events only when
	 * non-null.
	 */
	private String ERROR_STR = null;	// For Storing Error String
	/**
	 * This network's place in the mediation order; adding one to it names the next network to try
	 * when this one fails or times out.
	 */
	private int video_priority = -1;
	private int ads_priority = -1;
	private boolean ads_enable = false;
	/**
	 * Working counters, lowered by one on each successful load and compared with zero when an ad
	 * closes, in weightage mode.
	 */
	public int video_weightage_counter = 1;							// Used For Caching on Basis Of Weightage
	public int ads_weightage_counter = 1;
	/**
	 * Values that setWeightageCount stores and the reset methods copy back into the working
	 * counters.
	 */
	public int real_video_weightage_counter = 1;					// Fixed Weightage No
	public int real_ads_weightage_counter = 1;
	/**
	 * Non-null key is the only test isEnabled makes; key2 is the interstitial placement.
	 */
	private String key = null;
	private String key2 = null;
	private boolean sdk_debug = false;
	private boolean skippable = false;
	private boolean backKeyEnable = false;
	private String video_length = "default";
	private String interstitial_length = "static";
	private String interstitial_ori_mode = "automatic";
	private String postback = null;
	private String interstitial_postback = null;
	/**
	 * Set by the SDK loaded callbacks and cleared on close, error or video end; isVideoAvailable
	 * and isAdReady read them.
	 */
	private boolean isVideoLoaded = false;
	private boolean isAdLoaded = false;
	private RewardedVideo rewarded_ad;
	private Interstitial interstitial_Ad;
	private AppNextVideoCallback videoCallback;
	private AppNextAdsCallback adsCallback;
	/**
	 * Timeouts in timer ticks, one tick per second; the default of 0 times out on the first tick.
	 */
	private int TIME_OUT_INTERSTITIAL = 0;
	private int TIME_OUT_VIDEO = 0;
	private Handler requestHandlerAds, requestHandlerVideo;
	/**
	 * Daemon timers, so they do not keep the process alive; each one exists only while a request
	 * is pending.
	 */
	private Timer countDownTimerVideo;
	private Timer countDownTimerInterstitial;
	
	// Callback Load Time 
	private long requestTimeVideo = 0;
	/**
	 * Milliseconds from request to load or error, sent as "LoadTime" in the event map.
	 */
	private int loadTimeVideo = 0;
	private long requestTimeInterstitial = 0;
	private int loadTimeInterstitial = 0;
	
	/**
	 * Seconds counted by the watchdog tasks since the request began.
	 */
	public int interstitial_time = 0;
	public int video_time = 0;
	/**
	 * Holds the last ACTION code recorded for each ad type; -1 means nothing has been requested
	 * yet, and the timeouts act only while it equals ACTION_REQUESTED.
	 */
	public int STATUS_INTERSTITIAL = -1;
	public int STATUS_VIDEO = -1;
	
	public static AppNextManager getInstance() {
        if (sInstance == null)
            sInstance = new AppNextManager();
        return sInstance;
    }
	
	/**
	 * Returns false and changes nothing unless activity is non-null and enable has already set a
	 * key. Settings from setSkippable, setPriorities and setTimeOut must be in place first,
	 * because they are read here or when the timers run. sInstance must already be set through
	 * getInstance, since the body goes through it.
	 */
	public boolean init(Activity activity, AppNextVideoCallback videoCallback, AppNextAdsCallback adsCallback) {
		
		boolean status = true;
		status = status && (activity != null);
		status = status && isEnabled();
		
		if(status) {
			mContext = activity;
			this.videoCallback = videoCallback;
			this.adsCallback = adsCallback;
			// Clears any loaded flags left over from an earlier init, because the ad objects are
			// about to be rebuilt.
			sInstance.isVideoLoaded = false;
			sInstance.isAdLoaded = false;
			Appnext.init(mContext);
			
			// Callbacks must be attached right after construction so that the cacheVideo call
			// below sees the load result.
			sInstance.rewarded_ad = new RewardedVideo(sInstance.mContext, sInstance.key);
			setVideoCallback(); 
			sInstance.rewarded_ad.setProgressType("clock");
			sInstance.rewarded_ad.setPostback(postback);
			sInstance.rewarded_ad.setProgressColor("#ffffff");
			sInstance.rewarded_ad.setBackButtonCanClose(getBackKeyEnable());
			sInstance.rewarded_ad.setMute(false);
			sInstance.rewarded_ad.setShowClose(getSkippable());
			sInstance.rewarded_ad.setVideoLength(video_length);
			if(sdk_debug) MyLog("Reward Video PlacementIDs " + sInstance.rewarded_ad.getPlacementID());
			if (postback != null && !postback.isEmpty()) {
				MyLog("===== Rewarded Video PostBack " + postback);
				sInstance.rewarded_ad.setPostback(postback);
			}
			sInstance.rewarded_ad.setOrientation("not_set");
			// In sequential mode MediationManager decides when this network caches; otherwise both
			// ad types start loading at once.
			if(!MediationManager.getInstance().isSequential()) sInstance.cacheVideo();
			
			MyLog("===== AppNext Video init key " + sInstance.key + " key2 " + sInstance.key2);
			
			// The interstitial is built and wired only when setPriorities enabled ads; showAd,
			// cacheAds and isAdReady then check the same flag.
			if(sInstance.isAdsEnable()) {
				sInstance.interstitial_Ad = new Interstitial(sInstance.mContext, sInstance.key2);
				sInstance.interstitial_Ad.setSkipText("Skip");
				sInstance.interstitial_Ad.setBackButtonCanClose(getBackKeyEnable());
				sInstance.interstitial_Ad.setAutoPlay(true);
				sInstance.interstitial_Ad.setMute(false);
				sInstance.interstitial_Ad.setCreativeType(interstitial_length);
				sInstance.interstitial_Ad.setOrientation(interstitial_ori_mode);
				
				if (interstitial_postback != null && !interstitial_postback.isEmpty()) {
					MyLog("===== interstitial setPostback " + interstitial_postback);
					sInstance.interstitial_Ad.setPostback(interstitial_postback);
				}
				
				if(!MediationManager.getInstance().isSequential()) sInstance.cacheAds();
				
				if(sdk_debug) MyLog("Interstitial PlacementIDs " + sInstance.interstitial_Ad.getPlacementID());
				// Wired after cacheAds is queued; this still works because cacheAds posts its load
				// one second later.
				setCallback();
				
				MyLog("===== AppNext interstitial init");
			}
					
		} else {
			MyLog("AppNextManager Init failed");
		}
		return status;
	}
	
	/**
	 * Both values count one-second ticks; for example, a video value of 5 fires the timeout on the
	 * sixth tick, about six seconds after the request.
	 */
	public void setTimeOut(int ads, int video) {
		sInstance.TIME_OUT_INTERSTITIAL = ads;
		sInstance.TIME_OUT_VIDEO = video;
	}
	
	/**
	 * Also resets the working counters, so a new weightage takes effect at once and is not added
	 * to the old count.
	 */
	public void setWeightageCount(int video, int ads) {
		sInstance.real_video_weightage_counter = video;
		sInstance.real_ads_weightage_counter = ads;
		
		sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
		sInstance.ads_weightage_counter = sInstance.real_ads_weightage_counter;
	}
	
	public void resetVideoWeightageCount() {
		sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
	}
	
	public void resetAdsWeightageCount() {
		sInstance.ads_weightage_counter = sInstance.real_ads_weightage_counter;
	}
	
	/**
	 * Records the request moment; stopLoadTimeVideo later turns it into an elapsed time.
	 */
	private void setLoadTimeVideo() {
		sInstance.loadTimeVideo = 0;
		sInstance.requestTimeVideo = System.currentTimeMillis();
	}
	
	private void stopLoadTimeVideo() {
		// Reports 0 when no request is pending, and clearing requestTimeVideo makes a second stop
		// also report 0.
		sInstance.loadTimeVideo = sInstance.requestTimeVideo == 0 ? 0 : (int) (System.currentTimeMillis() - sInstance.requestTimeVideo);
		sInstance.requestTimeVideo = 0;
	}
	
	private void setLoadTimeInterstitial() {
		sInstance.loadTimeInterstitial = 0;
		sInstance.requestTimeInterstitial = System.currentTimeMillis();
	}
	
	/**
	 * Elapsed milliseconds since setLoadTimeInterstitial, truncated to int.
	 */
	private void stopLoadTimeInterstitial() {
		sInstance.loadTimeInterstitial = (int) (System.currentTimeMillis() - sInstance.requestTimeInterstitial);
	}

	/**
	 * Static, but there is only one instance, so each timer has at most one live task.
	 */
	private static TimerTask ttVideo = null;
	private static TimerTask ttInterstitial = null;
	
	/**
	 * Stops any earlier timer first, so a new request never leaves two watchdogs running.
	 */
	private void startVideoTimer() {
		sInstance.stopVideoTimer();
		sInstance.video_time = 0;
		sInstance.countDownTimerVideo = new Timer(true);
		if(sInstance.countDownTimerVideo != null) {
			sInstance.createTTVideo();
			// First tick after one second, then one tick each second.
			sInstance.countDownTimerVideo.scheduleAtFixedRate(ttVideo, 1000, 1000);
		}
	}
	
	/**
	 * Runs on the timer thread, not the main thread, so MediationManager.cacheVideo is called from
	 * that background thread when the timeout fires.
	 */
	private void createTTVideo() {
		ttVideo = new TimerTask() {
			public void run() {	
				// With TIME_OUT_VIDEO 3, ticks raise video_time to 1, 2 and 3, and the fourth tick
				// times out.
				if(sInstance.video_time >= sInstance.TIME_OUT_VIDEO) {
					sInstance.MyLog("cacheVideo " + sInstance.TAG + " STATUS_VIDEO  " + sInstance.STATUS_VIDEO + " = 0");
					// Still waiting on the request: move on to the next network
					synchronized(sInstance) {
					// Uses the same lock as the loaded branch of sendCallBack, so a load that
					// lands during the timeout is either seen as LOADED here or comes after the
					// status has become TIME_OUT.
					if(sInstance.STATUS_VIDEO == ACTION_REQUESTED) {
						MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority()+1);
						sInstance.STATUS_VIDEO = ACTION_REQUEST_TIME_OUT;
					}
					}
					// Cancels both the task and its timer from inside the task and clears the
					// fields, so a later stopVideoTimer does nothing.
					Timer timer = sInstance.countDownTimerVideo;
					if(timer != null) {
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
	 * Called on load, on error and before each new timer; it also zeroes the tick count.
	 */
	private void stopVideoTimer() {
		sInstance.video_time = 0;
		if(sInstance.countDownTimerVideo != null) {
			if(ttVideo != null) {
				ttVideo.cancel();
				ttVideo = null;
			}
			sInstance.countDownTimerVideo.cancel();
			sInstance.countDownTimerVideo = null;
		}
	}
	
	private void startInterstitialTimer() {
		sInstance.stopInterstitialTimer();
		sInstance.countDownTimerInterstitial = new Timer(true);
		if(sInstance.countDownTimerInterstitial != null) {
			sInstance.createTTInterstitial();
			sInstance.countDownTimerInterstitial.scheduleAtFixedRate(ttInterstitial, 1000, 1000);
			
		}
	}
	
	/**
	 * Same timeout path as the video task, but it reads and writes STATUS_INTERSTITIAL without
	 * taking a lock.
	 */
	private void createTTInterstitial() {
		ttInterstitial = new TimerTask() {
			public void run() {	
				if(sInstance.interstitial_time >= sInstance.TIME_OUT_INTERSTITIAL) {
					MyLog("cacheAds " + TAG + " STATUS_INTERSTITIAL  " + sInstance.STATUS_INTERSTITIAL + " = 0");
					if(sInstance.STATUS_INTERSTITIAL == ACTION_REQUESTED) {
						MediationManager.getInstance().cacheAds(sInstance.getAdsPriority()+1);
						sInstance.STATUS_INTERSTITIAL = ACTION_REQUEST_TIME_OUT; // For Timeout Status
					}
					Timer timer = sInstance.countDownTimerInterstitial;
					if(timer != null) {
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
	
	private void stopInterstitialTimer() {
		sInstance.interstitial_time = 0;
		if(sInstance.countDownTimerInterstitial != null) {
			if(ttInterstitial != null) {
				ttInterstitial.cancel();
				ttInterstitial = null;
			}
			sInstance.countDownTimerInterstitial.cancel();
			sInstance.countDownTimerInterstitial = null;
		}
	}
	
	/**
	 * Runs after a one-second delay on the main looper. If a video is already loaded, it marks the
	 * status LOADED and stops any watchdog. Otherwise it requests an ad, sets the status to
	 * REQUESTED through sendCallBack, then starts the watchdog and the load clock.
	 */
	public void cacheVideo() {
		if (!isEnabled()) {
			NLog.e("AppNextManager not initialised");
			return;
		}
		
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				if (sInstance.rewarded_ad != null) {
					if (sInstance.isVideoAvailable()) {
						sInstance.STATUS_VIDEO = ACTION_LOADED;
						sInstance.stopVideoTimer();
					} else {
						sInstance.rewarded_ad.loadAd();
						// The REQUESTED status is set inside sendCallBack, which returns early
						// when no video listener was given; the status then stays unchanged and a
						// timeout will not pass the request on.
						sendCallBack(TYPE_VIDEO, ACTION_REQUESTED);
						sInstance.cacheNextVideo();
						sInstance.setLoadTimeVideo();
					}	
				}
			}
		}, 1000);
	}
	
	/**
	 * Same flow as cacheVideo for the interstitial; it also returns early when ads are disabled.
	 */
	public void cacheAds() {
		if (!isEnabled() || !isAdsEnable()) {
			NLog.e("AppNextManager not initialised");
			return;
		}
		
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				if (sInstance.interstitial_Ad != null) {
					if (sInstance.isAdReady()) {
						sInstance.STATUS_INTERSTITIAL = ACTION_LOADED;
						sInstance.stopInterstitialTimer();
					} else {
						sInstance.interstitial_Ad.loadAd();
						sendCallBack(TYPE_INTERSTITIAL, ACTION_REQUESTED);	
						sInstance.cacheNextAds();
						sInstance.setLoadTimeInterstitial();
					}
				}
			}
		}, 1000);
	}
	
	/**
	 * Start the watchdog; despite the names, they do not cache another ad themselves.
	 */
	private void cacheNextAds() {
		sInstance.startInterstitialTimer();
	}
	
	private void cacheNextVideo() {
		sInstance.startVideoTimer();
	}
	
	/**
	 * SDK callbacks arrive asynchronously after loadAd or showAd; each one turns into an ACTION
	 * code passed to sendCallBack.
	 */
	private void setVideoCallback() {
		
		sInstance.rewarded_ad.setOnAdLoadedCallback(new OnAdLoaded() { // while video ad loads successfully
            public void adLoaded() {
            	
            	sInstance.isVideoLoaded = true;
            	// Each load uses up one unit of weightage; the close handler checks what remains.
            	sInstance.video_weightage_counter--;
				sendCallBack(TYPE_VIDEO, ACTION_LOADED);
            }
        });
		
        sInstance.rewarded_ad.setOnAdOpenedCallback(new OnAdOpened() { // while ad is opened
            public void adOpened() {
				sendCallBack(TYPE_VIDEO, ACTION_STARTED);
            }
        });
        
        sInstance.rewarded_ad.setOnAdClickedCallback(new OnAdClicked() { // while ad is clicked
            public void adClicked() {
        		sendCallBack(TYPE_VIDEO, ACTION_CLICKED);
            }
        });
        
        // Chooses what to cache after a video closes. In sequential weightage mode, with real
        // count 2, the first load leaves 1 and the close re-caches this priority; the second load
        // leaves 0 and the close moves to priority plus one. In sequential, non-weightage mode
        // with cache-from-top, it restarts at priority 0. Otherwise it re-caches at this network's
        // priority.
        sInstance.rewarded_ad.setOnAdClosedCallback(new OnAdClosed() { // while ad gets closed
            public void onAdClosed() {
            	sInstance.isVideoLoaded = false;
				sendCallBack(TYPE_VIDEO, ACTION_CLOSED);
				int priority;
				if(MediationManager.getInstance().isSequential()) {
    				if(MediationManager.getInstance().isVideoCacheOnWeightage()) {
    					if(sInstance.video_weightage_counter <= 0) {
    						priority = sInstance.getVideoPriority()+1;
    						MediationManager.getInstance().cacheVideo(priority);
    						return;
    					}
    				} else if(MediationManager.getInstance().isCacheFromTop()) {
    					priority = 0;
    					MediationManager.getInstance().cacheVideo(priority);
    					return;
    				}
    			}
				priority = sInstance.getVideoPriority();
				MediationManager.getInstance().cacheVideo(priority);
            }
        });
        
        sInstance.rewarded_ad.setOnAdErrorCallback(new OnAdError() { // while any error occured on loading 

            public void adError(String error) {
            	sInstance.isVideoLoaded = false;
            	ERROR_STR = error;
        		sendCallBack(TYPE_VIDEO, ACTION_ERROR);
        		// A load error always passes the request to the next network in the order.
        		MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority()+1);
            }
        });
        
        // The end of the video is reported as the reward event; the ad is no longer shown as
        // loaded.
        sInstance.rewarded_ad.setOnVideoEndedCallback(new OnVideoEnded() { // when video ended

            public void videoEnded() {
            	sInstance.isVideoLoaded = false;
        		sendCallBack(TYPE_VIDEO, ACTION_GRATIFY);
            }
        });
        
	}
	
	/**
	 * Mirrors setVideoCallback for the interstitial, with the ads weightage counter and priority
	 * and no video-ended event.
	 */
	private void setCallback() {
		
		sInstance.interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() { // while ad loads successfully
            public void adLoaded() {
            	
            	sInstance.isAdLoaded = true;
            	sInstance.ads_weightage_counter--;
				sendCallBack(TYPE_INTERSTITIAL, ACTION_LOADED);
            }
        });
        
        sInstance.interstitial_Ad.setOnAdClickedCallback(new OnAdClicked() { // while ad is clicked
            public void adClicked() {
        		sendCallBack(TYPE_INTERSTITIAL, ACTION_CLICKED);
            }
        });
        
        sInstance.interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() { // while ad gets closed
            public void onAdClosed() {
            	sInstance.isAdLoaded = false;
				sendCallBack(TYPE_INTERSTITIAL, ACTION_CLOSED);
				int priority;
    			if(MediationManager.getInstance().isSequential()) {
    				if(MediationManager.getInstance().isAdsCacheOnWeightage()) {
    					if(sInstance.ads_weightage_counter <= 0) {
    						priority = sInstance.getAdsPriority()+1;
    						MediationManager.getInstance().cacheAds(priority);
    						return;
    					}
    				} else if(MediationManager.getInstance().isCacheFromTop()) {
    					priority = 0;
    					MediationManager.getInstance().cacheAds(priority);
    					return;
    				}
    			}
    			priority = sInstance.getAdsPriority();
    			MediationManager.getInstance().cacheAds(priority);
            }
        });
        
        sInstance.interstitial_Ad.setOnAdErrorCallback(new OnAdError() { // while any error occured on loading 

            public void adError(String error) {
            	sInstance.isAdLoaded = false;
            	ERROR_STR = error;
        		sendCallBack(TYPE_INTERSTITIAL, ACTION_ERROR);
        		// As with video, a failed interstitial load hands off to the next priority.
        		MediationManager.getInstance().cacheAds(sInstance.getAdsPriority()+1);
            }
        });
        
        sInstance.interstitial_Ad.setOnAdOpenedCallback(new OnAdOpened() { // while ad is opened
            public void adOpened() {
				sendCallBack(TYPE_INTERSTITIAL, ACTION_STARTED);
            }
        });
		
	}
	
	/**
	 * Shows whatever the SDK holds without checking isVideoAvailable, on the activity's UI thread.
	 * Nothing happens when init never stored an activity.
	 */
	public void showVideo() {

		if (!isEnabled()) {
			NLog.e("AppNextManager not initialised");
			return;
		}

		if(mContext != null) {
			mContext.runOnUiThread(new Runnable() {
				public void run() {
					sInstance.rewarded_ad.showAd();
					sendCallBack(TYPE_VIDEO, ACTION_SHOW_VIDEO);
	    			// The trailing 1 marks a video in the funnel log, matching the value of
	    			// TYPE_VIDEO.
	    			AdsFunnel.getInstance().adShownOnPriority("appnext", "" + sInstance.getVideoPriority(), 1);
				}
			});
		}	
	}

	public boolean isVideoAvailable() {
		
		boolean status = false;
		if (!isEnabled()) {
			MyLog("AppNextManager Init failed");
		} else {
			status = sInstance.isVideoLoaded;
		}
		return status;
	}
	
	public void showAd() {
		
		if (!isEnabled() || !isAdsEnable()) {
			NLog.e("AppNextManager not initialised");
			return;
		}

		if(mContext != null) {
			mContext.runOnUiThread(new Runnable() {
				public void run() {
					interstitial_Ad.showAd();
					sendCallBack(TYPE_INTERSTITIAL, ACTION_SHOW_INTERSTITIAL);
	    			// Trailing 0 matches TYPE_INTERSTITIAL.
	    			AdsFunnel.getInstance().adShownOnPriority("appnext", "" + sInstance.getAdsPriority(), 0);
				}
			});
		}	
	}
	
	/**
	 * False when the SDK is disabled or interstitials are off, even if an ad had loaded.
	 */
	public boolean isAdReady() {
		
		boolean status = false;
		if (!isEnabled() || !isAdsEnable()) {
			MyLog("AppNextManager Init failed");
		} else {
			status = sInstance.isAdLoaded;
		}
		return status;
	}

	/**
	 * Only key, key2 and the logging flag are stored; a non-null key is what lets init and the
	 * cache and show methods proceed.
	 */
	public void enable(String app_id, String secret_key, boolean test_mode, boolean logging, String key, String key2) {
		this.key = key;
		this.key2 = key2;
		this.sdk_debug = logging;
		
	}

	/**
	 * Clearing key makes isEnabled false, so later cache, show and status calls return early; the
	 * ad objects already built remain.
	 */
	public void disable() {
		key = null;
	}

	public boolean isEnabled() {
		return key != null;
	}

	/**
	 * Sets both priorities and turns the interstitial on or off; it must run before init, or no
	 * interstitial is built.
	 */
	public void setPriorities(int videoPrio, int adsPrio, boolean ads_enable) {
		video_priority = videoPrio;
		ads_priority = adsPrio;
		this.ads_enable = ads_enable;
	}

	/**
	 * Stores display and postback options that init reads when it builds the ad objects, so
	 * changes after init have no effect until init runs again.
	 */
	public void setSkippable(boolean skip, boolean backKey, String videoLength, String interstitialLength, String post_back, String interstitialPost_back, String ori_mode) {
		skippable = skip;
		backKeyEnable = backKey;
		video_length = videoLength;
		interstitial_length = interstitialLength;
		postback = post_back;
		interstitial_postback = interstitialPost_back;
		interstitial_ori_mode = ori_mode;
	}

	private boolean getSkippable() {
		return skippable;
	}

	private boolean getBackKeyEnable() {
		return backKeyEnable;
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
	 * Writes only when logging was turned on in enable, at error level under the AppNext tag.
	 */
	private void MyLog(String msg) {
		if (sdk_debug) {
			Log.e(TAG, "=====" + msg);
		}
	}
	
	/**
	 * These lifecycle hooks only log when the SDK is not enabled; they do nothing else.
	 */
	public void onResume() {
		if (!isEnabled()) {
			MyLog("AppNext not initialised");
		}
	}

	public void onPause() {
		if (!isEnabled()) {
			MyLog("AppNext not initialised");
		}
	}

	public void onDestory() {
		
		if (!isEnabled()) {
			MyLog("AppNext not initialised");
		}
	}
	
	private final int TYPE_INTERSTITIAL = 0;
	private final int TYPE_VIDEO = 1;
	
	/**
	 * ACTION codes both select the listener method in sendCallBack and serve as the values stored
	 * in the STATUS fields.
	 */
	private final int ACTION_REQUESTED = 0;
	private final int ACTION_LOADED = 1;
	private final int ACTION_STARTED= 2;
	private final int ACTION_CLICKED= 3;
	private final int ACTION_CLOSED= 4;
	private final int ACTION_ERROR= 5;
	private final int ACTION_GRATIFY = 6;
	private final int ACTION_SHOW_VIDEO = 7;
	private final int ACTION_SHOW_INTERSTITIAL = 8;
	private final int ACTION_REQUEST_TIME_OUT = 9;
	private int AD_TYPE = TYPE_VIDEO;
	
	HashMap<String, String> param = null;
	/**
	 * Builds the event map, updates the status and timers for the action, calls the matching
	 * listener method and logs the map to AdsFunnel. The map is one shared instance cleared on
	 * each call, so a listener that keeps it will see the next event's entries.
	 */
	private void sendCallBack(int AD_TYPE, int ACTION) {
		
		if(param == null) param = new HashMap<String, String>();
		param.clear();
		param.put("Ad Network", TAG);
		if(AD_TYPE == TYPE_INTERSTITIAL) {
			
			// An early return here also skips the status update and the funnel log.
			if(sInstance.adsCallback == null || !isAdsEnable()) return;
			
			param.put("Ad type", "Interstitial");
			switch(ACTION) {
			case ACTION_REQUESTED:
				sInstance.STATUS_INTERSTITIAL = ACTION;
				param.put("Action", "Requested");
				sInstance.adsCallback.onAdRequestSend(param);
				MyLog(TAG + " Interstitial ACTION_REQUESTED");
				break;
			case ACTION_LOADED:
				// Load and error both stop the load clock and the watchdog, so a late timeout
				// cannot pass on a request that has finished.
				sInstance.stopLoadTimeInterstitial();
				param.put("LoadTime", "" + sInstance.loadTimeInterstitial);
				sInstance.stopInterstitialTimer();
				sInstance.STATUS_INTERSTITIAL = ACTION;
				param.put("Action", "Loaded");
				sInstance.adsCallback.OnAdLoaded(param);
				// Lets MediationManager reset its interstitial retry state once an ad has loaded.
				MediationManager.getInstance().resetRetryInterstitial();
				MyLog(TAG + " Interstitial ACTION_LOADED");
				break;
			case ACTION_STARTED:
				param.put("Action", "Opened");
				sInstance.adsCallback.OnAdOpened(param);
				MyLog(TAG + " Interstitial ACTION_STARTED");
				break;
			case ACTION_CLICKED:
				param.put("Action", "Clicked");
				sInstance.adsCallback.OnAdClicked(param);
				MyLog(TAG + " Interstitial ACTION_CLICKED");
				break;
			case ACTION_CLOSED:
				sInstance.STATUS_INTERSTITIAL = ACTION;
				param.put("Action", "Closed");
				sInstance.adsCallback.OnAdClosed(param);
				MyLog(TAG + " Interstitial ACTION_CLOSED");
				break;
			case ACTION_ERROR:
				sInstance.stopLoadTimeInterstitial();
				param.put("LoadTime", "" + sInstance.loadTimeInterstitial);
				sInstance.stopInterstitialTimer();
				sInstance.STATUS_INTERSTITIAL = ACTION;
				param.put("Action", "Fail To Load");
				// A message from an earlier failure may still be attached, because ERROR_STR is
				// never cleared.
				if(ERROR_STR != null) param.put("Error_Msg", ERROR_STR);
				sInstance.adsCallback.OnAdError(param);
				MyLog(TAG + " Interstitial ACTION_ERROR " + ERROR_STR);
				break;
			case ACTION_SHOW_INTERSTITIAL:
				param.put("Action", "ShowAd");
				sInstance.adsCallback.onShowAd(param);
				MyLog(TAG + " Interstitial ACTION_SHOW_INTERSTITIAL");
				break;
			}
		} else if (AD_TYPE == TYPE_VIDEO){
			
			// Video events need only the listener, not the ads flag.
			if(sInstance.videoCallback == null) return;
			
			param.put("Ad type", "Video");
			switch(ACTION) {
			case ACTION_REQUESTED:
				sInstance.STATUS_VIDEO = ACTION;
				param.put("Action", "Requested");
				sInstance.videoCallback.onAdRequestSend(param);
				MyLog(TAG + " Rewarded Video ACTION_REQUESTED");
				break;
			case ACTION_LOADED:
				sInstance.stopLoadTimeVideo();
				param.put("LoadTime", "" + sInstance.loadTimeVideo);
				// Shares the lock with the video timeout task, so stopping the timer and setting
				// LOADED happen together.
				synchronized(sInstance) {
					sInstance.stopVideoTimer();
					sInstance.STATUS_VIDEO = ACTION;
				}
				param.put("Action", "Loaded");
				sInstance.videoCallback.OnAdLoaded(param);
				MediationManager.getInstance().resetRetryVideo();
				MyLog(TAG + " Video ACTION_LOADED");
				break;
			case ACTION_STARTED:
				param.put("Action", "Started");
				sInstance.videoCallback.OnAdOpened(param);
				MyLog(TAG + " Video ACTION_STARTED");
				break;
			case ACTION_CLICKED:
				param.put("Action", "Clicked");
				sInstance.videoCallback.OnAdClicked(param);
				MyLog(TAG + " Video ACTION_CLICKED");
				break;
			case ACTION_CLOSED:
				sInstance.STATUS_VIDEO = ACTION;
				param.put("Action", "Closed");
				sInstance.videoCallback.OnAdClosed(param);
				MyLog(TAG + " Rewarded Video ACTION_CLOSED");
				break;
			case ACTION_ERROR:
				sInstance.stopLoadTimeVideo();
				param.put("LoadTime", "" + sInstance.loadTimeVideo);
				sInstance.stopVideoTimer();
				sInstance.STATUS_VIDEO = ACTION;
				param.put("Action", "Fail to Load");
				if(ERROR_STR != null) param.put("Error_Msg", ERROR_STR);
				sInstance.videoCallback.OnAdError(param);
				MyLog(TAG + " Video ACTION_ERROR " + ERROR_STR);
				break;
			case ACTION_GRATIFY:
				param.put("Action", "Gratified");
				sInstance.videoCallback.OnVideoEnded(param);
				MyLog(TAG + " Rewarded Video ACTION_GRATIFY");
				break;
			case ACTION_SHOW_VIDEO:
				param.put("Action", "ShowVideo");
				param.put("Ad type", "Video");
				sInstance.videoCallback.onShowVideo(param);
				MyLog(TAG + " Rewarded Video ACTION_SHOW_VIDEO");
				break;
			}
		}
		// Reached only when a listener accepted the event, including actions without a case, which
		// log just the network and ad type.
		AdsFunnel.getInstance().TDLogEvent(param);
	}
	
}
