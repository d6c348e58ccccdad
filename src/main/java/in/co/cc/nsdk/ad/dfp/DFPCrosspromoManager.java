/*
 * Loads one native custom-template cross-promotion ad through a Google Mobile Ads AdLoader,
 * targeted at the configured package names that are not installed on the device, and shows it in a
 * full-screen dialog with an image and a close button. Setup goes enable (picks the ad unit and
 * template IDs for the running app version), then setPackages, setPriorities and setTimeOut, then
 * init, which builds the loader and starts caching unless mediation is sequential. cacheAds sends
 * the request and starts a one-second timer that hands caching to the next mediation priority if
 * nothing arrives within the timeout. Loader, click and dialog callbacks update shared flags and
 * the retry count, report events through sendCallBack, and tell MediationManager which priority to
 * cache next. Almost every member is reached through the static sInstance, so getInstance must be
 * called before init or any other method.
 */
package in.co.cc.nsdk.ad.dfp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.nazara_adfunnel.AdsFunnel;
import in.co.cc.nsdk.utils.NLog;
import in.co.cc.nsdk.utils.NetworkUtil;
import in.co.cc.nsdk.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DFPCrosspromoManager {

    /**
     * Rebuilt on every showAds call, so it always refers to the most recently shown dialog.
     */
    private Dialog MyDialog;
    /**
     * Shared instance; methods read and write state through it rather than through this.
     */
    private static DFPCrosspromoManager sInstance;
    private AdListener adListener;
    private DFPInterstitialCallback adsCallback;
    private Handler requestHandlerAds;
    private String _ad_type;
    private String TAG = "DFP_Crosspromo";
    /**
     * Last load error code as text, added to error events as Error_Msg.
     */
    private String ERROR_STR = null;
    private int video_priority = -1;
    private int ads_priority = -1;
    private boolean ads_enable = false;
    /**
     * Decremented by each successful load; once it drops to zero or below, closing the ad in
     * weightage mode moves caching to the next priority. real_ads_weightage_counter keeps the
     * configured value so resetAdsWeightageCount can restore it.
     */
    public int ads_weightage_counter = 1;
    public int real_ads_weightage_counter = 1;



    private AdLoader adLoader = null;
    private NativeCustomTemplateAd loaded_ad = null;
    /**
     * Set only by onAdLoaded and cleared by failures, clicks, closes and new requests; isAdReady
     * also needs loaded_ad to be non-null.
     */
    private boolean isLoaded = false;
    private boolean isClicked = false;
    /**
     * True while a delayed retry is pending, so a second failure cannot queue another one.
     */
    private boolean isFailedToLoad = false;
    /**
     * Counts online load failures since the last load, click or dismissal, and is reported as
     * request_index.
     */
    private int fail_request_index = 0;

    /**
     * Ad unit ID and custom template ID chosen by getVersionKey; a null key means the manager is
     * disabled.
     */
    private String key = null;
    private String key2 = null;
    private boolean debug = false;
    private boolean sdk_debug = false;
    /**
     * Seconds to wait before a retry after a failed load.
     */
    private int delay_time = 10;
    private boolean cache_onfail  = false;
    /**
     * Semicolon-separated package names used as targeting values.
     */
    private String gamePackages = null;
    /**
     * Retries left for the current failure run; globalRetry holds the configured value that
     * reInitRetry restores.
     */
    public int retry = 1;


    private int globalRetry = 1;


    /**
     * Both values are in seconds and are set by setTimeOut.
     */
    private int TIME_OUT_INTERSTITIAL = 0,TIME_OUT_VIDEO = 0;

    /**
     * Request start in epoch milliseconds, and the elapsed milliseconds measured when a load or
     * error event is sent.
     */
    private long requestTimeInterstitial= 0;
    private int loadTimeInterstitial= 0;

    /**
     * Seconds counted by the timer task since the last request.
     */
    public int interstitial_time = 0;
    /**
     * Holds the last ACTION_* code recorded by sendCallBack or the timer; it is -1 until the first
     * request.
     */
    public int STATUS_INTERSTITIAL= -1;


    private final int TYPE_INTERSTITIAL = 0;
    private final int TYPE_VIDEO = 1;

    /**
     * Event codes passed to sendCallBack; some of them are also stored in STATUS_INTERSTITIAL.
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

    private static TimerTask ttInterstitial = null;
    private Timer countDownTimerInterstitial;

    private Activity mContext;

    private int AD_TYPE = 1;

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static DFPCrosspromoManager getInstance() {
        if (sInstance == null) {
            sInstance = new DFPCrosspromoManager();
        }
        return sInstance;
    }



    public DFPCrosspromoManager() {
        //Do Nothing
    }

    /**
     * Returns true only when the activity is non-null and a key was chosen by enable. It stores
     * the activity and callback and builds the loader. setAdsCallback has to run first because the
     * builder reads sInstance.adListener.
     */
    public boolean init(final Activity activity,DFPInterstitialCallback callback) {
        boolean b = false;

        if(activity != null && isEnabled()){
            mContext = activity;
            adsCallback = callback;
            sInstance.isLoaded = false;
            setAdsCallback();
            // key is used as the ad unit and key2 as the custom template ID.
            sInstance.adLoader =  new AdLoader.Builder(mContext, sInstance.key)
                    .withAdListener(sInstance.adListener)
                    .forCustomTemplateAd(sInstance.key2, new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener(){
                        @Override
                        public void onCustomTemplateAdLoaded (NativeCustomTemplateAd ad){
                            // Keeps the ad object; the ad only counts as ready once onAdLoaded on
                            // the listener also sets isLoaded.
                            sInstance.loaded_ad = ad;
                            String valueStr = String.valueOf(sInstance.loaded_ad.getText("Caption"));
                        }
                    }, new NativeCustomTemplateAd.OnCustomClickListener(){
                        @Override
                        public void onCustomClick (NativeCustomTemplateAd ad, String assetName){
                            if(ad != null){
                                String clickLink = ad.getText("clicklink") == null ? null : ad.getText("clicklink").toString();
                                String appPackageName= ad.getText("Caption") == null ? null : ad.getText("Caption").toString();
                                MyLog("onCustomClick:clicklink="+clickLink);
                                MyLog("onCustomClick:appPackageName="+appPackageName);
                                try {
                                    if(clickLink != null && clickLink.length() > 0) {
                                        sInstance.mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickLink)));
                                    }else{
                                        sInstance.mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    }
                                }catch (ActivityNotFoundException anfe) {
                                    if(appPackageName != null && appPackageName.length() > 0) {
                                        sInstance.mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }
                            }
                        }
                    })
                    .build();

            b = true;
            sInstance.isClicked = false;
            sInstance.fail_request_index = 0;
            // In sequential mode MediationManager decides when this network caches.
            if(!MediationManager.getInstance().isSequential()){
                sInstance.cacheAds();
            }
        }else{
            MyLog("DFPCrosspromoManager Init failed");
        }

        return b;
    }

    public void setTimeOut(int interstitial_time,int video_time){
        sInstance.TIME_OUT_INTERSTITIAL = interstitial_time; // in second
        sInstance.TIME_OUT_VIDEO = video_time; // in second

    }

    /**
     * Sets both the live counter and the value that resets restore.
     */
    public void setWeightageCount(int count){
        sInstance.real_ads_weightage_counter = count;
        sInstance.ads_weightage_counter = count;
    }
    public void resetAdsWeightageCount(){
        sInstance.ads_weightage_counter = sInstance.real_ads_weightage_counter;
    }

    private void setLoadTimeInterstitial(){
        sInstance.loadTimeInterstitial= 0;
        sInstance.requestTimeInterstitial = System.currentTimeMillis();
    }
    /**
     * Elapsed time since setLoadTimeInterstitial, narrowed to int milliseconds.
     */
    private void stopLoadTimeInterstitial(){
        sInstance.loadTimeInterstitial = (int) (System
                .currentTimeMillis() - sInstance.requestTimeInterstitial);
    }

    /**
     * Replaces any running timer with a daemon Timer that ticks once per second, with the first
     * tick after one second. With TIME_OUT_INTERSTITIAL 5, ticks at 1 to 5 s count up to 5 and the
     * tick at 6 s times out; with 0, the first tick times out.
     */
    private void startInterstitialTimer(){
        sInstance.stopInterstitialTimer();
        sInstance.interstitial_time = 0;
        sInstance.countDownTimerInterstitial = new Timer(true);
        if(sInstance.countDownTimerInterstitial != null){
            sInstance.createTTInterstitial();
            sInstance.countDownTimerInterstitial.scheduleAtFixedRate(ttInterstitial,1000,1000);
        }
    }
    private void createTTInterstitial(){
        ttInterstitial = new TimerTask() {
            @Override
            public void run() {
                if (sInstance.interstitial_time >= sInstance.TIME_OUT_INTERSTITIAL) {

                    MyLog("cacheAds "+TAG+" STATUS_INTERSTITIAL  "+sInstance.STATUS_INTERSTITIAL+" = "+0);
                    // Hands off only if no load or error has been recorded since the request
                    // (status is still ACTION_REQUESTED). Marking the status as timed out stops a
                    // later failure from handing off a second time.
                    if(sInstance.STATUS_INTERSTITIAL == 0){
                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
                        sInstance.STATUS_INTERSTITIAL = ACTION_REQUEST_TIME_OUT;
                    }

                    // Cancels both the task and its timer from inside the task, so the timeout
                    // branch runs only once.
                    Timer timer = sInstance.countDownTimerInterstitial;
                    if (timer != null) {
                        this.cancel();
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
     * Resets the counter and cancels the task and timer; it does nothing more when no timer is
     * running.
     */
    private void stopInterstitialTimer(){
        sInstance.interstitial_time = 0;
        if(sInstance.countDownTimerInterstitial != null){
            if(ttInterstitial != null){
                ttInterstitial.cancel();
                ttInterstitial = null;
            }
            sInstance.countDownTimerInterstitial.cancel();
            sInstance.countDownTimerInterstitial = null;
        }
    }

    /**
     * Needs a key, ads_enable and a loader from init. A ready ad only records the Loaded status
     * and stops the timer. Otherwise it requests a new ad, and only when there are packages to
     * target does it send Requested, start the timeout timer and stamp the request time.
     */
    public void cacheAds(){
        if(isEnabled() && isAdsEnable() ) {
            if (sInstance.adLoader != null) {
                if (sInstance.isAdReady()) {
                    sInstance.STATUS_INTERSTITIAL = ACTION_LOADED;
                    sInstance.stopInterstitialTimer();

                } else {
                    sInstance.loadDFP();
                    // With no uninstalled packages, loadDFP has already passed caching to the next
                    // priority, so no event or timer is started.
                    if (sInstance.getAdTagToShow().size() > 0) {
                        sendCallBack(TYPE_INTERSTITIAL,ACTION_REQUESTED);
                        sInstance.cacheNextAds();
                        sInstance.setLoadTimeInterstitial();
                    }
                }
            }
        }else{
            NLog.e("DFPCrosspromoManager not initialised");
        }
    }
    /**
     * Clears the loaded, clicked and pending-retry flags before each request, so stale state
     * cannot mark the new request as ready.
     */
    private void loadDFP(){
        List<String> appPackages = getAdTagToShow();
        if(appPackages.size() > 0 ){
            MyLog("Requesting... "+appPackages);
            sInstance.isLoaded = false;
            sInstance.isClicked = false;
            sInstance.isFailedToLoad = false;
            // All uninstalled packages go as the values of the single custom targeting key
            // app_android_package.
            sInstance.adLoader.loadAd(new PublisherAdRequest.Builder().addCustomTargeting("app_android_package", appPackages).build());
        }else{
            MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
        }
    }
    private void cacheNextAds(){
        sInstance.startInterstitialTimer();
    }


    /**
     * Splits gamePackages on ';', drops installed packages and cuts each name to 40 characters.
     * For example, "a.b;c.d" with a.b installed gives ["c.d"], and a trailing ';' leaves an empty
     * remainder that ends the loop. Null or empty input gives an empty list.
     */
    private List<String> getAdTagToShow() {
        List<String> appPackages = new ArrayList<String>();
        String packages = sInstance.gamePackages;
        int i = 0;
        while (packages != null && !packages.isEmpty()) {
            if(packages.indexOf(';') != -1 ){
                if(!sInstance.appInstalledOrNot(packages.substring(0,packages.indexOf(';')))){
                    String sub = packages
                            .substring(0,packages.indexOf(';'));
                    if(sub.length() > 40){
                        appPackages.add(sub.substring(0,40));
                    }else{
                        appPackages.add(sub);
                    }
                    // i counts only appended entries, so get(i) is the entry just added.
                    MyLog("appPackages == "+appPackages.get(i));
                    i++;
                }
                packages = packages.substring(packages
                        .indexOf(';')+1);
            }else{
                if(!sInstance.appInstalledOrNot(packages)){
                    if(packages.length() > 40){
                        MyLog("appPackages = "+packages.substring(0,40));
                        appPackages.add(packages.substring(0,40));
                    }else{
                        MyLog("appPackages = "+packages);
                        appPackages.add(packages);
                    }

                }
                break;
            }

        }


        return appPackages;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. Needs
     * mContext from init.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = sInstance.mContext.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }


 public void DFPLogEvent(String event,String extraOne,String extraTwo){
 }
    /**
     * Builds the listener that init passes to the loader, so it must run before the loader is
     * built.
     */
    private void setAdsCallback() {
        sInstance.adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                sInstance.isLoaded = false;
                sInstance.isClicked = false;
                DFPLogEvent("onAdClosed",null,null);
                sInstance.reInitRetry();
                sendCallBack(TYPE_INTERSTITIAL,ACTION_CLOSED);
                if(MediationManager.getInstance().isSequential()){
                    if(MediationManager.getInstance().isAdsCacheOnWeightage()){
                        if(sInstance.ads_weightage_counter <= 0){
                            MediationManager.getInstance().cacheAds(sInstance.getAdsPriority()+ 1);
                        }else{
                            MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                        }

                    }else{
                        if(MediationManager.getInstance().isCacheFromTop()){
                            MediationManager.getInstance().cacheAds(0);
                        }else{
                            MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                        }

                    }

                }else{
                    MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                }

                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                sInstance.isLoaded = false;
                sInstance.isClicked = false;
                super.onAdFailedToLoad(errorCode);
                ERROR_STR =  String.valueOf(errorCode);
                // Read before sendCallBack, because the ACTION_ERROR branch overwrites
                // STATUS_INTERSTITIAL.
                final boolean timedOut = sInstance.STATUS_INTERSTITIAL == ACTION_REQUEST_TIME_OUT;
                sendCallBack(TYPE_INTERSTITIAL,ACTION_ERROR);
                MyLog("Error Str " + errorCode);
                // Offline failures neither retry nor hand off to mediation, and they leave retry
                // unchanged.
                if(!NetworkUtil.isConnected(sInstance.mContext)) {//if offline
                    MyLog("onAdFailedToLoad Offline");
                    DFPLogEvent("onAdFailedToLoad Offline",String.valueOf(errorCode),null);
                }else{
                    MyLog("onAdFailedToLoad onLine "+sInstance.cache_onfail+" failtoload "+sInstance.isFailedToLoad+" delaytime "+sInstance.delay_time+" retry "+sInstance.retry);
                    sInstance.fail_request_index++;
                    // At most one delayed reload is pending at a time. isFailedToLoad blocks
                    // another while it waits, and each reload uses up one retry. Once retries run
                    // out or cache_onfail is off, mediation moves to the next priority unless a
                    // timeout already did, and retry is restored from globalRetry.
                    if (sInstance.cache_onfail && !sInstance.isFailedToLoad && retry > 0) {
                        sInstance.isFailedToLoad = true;
                        // The retry calls loadDFP directly, so it sends no Requested event, starts
                        // no timeout timer and keeps the original request time. With retry 2, two
                        // delayed reloads happen; a third failure hands off and restores retry to
                        // 2.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MyLog("IS HERE to Cache Ad");
                                sInstance.isFailedToLoad = false;
                                sInstance.loadDFP();
                                sInstance.retry--;
                            }
                        }, sInstance.delay_time * 1000);
                    } else {
                        // Skipped when the timeout timer has already handed off, so mediation
                        // moves on only once.
                        if (!timedOut) {
                            MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
                        }
                        sInstance.reInitRetry();
                    }
                    DFPLogEvent("onAdFailedToLoad",String.valueOf(errorCode),""+sInstance.fail_request_index);
                }
            }

            @Override
            public void onAdLeftApplication() {
                DFPLogEvent("onAdLeftApplication",null,null);
                MyLog("onAdLeftApplication");
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                DFPLogEvent("onAdOpened",null,null);
                sInstance.isClicked = false;
                sendCallBack(TYPE_INTERSTITIAL,ACTION_STARTED);
            }

            @Override
            public void onAdLoaded() {
                sInstance.ads_weightage_counter--;
                sInstance.isLoaded = true;
                sInstance.fail_request_index = 0;
                sInstance.isClicked = false;
                DFPLogEvent("onAdLoaded",null,null);
                sInstance.reInitRetry();
                super.onAdLoaded();
                sendCallBack(TYPE_INTERSTITIAL,ACTION_LOADED);

            }
        };

    }
    /**
     * Each ad unit argument is a list of "id|version" entries separated by ';'. The entry matching
     * the running app version is kept. If none matches, the key is null and the manager stays
     * disabled.
     */
    public void enable(String adUnitId,String adUnitId2,boolean dpfLogs,boolean logs,boolean cache_onfail,int delay_time){
        this.sdk_debug = logs;
        this.key = getVersionKey(adUnitId);
        this.key2 = getVersionKey(adUnitId2);
        this.debug = dpfLogs;
        this.cache_onfail = cache_onfail;
        this.delay_time = delay_time;

        MyLog("getVersionKey "+this.key+" key2 "+this.key2);
    }
    /**
     * Walks the entries in order and returns the first ID whose version equals the running app
     * version. For "unitA|1.0;unitB|1.1" on version 1.1, the first entry fails, the remainder
     * "unitB|1.1" has no ';', and unitB is returned. Null or empty input gives null.
     */
    private String getVersionKey(String keyVer){
        String key = null;
        while (keyVer != null && !keyVer.isEmpty()) {
            MyLog("getVersionKey semiColon index "+keyVer.indexOf(';')+" localKey "+keyVer);
            if(keyVer.indexOf(';') == -1 ){
                String key_version = keyVer;
                String version = key_version.substring(key_version.indexOf('|')+1);
                MyLog("getVersionKey 0000 version "+version);
                if(NAZARASDK.Util.getAppVersion().equals(version)){
                    key = keyVer.substring(0,keyVer.indexOf('|'));
                    MyLog("getVersionKey 0000 key "+key);
                }
                // The last entry ends the loop whether or not it matched.
                break;
            }else{
                String key_version = keyVer.substring(0,keyVer.indexOf(';'));
                String version = key_version.substring(key_version.indexOf('|')+1);
                MyLog("getVersionKey key_version "+key_version+" version "+version+" Version "+NAZARASDK.Util.getAppVersion());
                if(NAZARASDK.Util.getAppVersion().equals(version)){
                    key = key_version.substring(0,key_version.indexOf('|'));
                    MyLog("getVersionKey key "+key);
                    break;
                }
                keyVer = keyVer.substring(keyVer.indexOf(';')+1);
            }
        }
        return key;
    }

    /**
     * Clearing the key makes isEnabled false, so init, cacheAds, isAdReady and showAds all refuse;
     * key2 is left as is.
     */
    public void disable(){
        this.key = null;
    }

    public boolean isEnabled(){
        return this.key != null;
    }

    /**
     * Sets both the live retry count and the value that reInitRetry restores.
     */
    public void setPackages(String packages,int retry){
        this.gamePackages = packages;
        this.retry = retry;
        this.globalRetry = retry;
    }

    private void reInitRetry(){
        retry = globalRetry;
    }

    public void setPriorities(int video_priority,int ads_priority,boolean ads_enable) {
        this.video_priority = video_priority;
        this.ads_priority = ads_priority;
        this.ads_enable = ads_enable;
    }

    public int getVideoPriority() {
        return this.video_priority;
    }

    public int getAdsPriority() {
        return this.ads_priority;
    }
    public boolean isAdsEnable() {
        return this.ads_enable;
    }

    /**
     * True only with a key, an activity from init, and both the loaded flag and the ad object set.
     */
    public boolean isAdReady() {
        boolean result = false;
        if(!isEnabled()){
            MyLog("DFP not initialised");
        }
        else if(mContext == null){
            MyLog("DFP isAdReadyToShow failed");
        }else {
            if(sInstance.isLoaded && sInstance.loaded_ad != null){
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns true once the UI work is posted, not when the dialog appears. Callers should check
     * isAdReady first, because the runnable reads loaded_ad's MainImage asset directly.
     */
    public boolean showAds(){
        boolean b = false;
        if(!isEnabled()){
            MyLog("DFP not initialised");
        }else if(mContext != null){
            sInstance.mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyLog("Rendering");
                    sInstance.MyDialog = new Dialog(sInstance.mContext);

                    sInstance.MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    sInstance.MyDialog.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    // The layout is looked up by name and must contain views with the ids
                    // mainImage and button_close.
                    sInstance.MyDialog.setContentView(ViewUtil.getResId(sInstance.mContext, "dfp_custom_template_ad", "layout"));
                    
                    sInstance.MyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android
                            .graphics.Color.BLACK));
                    sInstance.MyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android
                            .graphics.Color.TRANSPARENT));

                    // The dialog fills the full display size in pixels.
                    int d_width = sInstance.mContext.getResources().getDisplayMetrics().widthPixels;
                    int d_height = sInstance.mContext.getResources().getDisplayMetrics().heightPixels;


                    sInstance.MyDialog.getWindow().setLayout(d_width, d_height);

                    ImageView img = (ImageView) sInstance.MyDialog.findViewById(ViewUtil.getResId(sInstance.mContext, "mainImage", "id"));
                    img.setImageDrawable(sInstance.loaded_ad.getImage("MainImage").getDrawable());
                    Log.e(getClass().getSimpleName(),sInstance.loaded_ad.getAvailableAssetNames().toString());
                    sInstance.loaded_ad.recordImpression();
                    sInstance.isClicked = false;
                    // performClick routes to the custom click listener set in init, which opens
                    // the store link. The dismissal below then runs onDismiss, which reports
                    // Closed after Clicked.
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sInstance.loaded_ad.performClick("MainImage");
                            sInstance.fail_request_index = 0;
                            sInstance.isLoaded = false;
                            sInstance.isClicked = true;
                            sInstance.MyDialog.cancel();
                            sInstance.MyDialog.dismiss();
                            DFPLogEvent("OnAdClicked",null,null);
                            sendCallBack(TYPE_INTERSTITIAL,ACTION_CLICKED);

                        }
                    });

                    ImageView btnClose =(ImageView) sInstance.MyDialog.findViewById(ViewUtil.getResId(sInstance.mContext, "button_close", "id")) ;
                    // Closing only dismisses the dialog; onDismiss does the rest of the cleanup
                    // and mediation hand-off.
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MyLog("Closed Button");
                            sInstance.fail_request_index = 0;
                            sInstance.MyDialog.cancel();
                            sInstance.MyDialog.dismiss();
                            sInstance.isClicked = false;
                        }
                    });

                    // Outside touches cannot close the dialog, but the back key still can, because
                    // a Dialog is cancelable by default.
                    sInstance.MyDialog.setCanceledOnTouchOutside(false);
                    sInstance.MyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            sInstance.fail_request_index = 0;
                            MyLog("onDismiss CanceledOnTouchOutside");
                            DFPLogEvent("onDismiss OnTouchOutside",null,null);
                            sInstance.isLoaded = false;
                            sInstance.isClicked = false;
                            if(MediationManager.getInstance().isSequential()){
                                if(MediationManager.getInstance().isAdsCacheOnWeightage()){
                                    if(sInstance.ads_weightage_counter <= 0){
                                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority()+ 1);
                                    }else{
                                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                                    }

                                }else{
                                    if(MediationManager.getInstance().isCacheFromTop()){
                                        MediationManager.getInstance().cacheAds(0);
                                    }else{
                                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                                    }

                                }

                            }else{
                                MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                            }

                            sInstance.MyDialog.cancel();
                            sInstance.MyDialog.dismiss();
                            sInstance.reInitRetry();
                            sendCallBack(TYPE_INTERSTITIAL,ACTION_CLOSED);

                        }

                    });

                    // Skips showing on a finishing activity; then no ShowAd event is sent,
                    // although showAds has already returned true.
                    if (!sInstance.mContext.isFinishing()) {
                        sInstance.MyDialog.show();
                        AdsFunnel.getInstance().adShownOnPriority("dfp_cp" , sInstance.getAdsPriority()+"" , 0);
                        DFPLogEvent("ShowAds",null,null);
                        sendCallBack(TYPE_INTERSTITIAL,ACTION_SHOW_INTERSTITIAL);
                    }

                }
            });
            b = true;
        }


        return b;

    }

    /**
     * Logs at error level only when the logs flag passed to enable is set.
     */
    private void MyLog(String msg){
        if(sdk_debug){
            Log.e("DFPCrosspromoManager",msg);

        }
    }



    /**
     * When the manager is disabled, these lifecycle hooks only log.
     */
    public void onResume() {
        if(isEnabled()){
           
        }else{
            MyLog("DFPCrosspromoManager not initialised");
        }
    }

    public void onPause() {
        if(isEnabled()){
         
        }else{
            MyLog("DFPCrosspromoManager not initialised");
        }
    }

    /**
     * One map is reused and cleared on every event, so a callback that keeps the reference sees it
     * change on the next event.
     */
    HashMap<String, String> param = null;
    /**
     * Every call in this class passes TYPE_INTERSTITIAL. When there is no callback or ads are
     * disabled, nothing is reported, not even to AdsFunnel.
     */
    private void sendCallBack(int TYPE, int ACTION) {

        if (param == null) {
            param = new HashMap<String, String>();

        }

        param.clear();
        param.put("Ad Network", TAG);


        if (TYPE == TYPE_INTERSTITIAL) {
            // Events are skipped when there is no callback or ads are disabled.
            if (sInstance.adsCallback == null || !isAdsEnable()) {
                return;
            }

            param.put("Ad type", "Interstitial");

            // Requested, Loaded, Closed and Error update STATUS_INTERSTITIAL; Opened, Clicked and
            // ShowAd leave it unchanged.
            switch (ACTION) {
                case ACTION_REQUESTED:

                    sInstance.STATUS_INTERSTITIAL = ACTION;
                    param.put("Action", "Requested");
                    param.put("request_index",""+sInstance.fail_request_index);
                    sInstance.adsCallback.onAdRequestSend(param);
                    MyLog(TAG + " Interstitial ACTION_REQUESTED");

                    break;
                case ACTION_LOADED:
                    // LoadTime counts milliseconds since the last cacheAds request; a request at t
                    // that loads at t+1500 reports "1500". After a delayed retry the delay is
                    // included, since retries do not reset the start time.
                    sInstance.stopLoadTimeInterstitial();
                    param.put("LoadTime",""+sInstance.loadTimeInterstitial);
                    sInstance.stopInterstitialTimer();
                    sInstance.STATUS_INTERSTITIAL = ACTION;
                    param.put("Action", "Loaded");
                    sInstance.adsCallback.OnAdLoaded(param);
                    // A successful load also resets the mediation layer's interstitial retry
                    // count.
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

                    sInstance.STATUS_INTERSTITIAL  = ACTION;
                    param.put("Action", "Closed");
                    sInstance.adsCallback.OnAdClosed(param);
                    MyLog(TAG + " Interstitial ACTION_CLOSED");
                    break;

                case ACTION_ERROR:

                    sInstance.stopLoadTimeInterstitial();
                    param.put("LoadTime",""+sInstance.loadTimeInterstitial);
                    // Stopping the timer here means a failure that arrives before the timeout
                    // cancels the timer hand-off.
                    sInstance.stopInterstitialTimer();
                    sInstance.STATUS_INTERSTITIAL = ACTION;
                    param.put("Action", "Fail To Load");

                    if(ERROR_STR != null)
                        param.put("Error_Msg", ERROR_STR);

                    param.put("request_index",""+sInstance.fail_request_index);

                    sInstance.adsCallback.OnAdError(param);
                    MyLog(TAG + " Interstitial ACTION_ERROR " + ERROR_STR);
                    break;

                case ACTION_SHOW_INTERSTITIAL:
                    param.put("Action", "ShowAd");
                    sInstance.adsCallback.onShowAd(param);
                    MyLog(TAG + " Interstitial ACTION_SHOW_INTERSTITIAL");
                    break;

            }

        } 
        // Each event reported to the callback is also logged to AdsFunnel with the same map.
        AdsFunnel.getInstance().TDLogEvent(param);
    }
}
