/*
 * Requests a video ad from an ad server, can download its media file into a private on-device
 * cache, and plays it in a VAST player. loadAd checks its guards and builds the JSON body through
 * formAdRequestJson, then makeVideoAdRequest submits it to the shared request pool.
 * mNetworkListener parses the reply and posts each listener callback to the main looper through
 * mHandler. With pre-caching, cacheVideoAdInternal picks the media file and VideoCacheTask
 * downloads it, rewrites the ad markup to the local path and reports onAdReady. The atomic flags,
 * isAdLoaded and timeToBlockRequest are shared across these threads and decide whether loadAd and
 * showVideoAd proceed; destroy trims the cache.
 */
package com.zalteza.zapr.videosdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalteza.zapr.basesdk.AdStatusListener;
import com.zalteza.zapr.basesdk.Constants;
import com.zalteza.zapr.basesdk.LocationManager;
import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.basesdk.Util;
import com.zalteza.zapr.basesdk.model.LocationValue;
import com.zalteza.zapr.basesdk.model.UserInfo;
import com.zalteza.zapr.basesdk.net.GenericHttpRequest;
import com.zalteza.zapr.basesdk.net.GenericHttpResponse;
import com.zalteza.zapr.basesdk.net.NetworkError;
import com.zalteza.zapr.basesdk.net.NetworkRequestListener;
import com.zalteza.zapr.basesdk.net.NetworkRequestWorker;
import com.zalteza.zapr.basesdk.net.RequestPoolExecutor;
import com.zalteza.zapr.videosdk.net.VideoAdError;
import com.zalteza.zapr.videosdk.net.VideoAdResponse;
import com.zalteza.zapr.videosdk.net.VideoAdResponseParser;
import com.zalteza.zapr.videosdk.util.AdCacheHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.nexage.sourcekit.util.DefaultMediaPicker;
import org.nexage.sourcekit.util.VASTLog;
import org.nexage.sourcekit.vast.VASTPlayer;
import org.nexage.sourcekit.vast.processor.VASTProcessor;

public class ZaprVideoAd {
  private static final String TAG = ZaprVideoAd.class.getSimpleName();
  private static final String CACHE_DIR = "z_ads_cache";
  /**
   * Static and not final: cacheVideoAdInternal overwrites it with any positive server cacheSize,
   * so the limit is shared by every instance in the process, and clearCache keeps that many
   * entries.
   */
  private static int VIDEO_AD_CACHE_SIZE = 5; // default number of cache entries maintained on device
  /**
   * Timeouts in milliseconds for the media download only: 10 seconds to connect and 5 * 60 * 1000
   * = 300000 ms, five minutes, between reads.
   */
  private static final int PRE_CACHE_CONNECT_TIMEOUT = 10000;
  private static final int PRE_CACHE_READ_TIMEOUT = 5 * 60 * 1000;

  private String adUnitId;
  private UserInfo userInfo;
  private boolean isPreCachingEnabled;
  private String userAgent;
  /**
   * Replaced by setAdServerUrl or, on each loadAd, by the on-device video_ad_server_url property
   * when that property is present.
   */
  private String adServerBaseUrl = "https://adserver.example/ad";
  private boolean useInAppBrowser = true; // default value
  private boolean locationDetectionEnabled = true; // default value
  private boolean isRequestForPermissionsEnabled = true; // default value
  private LocationManager mLocationManager;
  private VideoAdResponse mVideoAdResponse;
  private ZaprVideoAdEventListener mListener;
  private AdStatusListener mAdStatusListener;
  private Handler mHandler;
  private VASTPlayer mVastPlayer;
  private boolean deviceIdDetection = true;
  private boolean isTestModeEnabled;
  private Context mContext;
  private ViewGroup mAdContainer;
  /**
   * -1 means unset: formAdRequestJson sends maxduration only when it is above 0 and minduration
   * only when it is 0 or more.
   */
  private int maxDuration;
  private int minDuration;
  private boolean blockSkippableAds;
  /**
   * True once a valid response is parsed, set false again while pre-caching downloads the file,
   * and true after caching; showVideoAd refuses to play while it is false.
   */
  private boolean isAdLoaded;
  /**
   * Gates cacheVideoAdInternal, so caching does nothing until a successful response has arrived;
   * loadAd and destroy reset it.
   */
  private boolean isResponseReceived;
  private boolean isVideoPlayerCloseButtonEnabled;
  /**
   * While true, loadAd refuses new requests until the player is dismissed or fails; success paths
   * leave it false when the VAST player is disabled.
   */
  private AtomicBoolean isVideoAlreadyLoaded;
  /**
   * Set at the start of a load and cleared on every completion or error path, so a second loadAd
   * during a request only logs a warning.
   */
  private AtomicBoolean isRequestInProcess;
  private boolean mIsZaprVastDisabled;
  /**
   * Seconds left before loadAd accepts another request; the countdown timer in blockAdRequest
   * decrements it once per tick.
   */
  private AtomicInteger timeToBlockRequest;
  private CountDownTimer mCountDownTimerBlockAdRequest;
  private Log.LOG_LEVEL mOnDeviceLogLevel;
  private Map<String, String> mOnDeviceCustomProperties;
  /**
   * Block lengths in seconds: 10 after server error codes 1001, 1009 or 1007, and 3 after a
   * network error, unless setAdRequestBlockTimes changes them.
   */
  private int mAdRequestBlockTimeInSec;
  private int mAdRequestBlockTimeForNwErrorInSec;

  public ZaprVideoAd(Context context) {
    initialize(context);
  }

  private void initialize(Context context) {
    isPreCachingEnabled = true; // default value is true
    maxDuration = -1; // default value
    minDuration = -1; // default value
    blockSkippableAds = false; // allow skippable ads by default
    isAdLoaded = false;
    isResponseReceived = false;
    isVideoPlayerCloseButtonEnabled = false;
    mContext = context;
    isVideoAlreadyLoaded = new AtomicBoolean();
    isRequestInProcess = new AtomicBoolean();
    timeToBlockRequest = new AtomicInteger();
    mOnDeviceLogLevel = Log.LOG_LEVEL.none;
    mOnDeviceCustomProperties = null;
    mAdRequestBlockTimeInSec = 10;//default value
    mAdRequestBlockTimeForNwErrorInSec = 3;//default value
    // Bound to the main looper so callbacks posted from the network thread or the cache task reach
    // listeners on the UI thread.
    mHandler = new Handler(Looper.getMainLooper());
    userAgent = Util.fetchUserAgent(mContext);
    // Requested again in loadAd; formAdRequestJson later reads the result through
    // Util.getAdvtIdFromCache.
    Util.requestAdvertisingIdInfo(mContext);
    mOnDeviceCustomProperties = Log.getOnDeviceCustomProperties(mContext);
    if (mOnDeviceCustomProperties != null) {
      // The log level stays none unless the on-device log_level key exists; loadAd applies it only
      // when it differs from none.
      if (mOnDeviceCustomProperties.containsKey(Log.ON_DEVICE_PROPERTIES.log_level.name())) {
        mOnDeviceLogLevel = Log.getLogLevelValueForString(
            mOnDeviceCustomProperties.get(Log.ON_DEVICE_PROPERTIES.log_level.name()));
      }
    }
  }

  /**
   * IMPORTANT : This is one of the mandatory parameters to receive ad from the ad server
   *
   * @param adUnitId Ad unit ID
   */
  public void setAdUnitId(String adUnitId) {
    // Null or empty IDs are ignored, so an earlier value is kept; a value is trimmed, so " abc "
    // is stored as "abc".
    if (!TextUtils.isEmpty(adUnitId)) {
      this.adUnitId = adUnitId.trim();
    }
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public UserInfo getUserInfo() {
    return userInfo;
  }

  public void setUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
  }

  public boolean isPreCachingEnabled() {
    return isPreCachingEnabled;
  }

  public void setPreCachingEnabled(boolean isPreCachingEnabled) {
    this.isPreCachingEnabled = isPreCachingEnabled;
  }

  public boolean isTestModeEnabled() {
    return isTestModeEnabled;
  }

  public void setTestModeEnabled(boolean isTestModeEnabled) {
    this.isTestModeEnabled = isTestModeEnabled;
  }

  public int getMaxDuration() {
    return maxDuration;
  }

  public void setMaxDuration(int maxDuration) {
    this.maxDuration = maxDuration;
  }

  public int getMinDuration() {
    return minDuration;
  }

  public void setMinDuration(int minDuration) {
    this.minDuration = minDuration;
  }

  public void enableVideoAdCloseButton(boolean isVideoPlayerCloseButtonEnabled) {
    this.isVideoPlayerCloseButtonEnabled = isVideoPlayerCloseButtonEnabled;
  }

  public boolean isBlockingSkippableAds() {
    return blockSkippableAds;
  }

  public void setBlockSkippableAds(boolean blockSkippableTimeAds) {
    this.blockSkippableAds = blockSkippableTimeAds;
  }

  public void setZaprVideoAdEventListener(ZaprVideoAdEventListener listener) {
    this.mListener = listener;
  }

  public void setAdStatusListener(AdStatusListener adStatusListener) {
    this.mAdStatusListener = adStatusListener;
  }

  public void setAdRequestBlockTimes(int timeInSec, int timeInSecForNwError) {
    // Read only when the next blocking error occurs; a countdown that is already running keeps its
    // original length.
    this.mAdRequestBlockTimeInSec = timeInSec;
    this.mAdRequestBlockTimeForNwErrorInSec = timeInSecForNwError;
  }

  /**
   * Get the video ad from the ad server.
   */
  public void loadAd() {
    // The three guards run in this order, and each returns without any callback to mListener; only
    // the already-loaded case tells mAdStatusListener.
    if (isRequestInProcess.get()) {
      android.util.Log.w(TAG, "Request is already in process");
      return;
    }

    if (isVideoAlreadyLoaded.get()) {
      if (mAdStatusListener != null) {
        mAdStatusListener.adAlreadyLoaded();
      }
      android.util.Log.w(TAG, "Video ad already loaded, use showVideoAd() api before requesting new ad!");
      return;
    }

    if (timeToBlockRequest.get() > 0) {
      android.util.Log.w(TAG, "Try requesting for video ad after " + timeToBlockRequest.get() + " sec");
      return;
    }
    // Marks the request as in flight; every return path below must clear this flag again, or later
    // loadAd calls keep returning early.
    isRequestInProcess.compareAndSet(false, true);
    if (mOnDeviceLogLevel != Log.LOG_LEVEL.none) {
      Log.setLogLevel(mOnDeviceLogLevel);
    }
    // Applied on every loadAd and before validation, so on-device properties win over values set
    // through the setters; test_ads can only turn test mode on.
    if (mOnDeviceCustomProperties != null) {
      if (mOnDeviceCustomProperties.containsKey(Log.ON_DEVICE_PROPERTIES.video_ad_server_url.name())) {
        setAdServerUrl(mOnDeviceCustomProperties.get(Log.ON_DEVICE_PROPERTIES.video_ad_server_url.name()));
      }
      if (mOnDeviceCustomProperties.containsKey(Log.ON_DEVICE_PROPERTIES.test_ads.name())) {
        String testAdsValue = mOnDeviceCustomProperties.get(Log.ON_DEVICE_PROPERTIES.test_ads.name());
        if (!TextUtils.isEmpty(testAdsValue) && testAdsValue.equalsIgnoreCase("true")) {
          setTestModeEnabled(true);
        }
      }
    }

    if (!validateParams()) {
      // The flags are reset so a later loadAd can try again once the ad unit ID is set; error 1004
      // reaches the app only when a listener is set.
      isVideoAlreadyLoaded.compareAndSet(true, false);
      isRequestInProcess.compareAndSet(true, false);
      if (mListener != null) {
        mListener.onVideoAdError(1004, "Mandatory parameters are missing!");
        Log.e(TAG, "Mandatory parameters are missing!");
      }
      return;
    }

    /*
     * If isRequestForPermissionsEnabled is true then we will ask for permissions for
     * ACCESS_COARSE_LOCATION.
     */
    if (isRequestForPermissionsEnabled) {
      // When location detection is off the list stays empty but is still passed to
      // Util.requestPermissions.
      ArrayList<String> permissions = new ArrayList<>();
      if (isLocationDetectionEnabled()) {
        permissions.add("android.permission.ACCESS_COARSE_LOCATION");
      }
      Util.requestPermissions(mContext, permissions);
    }

    /*
     * Start LocationService if location detection is enabled
     */
    if (isLocationDetectionEnabled()) {
      // Created lazily and reused across loads; turning detection off stops an existing manager,
      // and formAdRequestJson then sends no coordinates.
      if (mLocationManager == null) {
        mLocationManager = new LocationManager(mContext);
      }
      mLocationManager.requestLocation();
    } else {
      if (mLocationManager != null) {
        mLocationManager.stopLocationManager();
      }
    }

    Util.requestAdvertisingIdInfo(mContext);
    // Cleared before the request so showVideoAd and cacheVideoAdInternal refuse to act on a
    // previous response until the new one arrives.
    isAdLoaded = false;
    isResponseReceived = false;
    makeVideoAdRequest();
  }

  private void makeVideoAdRequest() {
    // Builds a POST with JSON headers; if formAdRequestJson returned null, postData is left unset
    // and the request goes out without a body.
    GenericHttpRequest genericHttpRequest = new GenericHttpRequest();
    genericHttpRequest.requestBaseUrl = adServerBaseUrl;
    genericHttpRequest.httpMethod = Constants.HTTP_METHOD_TYPE.POST.name();
    genericHttpRequest.addRequestHeader("User-Agent", userAgent);
    genericHttpRequest.addRequestHeader("Content-Type", "application/json");
    genericHttpRequest.addRequestHeader("Accept", "application/json");
    // form the post data
    JSONObject postData = formAdRequestJson();
    if (postData != null) {
      if (postData.toString() != null) {
        genericHttpRequest.postData = postData.toString();
      }
    }

    // The cast needs RequestPoolExecutor.getExecutor to return a ScheduledThreadPoolExecutor,
    // otherwise it throws ClassCastException.
    ScheduledThreadPoolExecutor pool = (ScheduledThreadPoolExecutor) RequestPoolExecutor.getExecutor();
    NetworkRequestWorker worker = new NetworkRequestWorker(genericHttpRequest, mNetworkListener);
    // When the pool is shut down nothing is submitted and no listener callback follows for this
    // load.
    if (!pool.isShutdown()) {
      Log.i(TAG, "Making Ad Request: Method: " + genericHttpRequest.httpMethod + " URL: " +
          genericHttpRequest.getCompleteRequestUrl());
      if (TextUtils.equals(genericHttpRequest.httpMethod, Constants.HTTP_METHOD_TYPE.POST.name())) {
        Log.d(TAG, "Request POST data: " + genericHttpRequest.postData);
      }
      pool.submit(worker); // add a worker to thread pool
    }
  }

  public boolean isVideoAdLoaded() {
    return isAdLoaded;
  }

  /**
   * Plays the loaded video ad in the VAST player. Make sure to call showVideoAd() only
   * after ad ready callback.
   */
  public void showVideoAd() {
    // A disabled VAST player makes this a no-op; the app is then expected to render the ad itself
    // from the markup given in onAdReady.
    if (mIsZaprVastDisabled) {
      android.util.Log.w(TAG, "Zapr vast ad player is disabled, set disableZaprVastAdPlayer(false) to enable.");
      return;
    }
    if (isAdLoaded) {
      VASTLog.setLoggingLevel(getVastPlayerLogLevel());
      // A new player is built on every call; its callbacks may arrive off the main thread, so each
      // one reaches the listener through mHandler.
      mVastPlayer = new VASTPlayer(mContext, new VASTPlayer.VASTPlayerListener() {
        @Override
        public void vastReady() {
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              // play runs inside the posted runnable so it executes on the main thread, and
              // onVideoAdStarted follows it.
              mVastPlayer.play();
              if (mListener != null) {
                mListener.onVideoAdStarted();
              }
            }
          });
        }

        @Override
        public void vastError(final int errorCode) {
          // Flags are cleared at once, before the posted callback, so loadAd can run again even
          // while the error callback is still queued.
          isVideoAlreadyLoaded.compareAndSet(true, false);
          isRequestInProcess.compareAndSet(true, false);
          if (mListener != null) {
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                // The player's numeric code is translated to the SDK's own codes before it reaches
                // the listener.
                VideoAdError videoAdError = mapVastPlayerError(errorCode);
                mListener.onVideoAdError(videoAdError.errorCode, videoAdError.errorMessage);
              }
            });
          }
        }

        @Override
        public void vastClick() {
          if (mListener != null) {
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                mListener.onVideoAdClicked();
              }
            });
          }
        }

        @Override
        public void vastComplete() {
          // Completion leaves every flag untouched; only vastDismiss or vastError allows a new
          // loadAd.
          if (mListener != null) {
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                mListener.onVideoAdFinished();
              }
            });
          }
        }

        @Override
        public void vastDismiss() {
          // Dismissal clears isAdLoaded too, so showVideoAd cannot replay the same ad and a fresh
          // loadAd is required.
          isRequestInProcess.compareAndSet(true, false);
          isVideoAlreadyLoaded.compareAndSet(true, false);
          isAdLoaded = false;
          if (mListener != null) {
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                mListener.onVideoPlayerClosed();
              }
            });
          }
        }
      });
      mVastPlayer.setUseInAppBrowser(useInAppBrowser);
      mVastPlayer.enableVideoAdCloseButton(isVideoPlayerCloseButtonEnabled);
      // adm holds the local file path after pre-caching; cachedVideoFileUrl is null when caching
      // did not run for this response.
      mVastPlayer.loadVideoWithData(mVideoAdResponse.adm, mVideoAdResponse.cachedVideoFileUrl);
    } else {
      Log.e(TAG, "Ad is not yet loaded. You can call showVideoAd() only after receiving " +
          "onAdReady() callback");
    }
  }

  /**
   * Maps the SDK log level to the VAST library's level, for example warn to warning; error is the
   * starting value if no case matches.
   */
  private VASTLog.LOG_LEVEL getVastPlayerLogLevel() {
    VASTLog.LOG_LEVEL level = VASTLog.LOG_LEVEL.error;
    switch (Log.getLogLevel()) {
      case verbose:
        level = VASTLog.LOG_LEVEL.verbose;
        break;
      case debug:
        level = VASTLog.LOG_LEVEL.debug;
        break;
      case info:
        level = VASTLog.LOG_LEVEL.info;
        break;
      case warn:
        level = VASTLog.LOG_LEVEL.warning;
        break;
      case error:
        level = VASTLog.LOG_LEVEL.error;
        break;
      case none:
        level = VASTLog.LOG_LEVEL.none;
        break;
    }
    return level;
  }

  /**
   * Stores the container for the ad once it is loaded. Make sure to call it only
   * after ad ready callback.
   */
  private void showVideoAd(ViewGroup adContainer) {
    // Only stores the container, and only once an ad is loaded; otherwise it logs the same message
    // as the public showVideoAd.
    if (isAdLoaded) {
      mAdContainer = adContainer;
    } else {
      Log.e(TAG, "Ad is not yet loaded. You can call showVideoAd() only after receiving " +
          "onAdReady() callback");
    }
  }

  /**
   * Groups player codes into SDK codes: for example, player code 3 gives 1006 with the XML parsing
   * message, and any code outside 1 to 7 gives 1000.
   */
  private VideoAdError mapVastPlayerError(int errorCode) {
    VideoAdError error = new VideoAdError();
    switch (errorCode) {
      case 1:
        error.errorCode = 1002;
        error.errorMessage = "Network problem while fetching VAST video ad";
        break;

      case 2:
      case 3:
      case 4:
      case 5:
        error.errorCode = 1006;
        error.errorMessage = "Error while parsing video ad VAST XML";
        break;

      case 6:
        error.errorCode = 1012;
        error.errorMessage = "VAST wrapper limit exceeded";
        break;

      case 7:
        error.errorCode = 1013;
        error.errorMessage = "Error in video playback while showing video ad";
        break;

      default:
        error.errorCode = 1000;
        error.errorMessage = "Error while playing video ad";
        break;
    }
    return error;
  }

  public void setUseInAppBrowser(boolean isUseInAppBrowser) {
    this.useInAppBrowser = isUseInAppBrowser;
  }

  public boolean isUseInAppBrowser() {
    return useInAppBrowser;
  }

  public void setLocationDetectionEnabled(boolean lDetectionEnabled) {
    this.locationDetectionEnabled = lDetectionEnabled;
  }

  public boolean isLocationDetectionEnabled() {
    return locationDetectionEnabled;
  }

  /**
   * Setting it to 'false' will avoid the ad sdk to ask for permissions
   *
   * @param isRequestForPermissionsEnabled unless this is set to true we will not ask for any permissions
   */
  public void setRequestForPermissionsEnabled(boolean isRequestForPermissionsEnabled) {
    this.isRequestForPermissionsEnabled = isRequestForPermissionsEnabled;
  }

  public void setDeviceIdDetectionEnabled(boolean deviceIdDetectionEnabled) {
    this.deviceIdDetection = deviceIdDetectionEnabled;
  }

  public boolean isDeviceIdDetectionEnabled() {
    return deviceIdDetection;
  }

  public String getAdServerUrl() {
    return adServerBaseUrl;
  }

  public void setAdServerUrl(String adServerBaseUrl) {
    this.adServerBaseUrl = adServerBaseUrl;
  }

  /*
 * Check whether mandatory parameters have been set or not
 */
  private boolean validateParams() {
    // Only the ad unit ID is mandatory; a null or empty value fails and loadAd reports error 1004.
    boolean isValid = true;
    if (TextUtils.isEmpty(adUnitId)) {
      Log.e(TAG, "Mandatory parameter AdUnitId is not set. Use " +
          "zaprVideoAd.setAdUnitId() to set adUnitId before calling loadAd()");
      isValid = false;
      return isValid;
    }
    return isValid;
  }

  public void destroy() {
    // Stops location updates and the block countdown, then trims the media cache to
    // VIDEO_AD_CACHE_SIZE entries; the cancel is wrapped so a failure there still lets clearCache
    // run.
    if (mLocationManager != null) {
      mLocationManager.stopLocationManager();
    }
    try {
      if (mCountDownTimerBlockAdRequest != null) {
        mCountDownTimerBlockAdRequest.cancel();
        mCountDownTimerBlockAdRequest = null;
      }
    } catch (Exception e) {
      Log.w(TAG, "Error while stopping CountDownTimerBlockAdRequest");
    }
    isResponseReceived = false;
    clearCache();
  }

  /**
   * Called by NetworkRequestWorker with the finished request; the parse work runs here on the
   * calling thread, and state changes that listeners observe are posted to the main looper.
   */
  private NetworkRequestListener mNetworkListener = new NetworkRequestListener() {
    @Override
    public void onNetworkRequestComplete(GenericHttpResponse genericHttpResponse, GenericHttpRequest genericHttpRequest) {
      // A reply counts only with non-null data and a content type containing application/json, so
      // "application/json; charset=utf-8" passes while text/html goes to the 1005 branch.
      if (genericHttpResponse != null && genericHttpResponse.responseData != null &&
          !TextUtils.isEmpty(genericHttpResponse.contentType) &&
          genericHttpResponse.contentType.contains("application/json")) {
        mVideoAdResponse = VideoAdResponseParser.parseVideoAdResponse(genericHttpResponse);
        if (mVideoAdResponse == null) {
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              isVideoAlreadyLoaded.compareAndSet(true, false);
              isRequestInProcess.compareAndSet(true, false);
              if (mListener != null) {
                mListener.onVideoAdError(1006, "Error in response parsing");
              }
            }
          });
        } else if (mVideoAdResponse.errorCode >= 0) {
          // Ad server returned some error
          final String errorMsg = TextUtils.isEmpty(mVideoAdResponse.errorDesc) ?
              "Unable to serve ad" : mVideoAdResponse.errorDesc;
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              isVideoAlreadyLoaded.compareAndSet(true, false);
              isRequestInProcess.compareAndSet(true, false);
              // Only these three server codes start the 10-second default block; other server
              // errors are reported without blocking further requests.
              if (mVideoAdResponse.errorCode == 1001 ||
                  mVideoAdResponse.errorCode == 1009 ||
                  mVideoAdResponse.errorCode == 1007) {
                timeToBlockRequest.set(mAdRequestBlockTimeInSec);
                blockAdRequest(timeToBlockRequest.get());
                if (mAdStatusListener != null) {
                  mAdStatusListener.adRequestBlocked(mAdRequestBlockTimeInSec);
                }
              }
              if (mListener != null) {
                mListener.onVideoAdError(mVideoAdResponse.errorCode, errorMsg);
              }
            }
          });
        } else {
          // Set on this thread before posting, so cacheVideoAdInternal, called just below on the
          // same thread, already sees isResponseReceived as true.
          isAdLoaded = true;
          isResponseReceived = true;
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              isRequestInProcess.compareAndSet(true, false);
              if (mIsZaprVastDisabled) {
                isVideoAlreadyLoaded.compareAndSet(true, false);
              } else {
                // compareAndSet leaves the flag unchanged if it is already true, so repeated
                // successes do not toggle it.
                isVideoAlreadyLoaded.compareAndSet(false, true);
              }
              // A success cancels any running block countdown and sets the remaining seconds to
              // zero.
              resetTimeToBlockAdRequest();
              if (mListener != null) {
                mListener.onResponseReceived(mVideoAdResponse);
              }
            }
          });
          // With pre-caching, VAST parsing and the download start at once; without it, an app that
          // has a listener must call cacheVideoAd or showVideoAd itself after onResponseReceived.
          if (isPreCachingEnabled) {
            cacheVideoAdInternal();
          } else {
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                if (mListener == null) {
                  // Without a listener the ad is shown automatically when ready
                  if (isAdLoaded) {
                    showVideoAd();
                  }
                }
              }
            });
          }
        }
      } else {
        // Null responses, missing data or a non-JSON content type all end here with error 1005.
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            Log.e(TAG, "Invalid Video Ad Response received");
            isVideoAlreadyLoaded.compareAndSet(true, false);
            isRequestInProcess.compareAndSet(true, false);
            if (mListener != null) {
              mListener.onVideoAdError(1005, "Invalid response received");
            }
          }
        });
      }
    }

    @Override
    public void onNetworkErrorOccurred(final NetworkError networkError, GenericHttpRequest genericHttpRequest) {
      // we received network error
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          isAdLoaded = false;
          isVideoAlreadyLoaded.compareAndSet(true, false);
          isRequestInProcess.compareAndSet(true, false);
          // Network failures block new requests for mAdRequestBlockTimeForNwErrorInSec, 3 seconds
          // by default, and pass the worker's own error code and message to the listener.
          timeToBlockRequest.set(mAdRequestBlockTimeForNwErrorInSec);
          blockAdRequest(timeToBlockRequest.get());
          if (mAdStatusListener != null) {
            mAdStatusListener.adRequestBlocked(mAdRequestBlockTimeForNwErrorInSec);
          }
          if (mListener != null) {
            mListener.onVideoAdError(networkError.errorCode, networkError.errorMessage);
          }
        }
      });
    }
  };

  private JSONObject formAdRequestJson() {
    // The object is created before any field is added, so on a JSONException or
    // NullPointerException the partly filled request is returned and sent as it is.
    JSONObject request = null;
    try {
      request = new JSONObject();
      // A fresh random UUID per call gives every ad request its own id.
      request.put("id", UUID.randomUUID().toString());
      if (isTestModeEnabled()) {
        // Ad traffic test.
        request.put("test", 1);
      }

      JSONObject extension = new JSONObject();
      extension.put("adunitid", adUnitId);
      extension.put("ts", Util.getCurrentTimestamp());

      // Setting ext.
      extension.put("adf", Constants.AD_FORMAT.video.name());
      request.putOpt("ext", extension);

      if (userInfo != null) {
        JSONObject userObj = new JSONObject();
        if (!TextUtils.isEmpty(userInfo.getGender())) {
          userObj.put("gender", userInfo.getGender());
        }
        // Years of birth of 1920 or below, including an unset 0, are left out of the request.
        if (userInfo.getYob() > 1920) {
          userObj.put("yob", userInfo.getYob());
        }
        // The user object is added even when neither field passed its check, in which case it is
        // empty.
        request.put("user", userObj);
      }

      // Setting Device JSON
      JSONObject deviceObj = new JSONObject();
      String advtId = Util.getAdvtIdFromCache(mContext);
      boolean isLmtEnabled = Util.getDoNotTrackStatus(mContext);
      if (!TextUtils.isEmpty(advtId)) {
        deviceObj.put("ifa", advtId);
      }
      // lmt is sent as 1 only when the do-not-track status is set; otherwise the key is absent.
      if (isLmtEnabled) {
        deviceObj.put("lmt", 1);
      }
      if (isDeviceIdDetectionEnabled()) {
        String deviceId = Util.getSha1HashedAndroidId(mContext);
        if (!TextUtils.isEmpty(deviceId)) {
          deviceObj.put("dpidsha1", deviceId);
        }
      }
      JSONObject deviceGeoObj = new JSONObject();
      // Country is always sent; latitude, longitude, type and loc_age are added only when
      // detection is on and the manager has a location.
      deviceGeoObj.put("country", Util.getDeviceCounty(mContext));
      if (isLocationDetectionEnabled() && mLocationManager != null) {
        LocationValue locationValue = mLocationManager.getLocation(mContext);
        if (locationValue != null) {
          // some location data is available, will send that in ad request
          deviceGeoObj.put("lat", locationValue.latitude);
          deviceGeoObj.put("lon", locationValue.longitude);
          deviceGeoObj.put("type", 1);
          JSONObject deviceLocProperties = new JSONObject();
          // Age of the fix in whole seconds: a timestamp taken 90500 ms ago gives 90 after integer
          // division.
          deviceLocProperties.put("loc_age", (System.currentTimeMillis() - locationValue.timestamp) / 1000L);
          deviceGeoObj.put("ext", deviceLocProperties);
        }
      }
      deviceObj.put("geo", deviceGeoObj);

      deviceObj.put("connectiontype", Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.CONNECTION_TYPE));
      // String.valueOf turns a null carrier into the text "null", which is not empty, so this
      // check drops only an empty string.
      if (!TextUtils.isEmpty(String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.CARRIER)))) {
        deviceObj.put("carrier", String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.CARRIER)));
      }
      deviceObj.put("osv",
          String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.OS_VERSION)));
      deviceObj.put("ppi", Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.PPI_SCREEN_DENSITY));
      // A null width or height makes intValue throw NullPointerException, which is caught below,
      // and every field after it is left out.
      deviceObj.put("w",
          ((Integer) Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.SCREEN_WIDTH)).intValue());
      deviceObj.put("h",
          ((Integer) Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.SCREEN_HEIGHT)).intValue());
      deviceObj.put("hwv",
          String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.HARDWARE_VERSION)));
      deviceObj.put("make",
          String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.MAKE)));
      deviceObj.put("model",
          String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.MODEL)));
      deviceObj.put("osv",
          String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.OS_VERSION)));
      deviceObj.put("language",
          String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.LANGUAGE)));
      // Send user_agent
      deviceObj.put("ua", userAgent);

      JSONObject deviceExt = new JSONObject();
      deviceExt.put("osName", String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.OS)));
      deviceObj.put("ext", deviceExt);
      request.put("device", deviceObj);

      // Setting App JSON
      JSONObject appObj = new JSONObject();
      appObj.put("name",
          String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.APP_NAME)));
      appObj.put("ver",
          String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.APP_VERSION)));
      appObj.put("bundle",
          String.valueOf(Util.getDeviceInfo(mContext, Util.DEVICE_INFO_TYPE.APP_BUNDLE)));
      request.put("app", appObj);

      // Setting imp[] JSON
      JSONArray impObjectArray = new JSONArray();
      JSONObject impObj = new JSONObject();
      impObj.put("displaymanagerver", "1.11.5");

      JSONObject videoObj = new JSONObject();
      // With the -1 defaults neither duration is sent; setMinDuration(0) sends minduration 0
      // because the check is >= 0.
      if (getMaxDuration() > 0) {
        videoObj.put("maxduration", getMaxDuration());
      }
      if (getMinDuration() >= 0) {
        videoObj.put("minduration", getMinDuration());
      }
      // battr carries the single value 16 only when blocking of skippable ads is turned on.
      if (isBlockingSkippableAds()) {
        JSONArray battrArray = new JSONArray();
        battrArray.put(16);
        // Block skippable ads is enabled, ad request will have battr object to
        // disallow skippable ads
        videoObj.put("battr", battrArray);
      }
      // The accepted media types are a fixed list of five and do not change with device
      // capabilities.
      String[] mimes = new String[]{"video/mp4", "video/webm", "video/3gpp", "video/matroska",
          "video/mp2t"};
      videoObj.put("mimes", new JSONArray(Arrays.asList(mimes)));
      impObj.put("video", videoObj);

      impObjectArray.put(impObj);
      request.put("imp", impObjectArray);
    } catch (JSONException | NullPointerException e) {
      Log.e(TAG, "Error while creating ad request JSON");
      Log.printStackTrace(e);
    }
    return request;
  }

  public void cacheVideoAd() {
    // Runs only when pre-caching is off, because otherwise the network listener has already
    // started caching; it does nothing when no successful response has arrived.
    if (!isPreCachingEnabled) {
      new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... voids) {
          cacheVideoAdInternal();
          return null;
        }
      }.execute();
    }
  }

  private void cacheVideoAdInternal() {
    // Guarded by isResponseReceived; it sets isAdLoaded false so showVideoAd refuses while the
    // media file is downloading.
    if (isResponseReceived) {
      isAdLoaded = false;
      // A positive server cacheSize replaces the static limit for every instance; 0 or a negative
      // value keeps the current one.
      if (mVideoAdResponse.cacheSize > 0) {
        VIDEO_AD_CACHE_SIZE = mVideoAdResponse.cacheSize;
        Log.v(TAG, "Pre cache : Setting video ad cache size : " + VIDEO_AD_CACHE_SIZE);
      }
      DefaultMediaPicker mediaPicker = new DefaultMediaPicker(mContext);
      VASTProcessor vastProcessor = new VASTProcessor(mediaPicker);
      // A result of 0 from process means the VAST XML parsed, and the media picker's chosen file
      // URL is then handed to the download task.
      if (vastProcessor.process(mVideoAdResponse.adm) == 0) {
        // success, parsed the vast xml successfully
        String videoFileUrl = vastProcessor.getModel().getPickedMediaFileURL();
        // cache videoFileUrl file
        new VideoCacheTask().execute(videoFileUrl); // ad file cache task
      } else {
        // some error while parsing vast xml
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            isVideoAlreadyLoaded.compareAndSet(true, false);
            isRequestInProcess.compareAndSet(true, false);
            if (mListener != null) {
              mListener.onVideoAdError(1006, "Error while parsing VAST XML");
              Log.e(TAG, "Error while parsing VAST XML");
            }
          }
        });
      }
    }
  }

  /**
   * Downloads one media URL to a file named by its SHA-1 hash, so the same URL always maps to the
   * same file; onPostExecute uses videoUrl to rewrite the ad markup.
   */
  private class VideoCacheTask extends AsyncTask<String, Integer, String> {
    String videoUrl = null;

    @Override
    protected String doInBackground(String... strings) {
      String cachedVideoFileUrl = null;
      AdCacheHelper cacheHelper = new AdCacheHelper(mContext.getApplicationContext());
      if (mContext != null && strings != null && strings.length > 0 && !TextUtils.isEmpty(strings[0])) {
        videoUrl = strings[0];

        // A private app directory is created on first use; every cached video file goes into this
        // one directory.
        File cachedVideoDir = mContext.getDir(CACHE_DIR, Context.MODE_PRIVATE);
        if (!cachedVideoDir.exists()) {
          cachedVideoDir.mkdirs();
        }
        String localCacheVideoFileName = Util.convertStringToSha1Hash(videoUrl);
        File localVideoCacheFile = new File(cachedVideoDir, localCacheVideoFileName);
        cachedVideoFileUrl = localVideoCacheFile.getAbsolutePath();
        // Files of 1000 bytes or less are treated as leftovers from a failed download and fetched
        // again instead of reused.
        if (localVideoCacheFile.exists() && localVideoCacheFile.length() > 1000) {
          // size check is added, if previous caching failed non-playable/corrupt
          // video file cache may be left behind, we want to remove those corrupt older files
          // so minimum size check is added, condition will not be true for corrupt cached
          // video files
          cacheHelper.updateCacheEntry(cachedVideoFileUrl, System.currentTimeMillis());
          Log.v(TAG, "Pre caching : Cache hit : Using cached file : " + cachedVideoFileUrl +
              " for url : " + videoUrl);
        } else {
          // cache miss scenario
          // Remove previous cache entry for the url from cache database
          cacheHelper.deleteCacheEntry(cachedVideoFileUrl);

          Log.v(TAG, "Pre caching of video ad started : " + videoUrl);
          URL urlObj;
          HttpURLConnection connection = null;
          InputStream inputStream = null;
          FileOutputStream fileOutputStream = null;
          boolean isCachingFailed = false;
          try {
            urlObj = new URL(videoUrl);
            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setReadTimeout(PRE_CACHE_READ_TIMEOUT);
            connection.setConnectTimeout(PRE_CACHE_CONNECT_TIMEOUT);
            int responseCode = connection.getResponseCode();
            // Only HTTP 200 counts as success; any other status sets the returned path to null,
            // which later becomes error 1014.
            if (responseCode == HttpURLConnection.HTTP_OK) {
              inputStream = connection.getInputStream();
              fileOutputStream = new FileOutputStream(localVideoCacheFile);
              // video is not cached yet. Load it from network
              byte[] buffer = new byte[4096];
              int bufferLength;
              while ((bufferLength = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, bufferLength);
              }
              inputStream.close();
              fileOutputStream.close();
              connection.disconnect();
              // Insert entry into the cache database
              cacheHelper.updateCacheEntry(cachedVideoFileUrl, System.currentTimeMillis());
              Log.d(TAG, "Pre caching of video ad complete : " + cachedVideoFileUrl);
            } else {
              isCachingFailed = true;
              cachedVideoFileUrl = null;
              Log.e(TAG, "Pre caching of video ad failed!");
            }
          } catch (IOException e) {
            isCachingFailed = true;
            cachedVideoFileUrl = null;
            Log.printStackTrace(e);
          } finally {
            // Cleanup runs only on failure: streams are closed, the connection released and the
            // partial file deleted, so the next attempt starts from scratch.
            if (isCachingFailed && inputStream != null && fileOutputStream != null) {
              try {
                inputStream.close();
                fileOutputStream.close();
              } catch (IOException e) {
                Log.printStackTrace(e);
              }
              try {
                // delete corrupt cache file. In case of doubt size check for the file is done during
                // cache file usage time (if size > 1000)
                if (localVideoCacheFile.delete()) {
                  Log.i(TAG, "Pre Cache : Removed corrupt cache file");
                }
              } catch (Exception e) {
                Log.i(TAG, "Error while removing corrupt cache file.");
              }
            }

            if (isCachingFailed) {
              try {
                if (inputStream != null) {
                  inputStream.close();
                }
              } catch (IOException e) {
                Log.printStackTrace(e);
              }
              if (connection != null) {
                connection.disconnect();
              }
              try {
                localVideoCacheFile.delete();
              } catch (Exception e) {
                Log.w(TAG, "Error while deleting empty cache file");
              }
            }
          }
        }
      }
      // Returns the absolute local path on a hit or a completed download, and null on any failure
      // or when no URL was given.
      cacheHelper.close();
      return cachedVideoFileUrl;
    }

    @Override
    protected void onPostExecute(String cachedVideoFileUrl) {
      super.onPostExecute(cachedVideoFileUrl);
      // Runs on the main thread; an empty path means caching failed and the load ends with error
      // 1014.
      if (TextUtils.isEmpty(cachedVideoFileUrl)) {
        // Caching failed
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            isVideoAlreadyLoaded.compareAndSet(true, false);
            isRequestInProcess.compareAndSet(true, false);
            if (mListener != null) {
              mListener.onVideoAdError(1014, "Error while caching video ad");
            }
          }
        });
      } else {
        // replace the original videoURL with cachedVideoFileUrl in the ad string
        try {
          // Each occurrence of the remote media URL in the markup becomes the local path, so the
          // player reads the downloaded file instead of streaming it.
          mVideoAdResponse.adm = mVideoAdResponse.adm.replace(videoUrl, cachedVideoFileUrl);
          mVideoAdResponse.cachedVideoFileUrl = cachedVideoFileUrl;
          Log.v(TAG, "Pre caching : Replacing video URL with cached URL in VAST : "
              + cachedVideoFileUrl);
          // Posted even though this already runs on the main thread, so the flags and callback
          // change after the current message finishes.
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              isAdLoaded = true;
              isRequestInProcess.compareAndSet(true, false);
              if (mIsZaprVastDisabled) {
                isVideoAlreadyLoaded.compareAndSet(true, false);
              } else {
                isVideoAlreadyLoaded.compareAndSet(false, true);
              }
              if (mListener != null) {
                // With a listener the app decides when to call showVideoAd; without one the ad
                // plays as soon as it is ready.
                mListener.onAdReady(mVideoAdResponse, mVideoAdResponse.adm);
              } else {
                // Without a listener the ad is shown automatically when ready
                showVideoAd();
              }
            }
          });
        } catch (Exception e) {
          // Reached when the rewrite throws, for example when adm is null; this path calls the
          // listener directly and reports 1000.
          isVideoAlreadyLoaded.compareAndSet(true, false);
          isRequestInProcess.compareAndSet(true, false);
          if (mListener != null) {
            mListener.onVideoAdError(1000, "Error while caching video ad");
          }
        }
      }
    }
  }

  private void deleteRecursive(File fileOrDirectory) {
    // Deletes children depth-first because File.delete removes a directory only when it is empty.
    if (fileOrDirectory.isDirectory())
      for (File child : fileOrDirectory.listFiles())
        deleteRecursive(child);
    if (fileOrDirectory.delete()) {
      Log.v(TAG, "Pre cache : Cleared cache file : " + fileOrDirectory.getAbsolutePath());
    }
  }

  private void clearCache() {
    Log.d(TAG, "Clearing video ad Pre cache stale files (if any)");
    // The helper is closed right after reading, and a second one is opened only if rows need
    // removing.
    AdCacheHelper cacheHelper = new AdCacheHelper(mContext.getApplicationContext());
    LinkedHashMap<String, Long> cacheEntries = cacheHelper.getAllCacheEntries();
    cacheHelper.close();
    // Keeps the first VIDEO_AD_CACHE_SIZE entries in the map's iteration order and deletes the
    // rest: with a limit of 5 and 7 entries, the 6th and 7th files and their rows are removed.
    if (cacheEntries != null && cacheEntries.size() > VIDEO_AD_CACHE_SIZE) {
      Set<Map.Entry<String, Long>> entries = cacheEntries.entrySet();
      List<String> list = new ArrayList<>();
      int count = 0;
      for (Map.Entry<String, Long> entry : entries) {
        count += 1;
        if (count > VIDEO_AD_CACHE_SIZE) {
          String key = entry.getKey();
          list.add(key);
          try {
            // A failed file deletion is only logged, and its key still goes into the list, so its
            // database row is removed anyway.
            deleteRecursive(new File(key));
          } catch (Exception e) {
            Log.w(TAG, "Error while clearing cached video ad files");
          }
        }
      }

      if (list.size() > 0) {
        Log.d(TAG, "Deleting cache entries from Ad Cache DB");
        AdCacheHelper cacheHelper2 = new AdCacheHelper(mContext.getApplicationContext());
        cacheHelper2.deleteCacheEntries(list);
        cacheHelper2.close();
      }
    }
  }

  /**
   * When disabled, showVideoAd returns early and the success paths keep isVideoAlreadyLoaded
   * false, so loadAd may run again without showing the ad.
   */
  public void disableZaprVastAdPlayer(boolean disableZaprVastAdPlayer) {
    this.mIsZaprVastDisabled = disableZaprVastAdPlayer;
  }

  private void blockAdRequest(int timeInSec) {
    try {
      // Any running countdown is cancelled first, so only one timer decrements timeToBlockRequest
      // at a time.
      if (mCountDownTimerBlockAdRequest != null) {
        mCountDownTimerBlockAdRequest.cancel();
        mCountDownTimerBlockAdRequest = null;
      }
      // The total length is timeInSec * 1000 ms with a tick every 1000 ms, so a 10-second block
      // decrements the counter about once per second until loadAd sees it at 0 or below.
      mCountDownTimerBlockAdRequest = new CountDownTimer(timeInSec * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
          timeToBlockRequest.decrementAndGet();
        }

        @Override
        public void onFinish() {
          timeToBlockRequest.decrementAndGet();
        }
      };
      mCountDownTimerBlockAdRequest.start();
    } catch (Exception e) {
      Log.e(TAG, "Error in processing blockAdRequest()");
      Log.printStackTrace(e);
    }
  }

  private void resetTimeToBlockAdRequest() {
    try {
      // Acts only when a countdown exists; it zeroes the remaining seconds before cancelling so
      // loadAd is no longer blocked.
      if (mCountDownTimerBlockAdRequest != null) {
        timeToBlockRequest.set(0);
        mCountDownTimerBlockAdRequest.cancel();
        mCountDownTimerBlockAdRequest = null;
      }
    } catch (Exception e) {
      Log.e(TAG, "Error in processing resetTimeToBlockAdRequest()");
      Log.printStackTrace(e);
    }
  }
}
