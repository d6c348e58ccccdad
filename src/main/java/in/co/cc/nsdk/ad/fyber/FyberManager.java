/*
 * Wraps the Fyber offer wall as one rewarded-video source for the mediation layer, held as a
 * single shared instance whose fields are mostly reached through sInstance. After enable supplies
 * the keys and getInstance creates the object, init starts Fyber and builds the offer wall and
 * virtual currency requesters, and it starts a request unless mediation is sequential. cacheVideo
 * requests an offer and starts a one-second timer; the request callbacks or the timeout then
 * settle STATUS_VIDEO and, on failure, pass mediation the next priority. showVideo launches the
 * stored offer intent, and onActivityResult then queries the coins earned and reports a reward
 * when the delta is positive. Events reach the app's FyberCallback and the funnel log through
 * sendCallBack, which fills a shared parameter map.
 */
package in.co.cc.nsdk.ad.fyber;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.fyber.utils.FyberLogger;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.nazara_adfunnel.AdsFunnel;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class FyberManager {

    /**
     * Single shared instance; most methods read and write fields through it rather than through
     * this, so callers must get the manager from getInstance.
     */
    private static FyberManager sInstance;

    private String TAG = "Fyber";

    private OfferWallRequester mOfferWallRequester;
    private VirtualCurrencyRequester mVirtualCurrencyRequester;

    private Activity mContext;
    private ProgressDialog pDialog;

    /**
     * Last failure text; each failure path sets it before reporting ACTION_ERROR, and the report
     * adds it as Error_Msg when non-null.
     */
    private String ERROR_STR = null;
    private int video_priority = -1;
    private int ads_priority = -1;
    /**
     * Static flag that isVideoAvailable returns; set true when an offer intent arrives and false
     * on init or on any request failure.
     */
    public static boolean isOfferAvailable = false;
    private RequestCallback requestCallback;
    private VirtualCurrencyCallback virtualCurrencyCallback;
    /**
     * Passed to startActivityForResult in showVideo; onActivityResult acts only on results
     * carrying this code.
     */
    protected static final int OFFER_WALL_REQUEST_CODE = 1234;
    private FyberGetCoinsCallback mGetCoinsListener;
    /**
     * The working count drops on each loaded offer, while the real count keeps the configured
     * value that resetVideoWeightageCount restores.
     */
    public int video_weightage_counter = 1;
    public int real_video_weightage_counter = 1;
    /**
     * Offer wall intent from the latest onAdAvailable; openOfferWall returns it, and it is null
     * until the first offer loads.
     */
    private static Intent callBackIntent;
    private FyberCallback videoCallback;
    /**
     * isEnabled is true only while key is non-null; enable sets it, and disable or
     * setIsFromMediation(true) clear it.
     */
    private String key = null;
    private String key1 = null;
    private boolean debug = false, sdk_debug = false;
    private double deltaOfCoins;

    /**
     * Creates the shared instance on first call; init and most other methods dereference
     * sInstance, so this must run first.
     */
    public static FyberManager getInstance() {
        if (null == sInstance) {
            sInstance = new FyberManager();
        }
        return sInstance;
    }

    /**
     * Returns true only when an activity is given, the manager is enabled and every setup step
     * finishes; an exception is printed and leaves the result false. setCallback must run before
     * the requesters are built, because they are created from the callbacks it assigns.
     */
    public boolean init(Activity activity, FyberCallback myVideoCallback) {
        boolean _result = false;
        if (activity != null && isEnabled()) {
            try {
                mContext = activity;
                videoCallback = myVideoCallback;
                sInstance.setCallback();

                MyLog("Fyber*********************************************************************key "+sInstance.key);
                // Clears offer state left from an earlier session before Fyber is started again.
                isOfferAvailable = false;

                FyberLogger.enableLogging(sInstance.debug);
                // Starts Fyber with key, the current activity, the SDK user id and key1 as the
                // security token; Fyber logging follows debug.
                Fyber.with(sInstance.key, mContext).withUserId(NAZARASDK.Util.getUserId()).withSecurityToken(sInstance.key1).start();

                sInstance.mOfferWallRequester = OfferWallRequester.create(requestCallback);
                // Passes false to closeOnRedirect, so the offer wall is not set to close when an
                // offer redirects.
                sInstance.mOfferWallRequester.closeOnRedirect(false);
                sInstance.mVirtualCurrencyRequester = VirtualCurrencyRequester.create(sInstance.virtualCurrencyCallback);

                // Preloads only when mediation is not sequential; otherwise cacheVideo waits for
                // an explicit call.
                if(!MediationManager.getInstance().isSequential()) {
                    sInstance.cacheVideo();
                }
                _result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MyLog("Fyber Init failed");
        }
        return _result;
    }

    /**
     * Timeouts counted in the video timer's one-second ticks; both default to 0, and only
     * TIME_OUT_VIDEO is compared against video_time.
     */
    private int TIME_OUT_INTERSTITIAL = 0;
    private int TIME_OUT_VIDEO = 0;
    /**
     * Millisecond timestamp of the pending request, 0 when none is pending; loadTimeVideo holds
     * the last measured duration and video_time counts timer ticks.
     */
    private long requestTimeVideo = 0;
    private int loadTimeVideo = 0;
    public int video_time = 0;
    private Timer countDownTimerVideo;
    private static TimerTask ttVideo = null;

    public void setTimeOut(int interstitialTimeOut, int videoTimeOut) {
        sInstance.TIME_OUT_INTERSTITIAL = interstitialTimeOut;
        sInstance.TIME_OUT_VIDEO = videoTimeOut;
    }

    /**
     * Starts load timing by clearing the last duration and stamping the request time.
     */
    private void setLoadTimeVideo(){
        sInstance.loadTimeVideo = 0;
        sInstance.requestTimeVideo = System.currentTimeMillis();
    }
    private void stopLoadTimeVideo() {
        // Elapsed milliseconds since setLoadTimeVideo, or 0 with no pending request; a request
        // stamped at 1000 ms and loaded at 3500 ms gives 2500. Clearing the stamp makes a second
        // call report 0.
        sInstance.loadTimeVideo = sInstance.requestTimeVideo == 0 ? 0 : (int)(System.currentTimeMillis() - sInstance.requestTimeVideo);
        sInstance.requestTimeVideo = 0;
    }

    private synchronized void startVideoTimer() {
        // Stopping first keeps only one timer alive and resets video_time to 0 before counting
        // begins.
        sInstance.stopVideoTimer();
        // A daemon timer, so its thread does not keep the process alive.
        sInstance.countDownTimerVideo = new Timer(true);
        if(sInstance.countDownTimerVideo != null){
            sInstance.createTTVideo();
            // First tick after one second, then one tick per second.
            sInstance.countDownTimerVideo.scheduleAtFixedRate(ttVideo, 1000 , 1000);
        }
    }
    private void createTTVideo(){
        ttVideo = new TimerTask() {
            @Override
            public void run() {
                // With a timeout of 5, the counter reaches 5 on the fifth tick and the sixth tick
                // times out, so the wait is the timeout plus one second; a timeout of 0 fires on
                // the first tick.
                if(sInstance.video_time>= sInstance.TIME_OUT_VIDEO){
                    // On time out while still requesting, let mediation try the next network
                    sInstance.MyLog("cacheVideo "+sInstance.TAG+" STATUS_VIDEO  "+sInstance.STATUS_VIDEO+" = 0");
                    // Status 0 means Requested; setting 9, the ACTION_REQUEST_TIME_OUT code,
                    // records the timeout so later checks no longer see a pending request. The
                    // next priority is video priority + 1, so 2 becomes 3.
                    if(sInstance.STATUS_VIDEO==0) {
                        MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                        sInstance.STATUS_VIDEO = 9;
                    }
                    // Locks the same instance that the synchronized start and stop methods use, so
                    // cancelling here cannot interleave with them; cancelling also ends further
                    // ticks.
                    synchronized (sInstance) {
                        if(sInstance.countDownTimerVideo != null) {
                            ttVideo.cancel();
                            ttVideo = null;
                            sInstance.countDownTimerVideo.cancel();
                            sInstance.countDownTimerVideo = null;
                        }
                    }
                }else{
                    sInstance.video_time++;
                }
            }
        };
    }

    /**
     * Resets the tick count even when no timer is running, so each new timer counts from 0.
     */
    private synchronized void stopVideoTimer() {
        sInstance.video_time=0;
        if(sInstance.countDownTimerVideo != null) {
            if(ttVideo != null) {
                ttVideo.cancel();
                ttVideo = null;
            }
            sInstance.countDownTimerVideo.cancel();
            sInstance.countDownTimerVideo = null;
        }
    }

    /**
     * When an offer is already held, it only marks the status as loaded and stops timing, with no
     * new request and no Loaded report.
     */
    public void cacheVideo() {
        if (!isEnabled()) {
            MyLog("Fyber not initialised");
            return;
        }
        if(sInstance.isVideoAvailable()) {
            sInstance.STATUS_VIDEO = ACTION_LOADED;
            sInstance.stopVideoTimer();
            sInstance.stopLoadTimeVideo();
            return;
        }
        // Reporting Requested sets STATUS_VIDEO to 0 before the timer starts, which is the state
        // the timeout checks for.
        sendCallBack(TYPE_VIDEO, ACTION_REQUESTED);
        sInstance.cacheNextVideo();
        sInstance.setLoadTimeVideo();
        // The result arrives later, through requestCallback.
        sInstance.mOfferWallRequester.request(sInstance.mContext);
    }

    private void cacheNextVideo() {
        sInstance.startVideoTimer();
    }

    /**
     * Builds the two listeners that init hands to the requesters.
     */
    private void setCallback() {
        sInstance.requestCallback = new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                MyLog("----- FYBER LOADED");
                isOfferAvailable = true;
                // Each loaded offer uses one unit of the weightage count, so a weightage of 3
                // falls to 2.
                sInstance.video_weightage_counter--;
                callBackIntent = intent;
                sendCallBack(TYPE_VIDEO, ACTION_LOADED);
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                isOfferAvailable = false;
                // ERROR_STR must be set before sendCallBack, which copies it into the error map;
                // mediation is then given the next priority.
                ERROR_STR = "Fyber onError No ad available";
                sendCallBack(TYPE_VIDEO, ACTION_ERROR);
                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
            }

            @Override
            public void onRequestError(RequestError requestError) {
                isOfferAvailable = false;
                ERROR_STR = "Fyber onError " + requestError.getDescription();
                sendCallBack(TYPE_VIDEO, ACTION_ERROR);
                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
            }
        };

        sInstance.virtualCurrencyCallback = new VirtualCurrencyCallback() {
            @Override
            public void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse) {
                MyLog("VCS error received - " + virtualCurrencyErrorResponse.getErrorMessage());
                // mGetCoinsListener is the listener from the latest getCoinsEarned call.
                sInstance.mGetCoinsListener.onError(virtualCurrencyErrorResponse.getErrorMessage()); // Call back Error to you app
            }

            @Override
            public void onSuccess(VirtualCurrencyResponse virtualCurrencyResponse) {
                // The delta is kept on the instance as well as forwarded to the listener.
                sInstance.deltaOfCoins = virtualCurrencyResponse.getDeltaOfCoins();
                sInstance.mGetCoinsListener.onCoinsReceived(sInstance.deltaOfCoins);  // Success CallBack to you App
                MyLog(("onSuccess() called with: " + "virtualCurrencyResponse :: " + "deltaOfCoins = [" + sInstance.deltaOfCoins + "]" + "latestTransactionId = [" + virtualCurrencyResponse.getLatestTransactionId() + "]"));
            }

            @Override
            public void onRequestError(RequestError requestError) {
                MyLog(("request error: " + requestError.getDescription()));
                sInstance.mGetCoinsListener.onError(requestError.getDescription()); // Call back Error to you app
            }
        };
    }

    public Intent openOfferWall() {
        return callBackIntent;
    }


    /**
     * Only request code 1234 is handled, and the result code and data are not read. Coins earned
     * are then fetched through the virtual currency requester while a non-cancellable dialog is
     * shown.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == OFFER_WALL_REQUEST_CODE) {
            Log.e(TAG, " ---------------- Entering FYBER onActivityResult() ------------------ ");
            sInstance.showProgressDialog();
            sInstance.getCoinsEarned(new FyberGetCoinsCallback() {
                @Override
                public void onCoinsReceived(double deltaOfCoins) {
                    // Each outcome dismisses the dialog first.
                    sInstance.dismissProgressDialog();
                    FyberManager.this.deltaOfCoins = deltaOfCoins;
                    MyLog("Total energy for now is : " + deltaOfCoins);

                    // Stores the delta as a string under DELTA_COINS in the default preferences;
                    // apply writes it asynchronously.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(sInstance.mContext).edit();
                    editor.putString("DELTA_COINS", String.valueOf(deltaOfCoins));
                    editor.apply();

                    // Only a positive delta reports Gratified; a delta of 0 after closing the wall
                    // reports nothing.
                    if(deltaOfCoins>0){
                        sInstance.sendCallBack(TYPE_VIDEO, ACTION_GRATIFY);
                    }
                }

                @Override
                public void onError(String errorCode) {
                    sInstance.dismissProgressDialog();
                    ERROR_STR = "Fyber onError " + errorCode;
                    sendCallBack(TYPE_VIDEO, ACTION_ERROR);
                    // A failed coin query is reported as a video error and passes mediation the
                    // next priority.
                    MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                }
            });
        }
    }
    /**
     * Result of one coin query: the delta on success, or the error message.
     */
    public interface FyberGetCoinsCallback {

        public void onCoinsReceived(double deltaOfCoins);

        public void onError(String errorCode);
    }

    /**
     * Answers arrive through virtualCurrencyCallback, which forwards them to the listener stored
     * here.
     */
    public void getCoinsEarned(FyberGetCoinsCallback listener) {
        sInstance.mVirtualCurrencyRequester.request(sInstance.mContext);
        sInstance.mGetCoinsListener = listener;
    }


    public void showProgressDialog() {
        // Shows at most one dialog at a time and none while the activity is finishing; the user
        // cannot cancel it, so only dismissProgressDialog removes it.
        if (!sInstance.mContext.isFinishing() && sInstance.pDialog == null) {
            sInstance.pDialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_LIGHT);
            sInstance.pDialog.setMessage("Loading. Please wait...");
            sInstance.pDialog.setIndeterminate(false);
            sInstance.pDialog.setCancelable(false);
            sInstance.pDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // A showing dialog is dismissed, and the dialog reference is always cleared.
        if (sInstance.pDialog != null && sInstance.pDialog.isShowing()) {
            sInstance.pDialog.dismiss();
        }
        sInstance.pDialog = null;
    }


    /**
     * False when disabled or when no activity is set; otherwise it returns the static flag that
     * the request callbacks maintain.
     */
    public boolean isVideoAvailable() {
        boolean _result = false;
        if (!isEnabled()) {
            MyLog("Fyber not initialised");
            return _result;
        } else if (mContext==null) {
            MyLog("Fyber isAdReadyToShow failed");
            return _result;
        }
        MyLog("isAdReadyTOoShow =====  isAdReadyToShow " + isOfferAvailable);
        return isOfferAvailable;
    }

    public void showVideo() {
        if (!isEnabled()) {
            MyLog("Fyber not initialised");
        } else if(mContext!=null) {
            MyLog("FyberHelper showVideo");
            // Runs on the UI thread because it starts an activity; the offer intent is launched
            // with OFFER_WALL_REQUEST_CODE so onActivityResult gets the return. ShowVideo is then
            // reported, and the priority is logged to the funnel as a string.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        sInstance.mContext.startActivityForResult(sInstance.openOfferWall(), OFFER_WALL_REQUEST_CODE);
                        sInstance.sendCallBack(TYPE_VIDEO, ACTION_SHOW_VIDEO);
                        AdsFunnel.getInstance().adShownOnPriority("fyber", "" + sInstance.getVideoPriority(), AdsFunnel.getInstance().TYPE_VIDEO);

                }
            });
        }
    }

    /**
     * Only key decides whether the manager is enabled; the flags are stored as debug, which drives
     * Fyber logging in init, and sdk_debug, which drives MyLog.
     */
    public void enable(String api_key, String receiver, boolean donot_change_activity, boolean enable_log) {
        this.key = api_key;
        this.key1 = receiver;
        this.debug = donot_change_activity;
        this.sdk_debug = enable_log;
    }

    /**
     * Passing true disables the manager; false leaves the key unchanged.
     */
    public void setIsFromMediation(boolean isFromMediation) {
        if(isFromMediation) {
            key = null;
        }
    }

    /**
     * Sets both the working and the configured count; with 3, two loads bring the working count to
     * 1, and resetVideoWeightageCount restores 3.
     */
    public void setWeightageCount(int weightage){
        sInstance.real_video_weightage_counter = weightage;
        sInstance.video_weightage_counter = weightage;
    }

    public void resetVideoWeightageCount(){
        sInstance.video_weightage_counter = sInstance.real_video_weightage_counter;
    }

    public void disable() {
        key = null;
    }

    public boolean isEnabled() {
        return (key != null);
    }

    /**
     * The video priority is this network's slot in mediation; failures and timeouts pass
     * video_priority + 1 onward.
     */
    public void setPriorities(int video_priNo, int ads_priNo) {
        this.video_priority = video_priNo;
        this.ads_priority = ads_priNo;
    }

    public int getVideoPriority() {
        return video_priority;
    }

    /**
     * Logs at error level, and only when enable_log was true.
     */
    public void MyLog(String msg){
        if(sdk_debug)
            Log.e(TAG, msg);
    }


    /**
     * These lifecycle hooks only log when the manager is disabled and do nothing else.
     */
    public void onResume() {
        if (!isEnabled()) {
            MyLog("Fyber not initialised");
        }
    }

    public void onPause() {
        if (!isEnabled()) {
            MyLog("Fyber not initialised");
        }
    }
    /**
     * One map is reused for every report: it is cleared and refilled on each call, so a listener
     * that keeps a reference sees it change on the next report.
     */
    HashMap<String,String> param = null;
    /**
     * Last reported action code: -1 before any report, 0 while a request is pending, 9 after a
     * timeout.
     */
    public int STATUS_VIDEO = -1;
    private final int TYPE_INTERSTITIAL = 0, TYPE_VIDEO = 1;
    private final int ACTION_REQUESTED = 0, ACTION_LOADED = 1, ACTION_STARTED = 2, ACTION_CLICKED = 3, ACTION_CLOSED = 4, ACTION_ERROR = 5, ACTION_GRATIFY = 6, ACTION_SHOW_VIDEO = 7, ACTION_SHOW_INTERSTITIAL = 8, ACTION_REQUEST_TIME_OUT = 9;
    private int AD_TYPE = TYPE_VIDEO;
    /**
     * Puts the network name in the shared map, and for video the ad type and action; most actions
     * also update STATUS_VIDEO and call the matching listener method, and the map is then logged
     * to the funnel. Interstitial reports carry only the network name, and video reports return
     * early, with no funnel logging, when no listener is set.
     */
    private void sendCallBack(int AdType, int Action)
    {
        if(param==null)
            param = new HashMap<>();
        param.clear();
        param.put("Ad Network", TAG);
        switch(AdType){
            case TYPE_INTERSTITIAL:

                break;
            case TYPE_VIDEO:
                if(sInstance.videoCallback == null)
                    return;
                param.put("Ad type", "Video");
                switch(Action){
                    case ACTION_REQUESTED:
                    {
                        sInstance.STATUS_VIDEO = Action;
                        param.put("Action", "Requested");
                        sInstance.videoCallback.onFyberRequestSend(param);
                        MyLog(TAG+" Rewarded Video ACTION_REQUESTED");
                    }
                    break;
                    case ACTION_LOADED:
                    {
                        // Load timing must stop before LoadTime is read, and the timer is stopped
                        // so it cannot hand off after a success; mediation's resetRetryVideo is
                        // then called.
                        sInstance.stopLoadTimeVideo();
                        param.put("LoadTime", ""+sInstance.loadTimeVideo);
                        sInstance.STATUS_VIDEO = Action;
                        sInstance.stopVideoTimer();
                        param.put("Action", "Loaded");
                        sInstance.videoCallback.onFyberReady(param);
                        MediationManager.getInstance().resetRetryVideo();
                        MyLog(TAG+" Video ACTION_LOADED");
                    }
                    break;
                    case ACTION_STARTED:
                        param.put("Action", "Started");
                        sInstance.videoCallback.onFyberStart(param);
                        MyLog(TAG+" Video ACTION_STARTED");
                        break;
                    case ACTION_CLICKED:
                        // Clicked changes no status and calls no listener method; it is only
                        // logged.
                        param.put("Action", "Clicked");
                        MyLog(TAG+" Video ACTION_CLICKED");
                        break;
                    case ACTION_CLOSED:
                    {
                        sInstance.STATUS_VIDEO = Action;
                        param.put("Action", "Closed");
                        sInstance.videoCallback.onFyberClosed(param);
                        MyLog(TAG+" Rewarded Video ACTION_CLOSED");
                    }
                    break;
                    case ACTION_ERROR:
                    {
                        // Error reports also carry the load time and, when set, ERROR_STR, and
                        // they stop the timer.
                        sInstance.stopLoadTimeVideo();
                        param.put("LoadTime", ""+sInstance.loadTimeVideo);
                        sInstance.STATUS_VIDEO = Action;
                        sInstance.stopVideoTimer();
                        param.put("Action", "Fail to Load");
                        if(ERROR_STR!=null)
                            param.put("Error_Msg", ERROR_STR);
                        sInstance.videoCallback.onFyberError(param);
                        MyLog(TAG+" Video ACTION_ERROR");
                    }
                    break;
                    case ACTION_GRATIFY:
                    {
                        sInstance.STATUS_VIDEO = Action;
                        param.put("Action", "Gratified");
                        sInstance.videoCallback.onFyberFinish(param);
                        MyLog(TAG+" Rewarded Video ACTION_GRATIFY");
                    }
                    break;
                    case ACTION_SHOW_VIDEO:
                    {
                        sInstance.STATUS_VIDEO = Action;
                        param.put("Action", "ShowVideo");
                        sInstance.videoCallback.onFyberShow(param);
                        MyLog(TAG+" Rewarded Video ACTION_SHOW_VIDEO");
                    }
                    break;
                }
                break;
        }
        // Reached for every report except a video report with no listener.
        AdsFunnel.getInstance().TDLogEvent(param);
    }
}
