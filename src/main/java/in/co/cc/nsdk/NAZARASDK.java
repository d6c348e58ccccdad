package in.co.cc.nsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.nazara.rewardsmodule.AddPlayerProfileDetailsObserver;
import com.nazara.rewardsmodule.CheckIfWinnerObserver;
import com.nazara.rewardsmodule.CheckWinnerDetailsSubmitted;
import com.nazara.rewardsmodule.GetPlayerProfileObserver;
import com.nazara.rewardsmodule.IsWinnerObserver;
import com.nazara.rewardsmodule.LeaderboardRewardsObserver;
import com.nazara.rewardsmodule.LevelBaseRewardsObserver;
import com.nazara.rewardsmodule.LevelBaseWinnerObserver;
import com.nazara.rewardsmodule.ScorePostObserver;

import in.co.cc.nsdk.acquisition.AcquisitionListener;
import in.co.cc.nsdk.acquisition.InstallTrackListener;
import in.co.cc.nsdk.acquisition.ManageAcquisition;
import in.co.cc.nsdk.ad.admob.AdMobAdsCallback;
import in.co.cc.nsdk.ad.admob.AdMobAdsManager;
import in.co.cc.nsdk.ad.admob.AdMobVideoCallback;
import in.co.cc.nsdk.ad.ampiri.AmpiriAdsCallback;
import in.co.cc.nsdk.ad.ampiri.AmpiriManager;
import in.co.cc.nsdk.ad.ampiri.AmpiriVideoCallback;
import in.co.cc.nsdk.ad.appnext.AppNextAdsCallback;
import in.co.cc.nsdk.ad.appnext.AppNextManager;
import in.co.cc.nsdk.ad.appnext.AppNextVideoCallback;
import in.co.cc.nsdk.ad.dfp.DFPAdsManager;
import in.co.cc.nsdk.ad.dfp.DFPCrosspromoManager;
import in.co.cc.nsdk.ad.dfp.DFPErrorListener;
import in.co.cc.nsdk.ad.dfp.DFPHTMLManager;
import in.co.cc.nsdk.ad.dfp.DFPInterstitialCallback;
import in.co.cc.nsdk.ad.dfp.DFPManager;
import in.co.cc.nsdk.ad.dfp.DFPVideoCallback;
import in.co.cc.nsdk.ad.dfp.VastVideoActivity;
import in.co.cc.nsdk.ad.fyber.FyberCallback;
import in.co.cc.nsdk.ad.fyber.FyberManager;
import in.co.cc.nsdk.ad.ironesrc.IronsrcAdsCallback;
import in.co.cc.nsdk.ad.ironesrc.IronsrcManager;
import in.co.cc.nsdk.ad.ironesrc.IronsrcVideoCallback;
import in.co.cc.nsdk.ad.mediation.InterstitialCallback;
import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.mediation.VideoCallback;
import in.co.cc.nsdk.ad.mobvista.MobVistaCallback;
import in.co.cc.nsdk.ad.mobvista.MobVistaManager;
import in.co.cc.nsdk.ad.mobvista.MobVistaVideoCallback;
import in.co.cc.nsdk.ad.pokkt.PokktAdsCallback;
import in.co.cc.nsdk.ad.pokkt.PokktAdsManager;
import in.co.cc.nsdk.ad.pokkt.PokktVideoCallback;
import in.co.cc.nsdk.ad.unity.UnityAdsCallback;
import in.co.cc.nsdk.ad.unity.UnityAdsManager;
import in.co.cc.nsdk.ad.youappi.YouAppiAdsCallback;
import in.co.cc.nsdk.ad.youappi.YouAppiAdsManager;
import in.co.cc.nsdk.ad.youappi.YouAppiVideoCallback;
import in.co.cc.nsdk.ad.zapr.ZaprAdsCallback;
import in.co.cc.nsdk.ad.zapr.ZaprAdsManager;
import in.co.cc.nsdk.ad.zapr.ZaprVideoCallback;
import in.co.cc.nsdk.ad.zedo.ZedoCallback;
import in.co.cc.nsdk.ad.zedo.ZedoManager;
import in.co.cc.nsdk.analytics.AnalyticsType;
import in.co.cc.nsdk.analytics.NazaraAnalytics;
import in.co.cc.nsdk.analytics.TreasureDataAnalyticsManager;
import in.co.cc.nsdk.constants.NazaraConstants;
import in.co.cc.nsdk.constants.NetworkConstants;
import in.co.cc.nsdk.fcm.FCMTokenObserver;
import in.co.cc.nsdk.fcm.FcmManager;
import in.co.cc.nsdk.fcm.payload.ComplexPreferences;
import in.co.cc.nsdk.fcm.payload.NotificationPayload;
import in.co.cc.nsdk.managers.ApiManager;
import in.co.cc.nsdk.managers.AppManager;
import in.co.cc.nsdk.managers.DeviceManager;
import in.co.cc.nsdk.managers.FirebaseManager;
import in.co.cc.nsdk.managers.SPManager;
import in.co.cc.nsdk.managers.TokenManager;
import in.co.cc.nsdk.managers.UserManager;
import in.co.cc.nsdk.model.TelcoModel;
import in.co.cc.nsdk.model.appconfig.SDKAppConfig;
import in.co.cc.nsdk.model.event.EventBuilder;
import in.co.cc.nsdk.network.VolleyHelper;
import in.co.cc.nsdk.network.observers.AppAttributeObserver;
import in.co.cc.nsdk.network.observers.AskPermissionObserver;
import in.co.cc.nsdk.network.observers.DeleteAppObserver;
import in.co.cc.nsdk.network.observers.InitApiObserver;
import in.co.cc.nsdk.network.observers.InstallReferrerObserver;
import in.co.cc.nsdk.network.observers.NotificationToggleListener;
import in.co.cc.nsdk.network.observers.UpdateAppObserver;
import in.co.cc.nsdk.network.observers.UpdateUserProfileObserver;
import in.co.cc.nsdk.network.observers.UserProfileObserver;
import in.co.cc.nsdk.rewardmerchandise.RewardMerchandiseManager;
import in.co.cc.nsdk.utils.AppConfigUtil;
import in.co.cc.nsdk.utils.GeneralUtil;
import in.co.cc.nsdk.utils.ManageInstallReceiver;
import in.co.cc.nsdk.utils.NLog;
import in.co.cc.nsdk.utils.NetworkUtil;
import in.co.cc.nsdk.utils.PreferenceUtils;
import in.co.cc.nsdk.utils.ViewUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NAZARASDK {

    private static String TAG = "PROFILE_SDK";

    public static boolean isDebug = true;

    private Context mContext;
    public HashMap<String, String> mParams;

    private static NAZARASDK sInstance = null;
    private static boolean isFirstLaunch;

    /**
     * Creates the singleton on the first call only; later calls reuse it. Every call still reloads
     * the stored parameters, merges in the given ones, reruns module setup and rebuilds the bitmap
     * cache, so calling init twice throws away any bitmaps cached so far. The steps depend on each
     * other in this order: the instance must exist before addParams, because addParams does
     * nothing until isInitialized() holds.
     */
    public static void init(Context context, HashMap<String, String> params) {
        if (sInstance == null) {
            // The application context is stored so the static singleton never holds on to an
            // Activity that is passed in.
            sInstance = new NAZARASDK(context.getApplicationContext());
        }
        isFirstLaunch = SPManager.getInstance(context).isFirstLaunchSDK();
        Log.e(TAG, "init() :: isFirstLaunch: " + !isFirstLaunch);
        // Replaces the in-memory map with what PreferenceUtils has stored, so values persisted by
        // earlier addParams calls, even from earlier runs, come back. This must happen before
        // addParams below, or the caller's values would be overwritten by the stored ones.
        sInstance.mParams = PreferenceUtils.getParams(context);
        // Caller values win over stored values with the same key. A null map is ignored. The
        // merged entries are also written back to preferences.
        addParams(params);
        // Runs after the merge so storeAndroidId sees keys the caller just supplied.
        sInstance.initializeSdkModules(sInstance.getParams());
        // Must run last: it reads sInstance.getContext(). Until it has run, the bitmap cache is
        // null and getComplexPreference() returns null.
        FirebaseNSDK.initcasheMemory();
    }

    /**
     * Order matters here. The app config is applied before the device id is filled in, and the
     * user and app managers are only created after both. The getsInstance calls are made for their
     * side effect of creating those managers; their results are not kept.
     */
    private void initializeSdkModules(HashMap<String, String> params) {
        storeMccMnc();
        AppConfig.reflectFromAppConfig(0);
        storeAndroidId(params);
        //Modules to init are user, app
        UserManager.getsInstance(getContext());
        AppManager.getsInstance(getContext());
    }




    /**
     * Registers an acquisition listener that reports the install referrer 7000 ms after
     * installTracking() fires. The Runnable runs on the main looper and reads sInstance.mContext,
     * so init() must have run first. If the SDK is not initialised when this is called,
     * Acquisition.init registers nothing and no report is ever sent.
     */
    public static void sdkInstallReferrer(){

        Acquisition.init(new AcquisitionListener() {

            @Override
            public void installTracking() {
                Handler inHandle = new Handler(Looper.getMainLooper());
                inHandle.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Null means no referrer has been stored. In that case the else branch
                        // sends a report in which every utm_* field is "UNKNOWN".
                        HashMap<String, String> retReferrer = (HashMap<String, String>) ManageInstallReceiver.retrieveCSIReferrer(sInstance.mContext);
                        if (retReferrer != null) {
                            retReferrer.put("android_id", Util.getUserId());
                            retReferrer.put("app_name", "INSTALL_REFERRER");
                            retReferrer.put("package_name", sInstance.mContext.getPackageName());
                            retReferrer.put("app_version", Util.getAppVersion());
                            // app_date is "yyyy-MM-dd" and app_time is "HH:mm:ss", both in the
                            // device's default time zone.
                            retReferrer.put("app_date", Util.getCurrentDate().toString());
                            retReferrer.put("app_time", Util.getCurrentTime().toString());

                            // A stored referrer goes to the server only while
                            // Acquisition.getSource() is true. It is logged to both analytics back
                            // ends either way. The UNKNOWN report in the else branch is always
                            // sent.
                            if (Acquisition.getSource()) {
                                Api.sendInstallReferrer(retReferrer, new InstallReferrerObserver() {

                                    @Override
                                    public void onInstallReferrerSend(boolean isSuccess, String data) {
                                        SOP("====***** 1111 GCMIdObserver succes = " + isSuccess + " response " + data);
                                    }
                                });
                            }

                            Analytics.TDLogEvent("sdk_install_referrer", retReferrer);
                            Analytics.FlurryLogEvent("sdk_install_referrer", retReferrer);

                            // Flushes the two events just logged, so they leave the device now and
                            // do not wait for a later upload.
                            Analytics.TreasureData.uploadEventsTD();
                            SOP("=====***** NAZARASDK installTracking");

                        } else {
                            HashMap<String, String> retReferrer2 = new HashMap<>();
                            retReferrer2.put("android_id", Util.getUserId());
                            retReferrer2.put("app_name", "INSTALL_REFERRER_UNKNOWN");
                            retReferrer2.put("package_name", sInstance.mContext.getPackageName());
                            retReferrer2.put("app_version", Util.getAppVersion());

                            retReferrer2.put("utm_source", "UNKNOWN");
                            retReferrer2.put("utm_medium", "UNKNOWN");
                            retReferrer2.put("utm_term", "UNKNOWN");
                            retReferrer2.put("utm_content", "UNKNOWN");
                            retReferrer2.put("utm_campaign", "UNKNOWN");
                            retReferrer2.put("app_date", Util.getCurrentDate());
                            retReferrer2.put("app_time", Util.getCurrentTime());

                            Api.sendInstallReferrer(retReferrer2, new InstallReferrerObserver() {

                                @Override
                                public void onInstallReferrerSend(boolean isSuccess, String data) {
                                    SOP("====***** 0000 GCMIdObserver succes = " + isSuccess + " response " + data);
                                }
                            });

                            Analytics.TDLogEvent("sdk_install_referrer", retReferrer2);
                            Analytics.FlurryLogEvent("sdk_install_referrer", retReferrer2);

                            Analytics.TreasureData.uploadEventsTD();
                            SOP("=====***** ELSE NAZARASDK installTracking");
                        }
                    }
                }, 7000);
            }
        });
    }


    public static void SOP(String msg) {
        if (isDebug) {
            System.out.println(msg);
        }
    }

    private void storeMccMnc() {
        int[] mccMnc = {0, 0};
        String entireLine = TelcoModel.getEntireLineFromMccMnc(mccMnc[0], mccMnc[1]);
        SPManager.getInstance(sInstance.getContext()).initialSaveMCCMNC(entireLine);
    }

    private void storeAndroidId(HashMap<String, String> params) {
        // The key is spelled "DEVIE_ID" and must stay that way, because stored params and callers
        // use the same key. An id supplied by the caller, or persisted from an earlier run, is
        // kept; ANDROID_ID is only filled in when the key is absent.
        if (params.get("DEVIE_ID") == null) {
            HashMap<String, String> paramsData = new HashMap<>();
            paramsData.put("DEVIE_ID", Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
            // Going through addParams also writes the value to preferences, so the lookup runs
            // once per install and not on every launch.
            addParams(paramsData);
        }
    }


    /**
     * SDK constructor
     *
     * @param context Context of application
     */
    private NAZARASDK(Context context) {
        setContext(context);
    }


    /**
     * Method to get Application Context
     *
     * @return Context of the application
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Method to set Application Context. Application context should be used to make SDK initialization
     *
     * @param context Context of application
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Method to get parameters already set in the SDK
     *
     * @return HashMap containing parameters of the user and device (key, value)
     */
    public HashMap<String, String> getParams() {
        return mParams;
    }

    /**
     * Method to get all parameters stored in the SDK
     *
     * @return HashMap containing all the parameters of the user and device (key, value)
     */
    public static HashMap<String, String> getAllParams() {
        // Returns the live map that the instance holds, not a copy. Changes made through it affect
        // later reads in this process but are not written to preferences; use addParams for that.
        return !isInitialized() ? NazaraConstants.EMPTY_HASHMAP : sInstance.getParams();
    }

    /**
     * This method is used to add or update parameters in the SDK
     *
     * @param params HashMap containing new parameters of the user and device (key, value)
     */
    public static void addParams(HashMap<String, String> params) {
        if (isInitialized() && params != null) {
            // putAll overwrites existing keys. Only the entries passed in are sent to
            // PreferenceUtils.updateParams; other stored keys stay as they were.
            sInstance.getParams().putAll(params);
            PreferenceUtils.updateParams(sInstance.getContext(), params);
        }
    }

    /**
     * This method can be used to determine whether SDK has already been initialized
     *
     * @return boolean which determines whether SDK has already been initialized
     */
    private static boolean isInitialized() {
        // Every guarded entry point relies on this check. When NazaraConstants.DEBUG is set, a
        // call made before init() fails fast with IllegalStateException. Otherwise it logs and
        // returns false, and the caller quietly does nothing or returns its default (false, null
        // or 0).
        if (sInstance == null || sInstance.getContext() == null) {
            if (NazaraConstants.DEBUG) {
                throw new IllegalStateException("SDK not initialized");
            } else {
                NLog.e("SDK not initialized");
                return false;
            }
        }
        return true;
    }

    /**
     * This method can be used to clear all the parameters existing in the info object whose previous values were set
     */
    public static void clearAllParams() {
        if (isInitialized()) {
            NLog.d("All parameters have been cleared");
            // A new map is assigned rather than clearing the old one, so a map obtained earlier
            // from getAllParams() keeps its old entries.
            sInstance.mParams = new HashMap<>();
            PreferenceUtils.clearAllParams(sInstance.getContext());
        }
    }

    /**
     * This method can be used to retrieve the result after Activity.startActivityForResult is called
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only FyberManager receives activity results through this method.
        if (isInitialized())
            FyberManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions, int[] grantResults) {

        // The permissions array is not read. Code 125 reports true to the observer only when every
        // entry in grantResults is granted, and any other code reports false. This method does not call
        // isInitialized(), and GeneralUtil.externalObserver must already be set.
        switch (requestCode) {
            case GeneralUtil.PERMISSIONS_REQUEST_CODE:
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted = granted && result == PackageManager.PERMISSION_GRANTED;
                }
                GeneralUtil.externalObserver.onAskPermission(granted);
                break;
            default:
                GeneralUtil.externalObserver.onAskPermission(false);
                break;
        }
    }

    /**
     * This method must be called in onPause() of Activity or Fragment for SDK to work
     *
     * @param activity Context for onPause() function
     */
    public static void onPause(Activity activity) {
        // The activity argument is not used. Each network manager is paused through its own
        // singleton, and the order matches onResume.
        if (isInitialized()) {
            // admob
            AdMobAdsManager.getInstance().onPause();
            // monitize
            PokktAdsManager.getInstance().onPause();
            ZaprAdsManager.getInstance().onPause();
            UnityAdsManager.getInstance().onPause();
            MobVistaManager.getInstance().onPause();
            IronsrcManager.getInstance().onPause();

            // dfp
            DFPManager.getInstance().onPause();
            DFPCrosspromoManager.getInstance().onPause();
            DFPAdsManager.getInstance().onPause();
            DFPHTMLManager.getInstance().onPause();

            // zedo
            ZedoManager.getInstance().onPause();

            // youappi
            YouAppiAdsManager.getInstance().onPause();
            //fyber
            FyberManager.getInstance().onPause();
        }
    }

    /**
     * This method must be called in onResume() of Activity or Fragment for SDK to work
     *
     * @param activity Context for onResume() function
     */
    public static void onResume(Activity activity) {
        if (isInitialized()) {
            AdMobAdsManager.getInstance().onResume();

            PokktAdsManager.getInstance().onResume();
            ZaprAdsManager.getInstance().onResume();
            UnityAdsManager.getInstance().onResume();
            MobVistaManager.getInstance().onResume();
            IronsrcManager.getInstance().onResume();

            DFPManager.getInstance().onResume();
            DFPCrosspromoManager.getInstance().onResume();
            DFPAdsManager.getInstance().onResume();
            DFPHTMLManager.getInstance().onResume();

            ZedoManager.getInstance().onResume();

            YouAppiAdsManager.getInstance().onResume();

            FyberManager.getInstance().onResume();
        }
    }

    /**
     * This method must be called in onDestroy() of Activity or Fragment for SDK to work
     */
    public static void onDestroy() {
        // Only these four managers take part in onDestroy; the others receive pause and resume
        // only.
        if (isInitialized()) {
            ZaprAdsManager.getInstance().onDestroy();
            AmpiriManager.getInstance().onDestroy();
            MobVistaManager.getInstance().onDestroy();
            YouAppiAdsManager.getInstance().onDestroy();
        }
    }




    /**
     * <p>
     * This class encapsulates all the methods of Firebase push, auth and analytics
     * </p>
     */
    public static class FirebaseNSDK {

        private static ComplexPreferences complexPrefenreces = null;
        private static LruCache<String, Bitmap> mMemoryCache;

        /**
         * Not checked with isInitialized(): call only after init(), because it reads sInstance.
         */
        public static void sendFCMPush(Map<String, String> eventMap) {
            FcmManager.getInstance().sendPush(sInstance.getContext(), eventMap);
        }

        public static void initcasheMemory(){
            // Get max available VM memory, exceeding this amount will throw an
            // OutOfMemory exception. Stored in kilobytes as LruCache takes an
            // int in its constructor.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // Use 1/8th of the available memory for this memory cache.
            final int cacheSize = maxMemory / 8;

            mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // The cache size will be measured in kilobytes rather than
                    // number of items.
                    return bitmap.getByteCount() / 1024;
                }
            };

            // Private "NZ_SDK" preferences file. It is opened here, so it is unavailable (null)
            // until init() has run.
            complexPrefenreces = ComplexPreferences.getComplexPreferences(sInstance.getContext(), "NZ_SDK", Context.MODE_PRIVATE);

        }

        /**
         * Returns null when initcasheMemory has not run yet.
         */
        public static ComplexPreferences getComplexPreference(){
            if (complexPrefenreces!=null){
                return complexPrefenreces;
            }
            return null;
        }

        public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
            // The first bitmap stored under a key is kept, and later ones for the same key are
            // ignored. The lookup also marks the entry as most recently used. Requires init(),
            // because the cache is created there.
            if (getBitmapFromMemCache(key) == null) {
                mMemoryCache.put(key, bitmap);
            }
        }

        public static Bitmap getBitmapFromMemCache(String key) {
            // Returns null on a cache miss. Fails with a NullPointerException if called before the
            // cache has been created.
            return mMemoryCache.get(key);
        }

        /**
         * Keeps only one payload: each call overwrites FCM_PUSH_PAYLOAD_PREFS in the default
         * shared preferences. apply() writes to disk in the background.
         */
        public static void saveFirebasePushPayload(Map<String, String> payload) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(sInstance.getContext());
            SharedPreferences.Editor editor = prefs.edit();
            String json = new Gson().toJson(payload);
            editor.putString("FCM_PUSH_PAYLOAD_PREFS", json);
            editor.apply();
        }

        public static Map<String, String> getFirebasePushPayload() {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(sInstance.getContext());
            // When no payload has been saved, the empty default makes Gson return null, so callers
            // must handle a null map.
            String json = prefs.getString("FCM_PUSH_PAYLOAD_PREFS", "");
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            return new Gson().fromJson(json, type);
        }

        public static void setFCMTokenId(String FCMTokenId){
            FirebaseManager.setFirebaseInstanceId(sInstance.getContext(),FCMTokenId);
        }

        public static String getFCMTokenId(){
            return FirebaseManager.getFirebaseInstanceId(sInstance.getContext());
        }

        public static String getFirebaseUserId(){
            return FirebaseManager.getInstance().getFirebaseUserId();
        }

        /**
         * Downloads on the calling thread (url.getContent blocks), so it must not be called from
         * the main thread. Every failure is caught and printed, and the method never throws.
         */
        public static void storeBitmapInCache(File file, NotificationPayload notificationPayload) {
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                // The file is named "<notificationId>.png" inside the given directory. It is
                // opened before the download, so it is created or truncated even when the image
                // cannot be fetched or decoded.
                file = new File(file, notificationPayload.getNotificationId() + ".png");
                fos = new FileOutputStream(file);
                Log.e(TAG, "File path ---- 2 :: " + file);
                java.net.URL url = new java.net.URL(notificationPayload.getImageUrl());
                Bitmap bitmap;
                is = (InputStream) url.getContent();
                bitmap = BitmapFactory.decodeStream(is);
                if (bitmap != null) {
                    String key = notificationPayload.getImageUrl();
                    // The bitmap is cached in memory under the image URL, not the notification id,
                    // so notifications that share a URL share one cache entry.
                    addBitmapToMemoryCache(key, bitmap);
                    // PNG is lossless, so the quality value 100 has no effect here.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Falls back to the caller's own class whenever nothing can be resolved. A null or empty
         * activityName uses the manifest meta-data "FCMReceivingActivity". A missing meta-data
         * bundle, a missing entry or an unknown class name is caught and logged, and the fallback
         * is returned.
         */
        public static Class openDefaultClass(Context context, String activityName) {
            Class<?> classToLaunch = context.getClass();
            try {
                if (activityName == null) {
                    ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = ai.metaData;
                    String activityToLaunch = bundle.getString("FCMReceivingActivity");
                    classToLaunch = Class.forName(activityToLaunch);
                    Log.e(TAG, "openDefaultClass: classToLaunch :: " + classToLaunch);
                } else if (activityName.length() > 0) {
                    classToLaunch = Class.forName(activityName);
                } else {
                    ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = ai.metaData;
                    String activityToLaunch = bundle.getString("FCMReceivingActivity");
                    classToLaunch = Class.forName(activityToLaunch);
                    Log.e(TAG, "openDefaultClass: classToLaunch :: " + classToLaunch);
                }
            } catch (PackageManager.NameNotFoundException e) {
                NLog.e("Failed to load meta-data, NameNotFound: " + e.getMessage());
            } catch (NullPointerException e) {
                NLog.e("Failed to load meta-data, NullPointer: " + e.getMessage());
            } catch (Throwable e) {
                NLog.e("Failed to load meta-data " + e.getMessage());
            }
            return classToLaunch;
        }


        /**
         * This method is used to enable push notifications.
         *
         * @param notificationToggleListener Push notification enable/disable status listener
         * @return void
         */
        public static void enable(NotificationToggleListener notificationToggleListener) {
            if (isInitialized())
                ApiManager.getsInstance(sInstance.getContext()).enablePush(notificationToggleListener, false, NazaraConstants.Priority.DEFAULT);
        }

        /**
         * This method is used to disable push notifications.
         *
         * @return void
         */
        public static void disable() {
            if (isInitialized())
                ApiManager.getsInstance(sInstance.getContext()).disablePush(null, false, NazaraConstants.Priority.DEFAULT);
        }


        public static void initFirebaseAuth(String str){
            FirebaseManager.getInstance().initFireBaseAuth(sInstance.getContext(),str);
        }

        public static FirebaseAuth getFirebaseAuth(){
            return FirebaseManager.getInstance().getFirebaseAuthInstance();
        }

        public static void addAuthStateListener(){
            FirebaseManager.getInstance().addAuthStateListener();
        }

        public static void removeAuthStateListener(){
            FirebaseManager.getInstance().removeAuthStateListener();
        }

        public static void initFirebasePush(FCMTokenObserver fcmTokenObserver){
            FirebaseManager.getInstance().initFirebasePush(fcmTokenObserver);
        }

        public static void initFirebaseAnalytics(){
            FirebaseManager.getInstance().initFireBaseAnalytics(sInstance.getContext());
        }

        public static void logFirebaseEvent(String eventName,Bundle eventBundle){
            FirebaseManager.getInstance().logFirebaseEvent(eventName,eventBundle);
        }

        public static void setCurrentFirebaseRefreshToken(String currentFirebaseRefreshToken){
            FirebaseManager.getInstance().setCurrentFCMToken(currentFirebaseRefreshToken);
        }

        public static FirebaseAnalytics getFirebaseAnalytics(){
            return FirebaseManager.getInstance().getFirebaseAnalyticsInstance();
        }

        public static FCMTokenObserver getFCMTokenListener(){
            return FirebaseManager.getmFCMListener();
        }
    }





    /**
     * <p>
     * This class encapsulates all the methods of Rewards and Recognition
     * </p>
     */
    public static class RewardMerchandise {

        /**
         * <p>
         * Initialisation of the rewards module
         * </p>
         *
         * @param mContext        Activity reference
         * @param publicKey       Public Key
         * @param headerRequired  Header required property
         * @param isProduction    Whether the production environment is used
         */
        public static void init(Activity mContext, String publicKey, boolean headerRequired, boolean isProduction) {
            // enable must come before init, because the manager is given the key and header
            // setting first. Nothing happens when the SDK is not initialised.
            if (isInitialized()) {
                RewardMerchandiseManager.getInstance().enable(publicKey, headerRequired);
                RewardMerchandiseManager.getInstance().init(mContext, isProduction);
            }
        }



        /**
         * <p>
         * Check winner if the user is winner or not
         * </p>
         *
         * @param checkIfWinnerObserverListener listener if the user is winner or not
         */

        public static void checkIsUserWinner(CheckIfWinnerObserver checkIfWinnerObserverListener) {
            // The RewardMerchandise calls below this one do not call isInitialized(). They go
            // straight to RewardMerchandiseManager and rely on init() having run.
            RewardMerchandiseManager.getInstance().checkIsUserWinner(checkIfWinnerObserverListener);

        }

        /**
         * <p>
         * Submit winner details listener status
         * </p>
         *
         * @param checkWinnerDetailsSubmitted Details Submitted listener
         */

        public static void submitWinnerDetails(CheckWinnerDetailsSubmitted checkWinnerDetailsSubmitted) {
            RewardMerchandiseManager.getInstance().submitWinnerDetails(checkWinnerDetailsSubmitted);
        }


        /**
         * <p>
         * Check campaigns available
         * </p>
         */
        public static boolean isCampaignsAvailable() {
            return RewardMerchandiseManager.getInstance().isCampaignsAvailable();
        }

        /**
         * <p>
         * Get the response for available campaigns
         * </p>
         */


        public static String getCampaignsResponse() {
            return RewardMerchandiseManager.getInstance().getCampaignsResponse();
        }

        /**
         * <p>
         * Check if the user is winner or not
         * </p>
         *
         * @param campaignId             Campaign ID for user
         * @param isWinnerObserverlistner listener if the user is winner or not
         */
        public static void isUserWinner(String campaignId, IsWinnerObserver isWinnerObserverlistner) {
            RewardMerchandiseManager.getInstance().isUserWinner(campaignId, isWinnerObserverlistner);
        }

        /**
         * <p>
         * Check if the user is Level Based winner or not
         * </p>
         *
         * @param levelid                      Level id for user
         * @param campaignId                   Campaign ID for user
         * @param userID                       UserID for user
         * @param levelBaseWinnerObserverListener listener if the user is winner or not
         */
        public static void checkIfUserIsLevelBaseWinner(String levelid, String campaignId, String userID, LevelBaseWinnerObserver levelBaseWinnerObserverListener) {
            RewardMerchandiseManager.getInstance().checkIfUserIsLevelBaseWinner(levelid, campaignId, userID, levelBaseWinnerObserverListener);
        }

        /**
         * <p>
         * Get Leaderboard rewards for the user
         * </p>
         *
         * @param campaign_id                       Campaign id for user
         * @param leaderboardRewardsObserverListner listener for the Leaderboard
         */
        public static void getLeaderboardRewards(String campaign_id, LeaderboardRewardsObserver leaderboardRewardsObserverListner) {
            RewardMerchandiseManager.getInstance().getLeaderboardRewards(campaign_id, leaderboardRewardsObserverListner);
        }

        /**
         * <p>
         * Get Level Base rewards for the user
         * </p>
         *
         * @param campaign_id                   Campaign id for user
         * @param levelBaseRewardsObserverlistener listener for the Level based winner
         */
        public static void getLevelBaseRewards(String campaign_id, LevelBaseRewardsObserver levelBaseRewardsObserverlistener) {
            RewardMerchandiseManager.getInstance().getLevelBaseRewards(campaign_id, levelBaseRewardsObserverlistener);
        }

        /**
         * <p>
         * Submit Winners details for the user
         * </p>
         *
         * @param campaignID                             Campaign id for user
         * @param user_id                                User id
         * @param name                                   Name of the winner
         * @param phone                                  Phone number of the winner
         * @param address                                Address of the winner
         * @param checkWinnerDetailsSubmittedinterface listener if winners details properly submitted
         */

        public static void submitWinnerRewardsDetails(String campaignID, String user_id, String name, String phone, String address, CheckWinnerDetailsSubmitted checkWinnerDetailsSubmittedinterface) {
            RewardMerchandiseManager.getInstance().submitWinnerRewardsDetails(campaignID, user_id, name, phone, address, checkWinnerDetailsSubmittedinterface);
        }

        /**
         * <p>
         * Submit score for specific campaigns and User
         * </p>
         *
         * @param campaigID           Reward Campaign id
         * @param user_id             Reward User id
         * @param score               Reward Player current score
         * @param level               Reward Level Number
         * @param scorePostobserverIf Score post response listener
         */

        public static void submitScore(String campaigID, String user_id, String score, String level, ScorePostObserver scorePostobserverIf) {
            RewardMerchandiseManager.getInstance().submitScore(campaigID, user_id, score, level, scorePostobserverIf);

        }

        /**
         * <p>
         * Get Player Profile details from backend
         * </p>
         *
         * @param getPlayerProfileObserver Reward Player Profile details listener
         */
        public static void getPlayerProfile(GetPlayerProfileObserver getPlayerProfileObserver) {
            RewardMerchandiseManager.getInstance().getPlayerProfile(getPlayerProfileObserver);

        }

        /**
         * <p>
         * Add new player profile details to the Backend
         * </p>
         *
         * @param player_name                  Player name
         * @param player_handle                Player Handle/Id
         * @param image                        Player Profile Pic
         * @param addPlayerProfileDetailsObserver Player Profile details listener if successfully added
         */
        public static void addPlayerProfileDetails(String player_name, String player_handle, String image, AddPlayerProfileDetailsObserver addPlayerProfileDetailsObserver) {
            RewardMerchandiseManager.getInstance().addPlayerProfileDetails(player_name, player_handle, image, addPlayerProfileDetailsObserver);
        }
    }

    /**
     * <p>
     * This class encapsulates all the methods of Monetization
     * </p>
     */
    public static class Mediation {
        /**
         * <p>
         * Opens the VAST video screen with the app's "ad_tag_url" string resource id
         * </p>
         *
         * @param activity Activity Reference
         */
        public static void ShowDFPVideo(Activity activity) {
            Intent intent = new Intent(activity, VastVideoActivity.class);
            // The extra carries what ViewUtil.getResId returns for the string resource
            // "ad_tag_url" (an id, not the URL text). VastVideoActivity has to resolve it. This
            // method does not call isInitialized().
            intent.putExtra("dfp_url", ViewUtil.getResId(activity, "ad_tag_url", "string"));
            activity.startActivity(intent);
        }

        /**
         * <p>
         * Initialisation of the Mentization module
         * </p>
         *
         * @param activity          Activity Reference
         * @param videoCallback     Video callback to validate the success or failure of a video has been played
         * @param interstitialCallback Ad callback to validate the success or failure of a ad fetching or display
         */
        public static void init(Activity activity, VideoCallback videoCallback, InterstitialCallback interstitialCallback) {
            if (isInitialized()) {
                MediationManager.getInstance().init(activity, videoCallback, interstitialCallback);
            }
        }

        /**
         * <p>
         * Is video available to be played to user
         * </p>
         */
        public static boolean isVideoAvailable() {
            // Reports false while the device is offline, so a video is never offered without a
            // connection.
            if (isInitialized() && (sInstance.mContext == null || NetworkUtil.isConnected(sInstance.mContext))) {
                return MediationManager.getInstance().isVideoAvailable();
            }
            return false;
        }

        /**
         * <p>
         * Is ad available to be displayed to user
         * </p>
         */
        public static boolean isAdReady() {
            return !isInitialized() ? false : MediationManager.getInstance().isAdReady();
        }

        /**
         * <p>
         * Caches ads for mediation
         * </p>
         */
        public static void cacheAds() {
            if (isInitialized()) {
                MediationManager.getInstance().cacheAds(0);
            }
        }

        /**
         * <p>
         * Play video ad to user if isVideoAvailable() function returned true from video ad networks
         * </p>
         */
        public static void showVideo() {
            if (isInitialized()) {
                // Callers are expected to check isVideoAvailable() first; this method does not
                // check it again.
                MediationManager.getInstance().showVideo();
            }
        }

        /**
         * <p>
         * Show ad to user if isAdReady() function is true for ad
         * </p>
         */
        public static void showAd() {
            if (isInitialized()) {
                // Callers are expected to check isAdReady() first; this method does not check it
                // again.
                MediationManager.getInstance().showInterstitial();
            }
        }

        /**
         * <p>
         * This class encapsulates all the methods of mediation fyber network
         * </p>
         */
        public static class Fyber {

            /**
             * <p>
             * Is FYBER NETWORK enabled in server or not</p>
             */
            public static boolean isEnabled() {
                return !isInitialized() ? false : FyberManager.getInstance().isEnabled();
            }

            /**
             * <p>
             * Initialiser of mediation fyber network
             * </p>
             *
             * @param activity      Activity Reference
             * @param fyberCallback Ad callback to validate the success or failure of a ad fetching or display
             */
            public static boolean init(Activity activity, FyberCallback fyberCallback) {
                return !isInitialized() ? false : FyberManager.getInstance().init(activity, fyberCallback);
            }

            /**
             * <p>
             * Is video available to be displayed in fyber network
             * </p>
             */
            public static boolean isVideoAvailable() {
                return !isInitialized() ? false : FyberManager.getInstance().isVideoAvailable();
            }

            /**
             * <p>
             * Play video ad in fyber network to user if isVideoAvailable() function returned true from sdk
             * </p>
             */
            public static void showVideo() {
                if (isInitialized()) {
                    FyberManager.getInstance().showVideo();
                }
            }
        }

        /**
         * <p>
         * This class encapsulates all the methods of mediation youappi video & ad network
         * </p>
         */
        public static class YouAppiAds {

            /**
             * <p>
             * Is YouApi Network Enabled or not
             * </p>
             */
            public static boolean isEnabled() {
                return !isInitialized() ? false : YouAppiAdsManager.getInstance().isEnabled();
            }

            /**
             * <p>
             * Mediation initialiser for youappi video & ad network
             * </p>
             *
             * @param activity          Activity Reference
             * @param videoCallback     Video callback to validate the success or failure of a video has been played
             * @param youAppiAdsCallback Ad callback to validate the success or failure of a ad fetching or display
             */
            public static boolean init(Activity activity, YouAppiVideoCallback videoCallback, YouAppiAdsCallback youAppiAdsCallback) {
                return !isInitialized() ? false : YouAppiAdsManager.getInstance().init(activity, videoCallback, youAppiAdsCallback);
            }

            /**
             * <p>
             * Is video available to be played to user for youappi
             * </p>
             */
            public static boolean isVideoAvailable() {
                return !isInitialized() ? false : YouAppiAdsManager.getInstance().isVideoAvailable();
            }

            /**
             * <p>
             * Is ad available to be displayed to user in youappi
             * </p>
             */

            public static boolean isAdReady() {
                return !isInitialized() ? false : YouAppiAdsManager.getInstance().isAdReady();
            }

            /**
             * <p>
             * Show ad for youappi network if ad
             * </p>
             */

            public static void showAd() {
                if (isInitialized()) {
                    YouAppiAdsManager.getInstance().showAd();
                }
            }

            /**
             * <p>
             * Show video ad for youappi network
             * </p>
             */
            public static void showVideo() {
                if (isInitialized()) {
                    YouAppiAdsManager.getInstance().showVideo();
                }
            }
        }

        /**
         * <p>
         * This class encapsulates all the methods of mediation ampiri network
         * </p>
         */
        public static class Ampiri {

            /**
             * <p>
             * Is Ampiri Network Enabled or not
             * </p>
             */
            public static boolean isEnabled() {
                return !isInitialized() ? false : AmpiriManager.getInstance().isEnabled();
            }

            /**
             * <p>
             * Mediation initialiser for Ampiri video & ad network
             * </p>
             *
             * @param activity           Activity Reference
             * @param videoCallback      Video callback to validate the success or failure of a video has been played
             * @param ampiriAdsCallback Ad callback to validate the success or failure of a ad fetching or display
             */
            public static boolean init(Activity activity, AmpiriVideoCallback videoCallback, AmpiriAdsCallback ampiriAdsCallback) {
                return !isInitialized() ? false : AmpiriManager.getInstance().init(activity, videoCallback, ampiriAdsCallback);
            }

            /**
             * <p>
             * Is ad available to be displayed to user in ampiri
             * </p>
             */

            public static boolean isAdReady() {
                return !isInitialized() ? false : AmpiriManager.getInstance().isAdReady();
            }

            /**
             * <p>
             * Show ad for ampiri network if ad
             * </p>
             */

            public static void showAd() {
                if (isInitialized())
                    AmpiriManager.getInstance().showAd();
            }
        }

        /**
         * <p>
         * This class encapsulates all the methods of mediation AppNext network
         * </p>
         */
        public static class AppNext {

            /**
             * <p>
             * Is AppNext Network Enabled or not
             * </p>
             */
            public static boolean isEnabled() {
                return !isInitialized() ? false : AppNextManager.getInstance().isEnabled();
            }

            /**
             * <p>
             * Mediation initialiser for AppNext video & ad network
             * </p>
             *
             * @param activity            Activity Reference
             * @param videoCallback       Video callback to validate the success or failure of a video has been played
             * @param AppNextAdsCallback Ad callback to validate the success or failure of a ad fetching or display
             */
            public static boolean init(Activity activity, AppNextVideoCallback videoCallback, AppNextAdsCallback AppNextAdsCallback) {
                return !isInitialized() ? false : AppNextManager.getInstance().init(activity, videoCallback, AppNextAdsCallback);
            }

            /**
             * <p>
             * Is video available to be played to user for AppNext
             * </p>
             */
            public static boolean isVideoAvailable() {
                return !isInitialized() ? false : AppNextManager.getInstance().isVideoAvailable();
            }

            /**
             * <p>
             * Show video ad for AppNext network
             * </p>
             */
            public static void showVideo() {
                if (isInitialized())
                    AppNextManager.getInstance().showVideo();
            }

            /**
             * <p>
             * Is ad available to be displayed to user in AppNext
             * </p>
             */

            public static boolean isAdReady() {
                return !isInitialized() ? false : AppNextManager.getInstance().isAdReady();
            }

            /**
             * <p>
             * Show ad for AppNext network if ad
             * </p>
             */

            public static void showAd() {
                if (isInitialized())
                    AppNextManager.getInstance().showAd();
            }
        }

        /**
         * <p>
         * This class encapsulates all the methods of mediation MobVista network
         * </p>
         */
        public static class MobVistaAd {

            /**
             * <p>
             * Is MobVista Network Enabled or not
             * </p>
             */
            public static boolean isEnabled() {
                return !isInitialized() ? false : MobVistaManager.getInstance().isEnabled();
            }

            /**
             * <p>
             * Mediation initialiser for MobVista video & ad network
             * </p>
             *
             * @param activity            Activity Reference
             * @param videoCallback       Video callback to validate the success or failure of a video has been played
             * @param MobVistaAdsCallback Ad callback to validate the success or failure of a ad fetching or display
             */
            public static boolean init(Activity activity, MobVistaVideoCallback videoCallback, MobVistaCallback MobVistaAdsCallback) {
                return !isInitialized() ? false : MobVistaManager.getInstance().init(activity, videoCallback, MobVistaAdsCallback);
            }

            /**
             * <p>
             * Is video available to be played to user for MobVista
             * </p>
             */
            public static boolean isVideoAvailable() {
                return !isInitialized() ? false : MobVistaManager.getInstance().isVideoAvailable();
            }

            /**
             * <p>
             * Show video ad for MobVista network
             * </p>
             */
            public static void showVideo() {
                if (isInitialized())
                    MobVistaManager.getInstance().showVideo();
            }

            /**
             * <p>
             * Is ad available to be displayed to user in MobVista
             * </p>
             */

            public static boolean isAdReady() {
                return !isInitialized() ? false : MobVistaManager.getInstance().isAdReady();
            }

            /**
             * <p>
             * Show ad for MobVista network if ad
             * </p>
             */

            public static void showAd() {
                if (isInitialized())
                    MobVistaManager.getInstance().showAd();
            }
        }

        /**
         * <p>
         * This class encapsulates all the methods of mediation Pokkt network
         * </p>
         */
        public static class PokktAd {

            /**
             * <p>
             * Is Pokkt Network Enabled or not
             * </p>
             */
            public static boolean isEnabled() {
                return !isInitialized() ? false : PokktAdsManager.getInstance().isEnabled();
            }

            /**
             * <p>
             * Mediation initialiser for Pokkt video & ad network
             * </p>
             *
             * @param activity          Activity Reference
             * @param videoCallback     Video callback to validate the success or failure of a video has been played
             * @param pokktAdsCallback Ad callback to validate the success or failure of a ad fetching or display
             */
            public static boolean init(Activity activity, PokktVideoCallback videoCallback, PokktAdsCallback pokktAdsCallback) {
                return !isInitialized() ? false : PokktAdsManager.getInstance().init(activity, videoCallback, pokktAdsCallback);
            }

            /**
             * <p>
             * Is video available to be played to user for Pokkt
             * </p>
             */
            public static boolean isVideoAvailable() {
                return !isInitialized() ? false : PokktAdsManager.getInstance().isVideoAvailable();
            }

            /**
             * <p>
             * Show video ad for Pokkt network
             * </p>
             */
            public static void showVideo() {
                if (isInitialized()) {
                    PokktAdsManager.getInstance().showVideo();
                }
            }

            /**
             * <p>
             * Is ad available to be displayed to user in Pokkt
             * </p>
             */

            public static boolean isAdReady() {
                return !isInitialized() ? false : PokktAdsManager.getInstance().isAdReady();
            }

            /**
             * <p>
             * Show ad for Pokkt network if ad
             * </p>
             */

            public static void showAd() {
                if (isInitialized()) {
                    PokktAdsManager.getInstance().showAd();
                }
            }
        }

        /**
         * <p>
         * This class encapsulates all the methods of mediation zedo network
         * </p>
         */
        public static class Zedo {

            /**
             * <p>
             * Is zedo Network Enabled or not
             * </p>
             */
            public static boolean isEnabled() {
                return !isInitialized() ? false : ZedoManager.getInstance().isEnabled();
            }

            /**
             * <p>
             * Mediation initialiser for zedo video & ad network
             * </p>
             *
             * @param activity      Activity Reference
             * @param zedoCallback Ad callback to validate the success or failure of a video has been played
             */
            public static boolean init(Activity activity, ZedoCallback zedoCallback) {
                return !isInitialized() ? false : ZedoManager.getInstance().init(activity, zedoCallback);
            }

            /**
             * <p>
             * Is video available to be played to user for zedo
             * </p>
             */
            public static boolean isVideoAvailable() {
                return !isInitialized() ? false : ZedoManager.getInstance().isVideoAvailable();
            }

            /**
             * <p>
             * Show video ad for zedo network
             * </p>
             */
            public static void showVideo() {
                if (isInitialized())
                    ZedoManager.getInstance().showVideo();
            }

        }

        /**
         * <p>
         * This class encapsulates all the methods of mediation unity network
         * </p>
         */
        public static class UnityAd {

            /**
             * <p>
             * Is unity Network Enabled or not
             * </p>
             */
            public static boolean isEnabled() {
                return !isInitialized() ? false : UnityAdsManager.getInstance().isEnabled();
            }

            /**
             * <p>
             * Mediation initialiser for unity video & ad network
             * </p>
             *
             * @param activity        Activity Reference
             * @param unityAdsCallback Ad callback to validate the success or failure of a video has been played
             */
            public static boolean init(Activity activity, UnityAdsCallback unityAdsCallback) {
                return !isInitialized() ? false : UnityAdsManager.getInstance().init(activity, unityAdsCallback);
            }

            /**
             * <p>
             * Is video available to be played to user for unity
             * </p>
             */
            public static boolean isVideoAvailable() {
                return !isInitialized() ? false : UnityAdsManager.getInstance().isVideoAvailable();
            }

            /**
             * <p>
             * Show video ad for unity network
             * </p>
             */
            public static void showVideo() {
                if (isInitialized()) {
                    UnityAdsManager.getInstance().showVideo();
                }
            }

        }

        /**
         * <p>
         * This class encapsulates all the methods of mediation dfp html network
         * </p>
         */
        public static class DFPHTML {

            /**
             * <p>
             * Is DFP HTML Network Enabled or not
             * </p>
             */
            public static boolean isEnabled() {
                return !isInitialized() ? false : DFPHTMLManager.getInstance().isEnabled();
            }

            /**
             * <p>
             * Mediation initialiser for DFP HTML ad network
             * </p>
             *
             * @param activity               Activity Reference
             * @param dfpInterstitialCallback Ad callback to validate the success or failure of a ad fetching or display
             */
            public static boolean init(Activity activity, DFPInterstitialCallback dfpInterstitialCallback) {
                return !isInitialized() ? false : DFPHTMLManager.getInstance().init(activity, dfpInterstitialCallback);
            }

            /**
             * <p>
             * Is ad available to be displayed to user for DFP HTML
             * </p>
             */
            public static boolean isAdReady() {
                return !isInitialized() ? false : DFPHTMLManager.getInstance().isAdReady();
            }

            /**
             * <p>
             * Show ad for DFP HTML network
             * </p>
             */
            public static boolean showAds() {
                return !isInitialized() ? false : DFPHTMLManager.getInstance().showAds();
            }


        }

        /**
         * <p>
         * This class encapsulates all the methods of mediation dfp crosspromo network
         * </p>
         */
        public static class DFPCrosspromo {

            /**
             * <p>
             * Is DFP Crosspromo Network Enabled or not
             * </p>
             */
            public static boolean isEnabled() {
                return !isInitialized() ? false : DFPCrosspromoManager.getInstance().isEnabled();
            }

            /**
             * <p>
             * Mediation initialiser for DFP Crosspromo ad network
             * </p>
             *
             * @param activity               Activity Reference
             * @param dfpInterstitialCallback Ad callback to validate the success or failure of a ad fetching or display
             */
            public static boolean init(Activity activity, DFPInterstitialCallback dfpInterstitialCallback) {
                return !isInitialized() ? false : DFPCrosspromoManager.getInstance().init(activity, dfpInterstitialCallback);
            }

            /**
             * <p>
             * Is ad available to be displayed to user for DFP Crosspromo
             * </p>
             */
            public static boolean isAdReady() {
                return !isInitialized() ? false : DFPCrosspromoManager.getInstance().isAdReady();
            }

            /**
             * <p>
             * Show ad for DFP Crosspromo network
             * </p>
             */
            public static boolean showAds() {
                return !isInitialized() ? false : DFPCrosspromoManager.getInstance().showAds();
            }


        }

        /**
         * <p>
         * This class encapsulates all the methods of mediation dfp ad network
         * </p>
         */
        public static class DFPAds {

            /**
             * <p>
             * Is DFP Ads Network Enabled or not
             * </p>
             */
            public static boolean isEnabled() {
                return !isInitialized() ? false : DFPAdsManager.getInstance().isEnabled();
            }

            /**
             * <p>
             * Mediation initialiser for DFP Ads ad network
             * </p>
             *
             * @param activity               Activity Reference
             * @param dfpInterstitialCallback Ad callback to validate the success or failure of a ad fetching or display
             */
            public static boolean init(Activity activity, DFPInterstitialCallback dfpInterstitialCallback) {
                return !isInitialized() ? false : DFPAdsManager.getInstance().init(activity, dfpInterstitialCallback);
            }

            /**
             * <p>
             * Is ad available to be displayed to user for DFP Ads
             * </p>
             */
            public static boolean isAdReady() {
                return !isInitialized() ? false : DFPAdsManager.getInstance().isAdReady();
            }

            /**
             * <p>
             * Show ad for DFP Ads network
             * </p>
             */
            public static boolean showAds() {
                return !isInitialized() ? false : DFPAdsManager.getInstance().showAds();
            }


        }

        /**
         * <p>
         * This class encapsulates all the methods of mediation dfp network
         * </p>
         */
        public static class DFPVideo {

            /**
             * <p>
             * Is DFP Network Enabled or not
             * </p>
             */
            public static boolean isEnabled() {
                return !isInitialized() ? false : DFPManager.getInstance().isEnabled();
            }

            /**
             * <p>
             * Mediation initialiser for DFP video network
             * </p>
             *
             * @param activity         Activity Reference
             * @param dfpVideoCallback Ad callback to validate the success or failure of a video has been played
             */
            public static boolean init(Activity activity, DFPVideoCallback dfpVideoCallback) {
                return !isInitialized() ? false : DFPManager.getInstance().init(activity, dfpVideoCallback);
            }

            /**
             * <p>
             * Is video available to be played to user for DFP
             * </p>
             */
            public static boolean isVideoAvailable() {
                return !isInitialized() ? false : DFPManager.getInstance().isVideoAvailable();
            }

            /**
             * <p>
             * Show video ad for dfp network
             * </p>
             */
            public static boolean showVideo(DFPErrorListener dfpErrorListener) {
                // Returns false without calling the manager when the SDK is not initialised.
                // Otherwise it returns what DFPManager.showVideo reports.
                return !isInitialized() ? false : DFPManager.getInstance().showVideo(dfpErrorListener);
            }

        }

        /**
         * <p>
         * This class encapsulates all the methods of mediation zapr video & ad network
         * </p>
         */
        public static class ZaprAds {

            /**
             * <p>
             * Is Zapr Network Enabled or not
             * </p>
             */
            public static boolean isEnabled() {
                return !isInitialized() ? false : ZaprAdsManager.getInstance().isEnabled();
            }

            /**
             * <p>
             * Mediation initialiser for zapr video & ad network
             * </p>
             *
             * @param activity          Activity Reference
             * @param videoCallback     Video callback to validate the success or failure of a video has been played
             * @param zaprAdsCallback Ad callback to validate the success or failure of a ad fetching or display
             */
            public static boolean init(Activity activity, ZaprVideoCallback videoCallback, ZaprAdsCallback zaprAdsCallback) {
                return !isInitialized() ? false : ZaprAdsManager.getInstance().init(activity, videoCallback, zaprAdsCallback);
            }

            /**
             * <p>
             * Is Particular type of MID Ad Ready or not
             * </p>
             */
            public static boolean isAdReadyToShow(Activity activity, String loaction, int type) {
                return !isInitialized() ? false : ZaprAdsManager.getInstance().isAdReadyToShow(activity, loaction, type);
            }

            /**
             * <p>
             * Is video available to be played to user for zapr
             * </p>
             */
            public static boolean isVideoAvailable() {
                return !isInitialized() ? false : ZaprAdsManager.getInstance().isVideoAvailable();
            }

            /**
             * <p>
             * Is ad available to be displayed to user in zapr
             * </p>
             */

            public static boolean isAdReady() {
                return !isInitialized() ? false : ZaprAdsManager.getInstance().isAdReady();
            }

            /**
             * <p>
             * Show ad for zapr network if ad
             * </p>
             */
            public static void showAd() {
                if (isInitialized())
                    ZaprAdsManager.getInstance().showAd();
            }

            /**
             * <p>
             * Show video ad for zapr network
             * </p>
             */
            public static void showVideo() {
                if (isInitialized())
                    ZaprAdsManager.getInstance().showVideo();
            }

            /**
             * Performs no action in either case.
             */
            public static void showMIDAd(Activity activity, String location) {
                if (isInitialized())
                    return;
            }
        }

        /**
         * <p>
         * This class encapsulates all the methods of mediation ironsrc video & ad network
         * </p>
         */
        public static class IronsrcAds {

            /**
             * <p>
             * Is Ironsrc Network Enabled or not
             * </p>
             */
            public static boolean isEnabled() {
                return !isInitialized() ? false : IronsrcManager.getInstance().isEnabled();
            }

            /**
             * <p>
             * Mediation initialiser for Ironsrc video & ad network
             * </p>
             *
             * @param activity          Activity Reference
             * @param videoCallback     Video callback to validate the success or failure of a video has been played
             * @param ironsrcAdsCallback Ad callback to validate the success or failure of a ad fetching or display
             */
            public static boolean init(Activity activity, IronsrcVideoCallback videoCallback, IronsrcAdsCallback ironsrcAdsCallback) {
                return !isInitialized() ? false : IronsrcManager.getInstance().init(activity, videoCallback, ironsrcAdsCallback);
            }

            /**
             * <p>
             * Is video available to be played to user for Ironsrc
             * </p>
             */
            public static boolean isVideoAvailable() {
                return !isInitialized() ? false : IronsrcManager.getInstance().isVideoAvailable();
            }

            /**
             * <p>
             * Is ad available to be displayed to user in Ironsrc
             * </p>
             */
            public static boolean isAdReady() {
                return !isInitialized() ? false : IronsrcManager.getInstance().isAdReady();
            }

            /**
             * <p>
             * Show ad for Ironsrc network if ad
             * </p>
             */
            public static void showAd() {
                if (isInitialized()) {
                    IronsrcManager.getInstance().showAd();
                }
            }

            /**
             * <p>
             * Show video ad for Ironsrc network
             * </p>
             */
            public static void showVideo() {
                if (isInitialized()) {
                    IronsrcManager.getInstance().showVideo();
                }
            }

            public static void showMIDAd(Activity activity, String placement) {
                if (isInitialized())
                    return;
            }

        }

        /**
         * <p>
         * This class encapsulates all the methods of mediation admob video & ad network
         * </p>
         */
        public static class AdMob {

            /**
             * <p>
             * Is AdMob Network Enabled or not
             * </p>
             */
            public static boolean isEnabled() {
                return !isInitialized() ? false : AdMobAdsManager.getInstance().isEnabled();
            }

            /**
             * <p>
             * Mediation initialiser for AdMob video & ad network
             * </p>
             *
             * @param activity          Activity Reference
             * @param videoCallback     Video callback to validate the success or failure of a video has been played
             * @param adMobAdsCallback Ad callback to validate the success or failure of a ad fetching or display
             */
            public static boolean init(Activity activity, AdMobVideoCallback videoCallback, AdMobAdsCallback adMobAdsCallback) {
                return !isInitialized() ? false : AdMobAdsManager.getInstance().init(activity, videoCallback, adMobAdsCallback);
            }

            /**
             * <p>
             * Is video available to be played to user for AdMob Ads Manager
             * </p>
             */
            public static boolean isVideoAvailable() {
                return !isInitialized() ? false : AdMobAdsManager.getInstance().isVideoAvailable();
            }

            /**
             * <p>
             * Is ad available to be displayed to user in AdMob Ads Manager
             * </p>
             */

            public static boolean isAdReady() {
                return !isInitialized() ? false : AdMobAdsManager.getInstance().isAdReady();
            }

            /**
             * <p>
             * Show ad for AdMob Ads Manager network if ad
             * </p>
             */
            public static void showMIDAd(Activity activity, String location) {
                // The activity and location are passed through unchanged to AdMobAdsManager.
                if (isInitialized())
                    AdMobAdsManager.getInstance().showMIDAd(activity, location);
            }

            /**
             * <p>
             * Show video ad for AdMob Ads Manager network
             * </p>
             */

            public static void showVideo() {
                // Goes to showMIDVideo on the manager.
                if (isInitialized())
                    AdMobAdsManager.getInstance().showMIDVideo();
            }

            /**
             * <p>
             * Show popup for AdMob network if ad
             * </p>
             */
            public static void showAd() {
                if (isInitialized()) {
                    AdMobAdsManager.getInstance().showAd();
                }
            }
        }
    }

    /**
     * <p>
     * This class encapsulates all the methods of Acquisition callback
     * </p>
     */
    public static class Acquisition {

        /**
         * Defaults to false. sdkInstallReferrer sends a stored referrer to the server only after
         * setSource(true).
         */
        private static boolean SOURCE_UNKNOWN = false;

        public static boolean getSource() {
            return SOURCE_UNKNOWN;
        }

        public static void setSource(boolean source) {
            SOURCE_UNKNOWN = source;
        }

        /**
         * Sets the Acquisition Listener
         *
         * @param acquisitionListener callback which returns the referrer URL
         */
        public static void init(AcquisitionListener acquisitionListener) {
            if (isInitialized())
                ManageAcquisition.getInstance().init(acquisitionListener);

        }

        public static HashMap<String, String> getInstallData() {
            // Not checked with isInitialized(): call only after init(). Returns null when no
            // referrer is stored.
            return (HashMap<String, String>) ManageInstallReceiver.retrieveCSIReferrer(sInstance.mContext);
        }

        public static class NazaraInstallTacking {

            public static boolean init(InstallTrackListener installTrackListener) {
                // Returns true as soon as the listener has been handed over. It does not report
                // whether tracking itself works.
                if (!isInitialized()) {
                    return false;
                }
                ManageInstallReceiver.getInstance().init(installTrackListener);
                return true;
            }
        }
    }

    /**
     * <p>
     * This class encapsulates all the methods of utility classes
     * </p>
     */
    public static class Util {

        public static void setPermissionDialog(boolean flag) {
            GeneralUtil.setPermissionDialog(flag);
        }

        /**
         * Each call increments the lifetime session counter, whether or not a permission dialog is
         * shown.
         */
        public static void askPermission(Activity activity, AskPermissionObserver startupObserver, String[] multiPermission) {
            setLifeTimeSessionNumber();
            // Runtime permissions only exist from API 23 (M), so older devices get false from the
            // observer immediately. startupObserver must not be null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Log.i("NoodlePermissionGranter",
                        "Build.VERSION.SDK_INT < 23 ("
                                + Build.VERSION.SDK_INT + ")");
                startupObserver.onAskPermission(false);
            } else {

                GeneralUtil.askPermission(activity, startupObserver, multiPermission);
            }
        }

        /**
         * Same flow as the overload above, without an explicit permission list.
         */
        public static void askPermission(Activity mActivity, AskPermissionObserver startupObserver) {
            setLifeTimeSessionNumber();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Log.i("NoodlePermissionGranter",
                        "Build.VERSION.SDK_INT < 23 ("
                                + Build.VERSION.SDK_INT + ")");
                startupObserver.onAskPermission(false);
            } else {

                GeneralUtil.askPermission(mActivity, startupObserver);

            }
        }


        public static boolean hasPermissionGranted(String pName) {
            // Not checked with isInitialized(): call only after init().
            return GeneralUtil.hasPermissionGranted(sInstance.mContext,pName);
        }

        public static void openPermissionSetting(Activity mActivity) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Opens the system app-details settings page for this app's own package.
            Uri uri = Uri.fromParts("package", sInstance.getContext().getPackageName(), null);
            intent.setData(uri);
            mActivity.startActivity(intent);
        }

        /**
         * Method to set rest call request timeout, in case of connection is slow
         *
         * @param timeOut custom timeout
         */
        public static void setReuqestTimeout(int timeOut) {
            // Changes a static value for the whole process, and it applies to every API call.
            VolleyHelper.DEFAULT_TIMEOUT_MS = timeOut;
        }

        /**
         * This method is used to check whether the API access token is valid
         *
         * @return boolean which determines whether the access token is valid
         */
        public static boolean isApiInited() {
            return !isInitialized() ? false : ApiManager.getsInstance(sInstance.getContext()).validateAccessToken();
        }


        /**
         * Method to get the stored app id, falling back to the Android ID
         *
         * @return User ID
         */
        public static String getUserId() {
            // Uses the stored app id when one exists. Otherwise it uses ANDROID_ID, the same value
            // storeAndroidId places in the params.
            String userID = PreferenceUtils.getAppId(sInstance.getContext());
            if (userID == null || userID.isEmpty() || userID.equals("")) {
                return Settings.Secure.getString(sInstance.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                return userID;
            }
        }

        /**
         * Method to get current Date with format "yyyy-MM-dd"
         *
         * @return Current Date
         */
        public static String getCurrentDate() {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(calendar.getTime());
        }

        /**
         * Method to get current Time with format "HH:mm:ss"
         *
         * @return Current Time
         */
        public static String getCurrentTime() {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            return simpleDateFormat.format(calendar.getTime());
        }

        public static String getAppVersion() {
            // Stays null when there is no context or the package cannot be found.
            String appVersion = null;
            try {
                if (sInstance.mContext != null) {
                    PackageInfo pInfo = sInstance.mContext.getPackageManager().getPackageInfo(sInstance.mContext.getPackageName(), 0);
                    appVersion = pInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            return appVersion;
        }

        public static String getSessionID() {
            // FlurryAgent may throw; null is returned then
            String sessionID = null;
            try {
                sessionID = FlurryAgent.getSessionId();
            } catch (Exception e) {
            }
            return sessionID;
        }

        /**
         * Keeps the counter in a private preferences file named after the package, key
         * "lifetime_session". The first call stores 1. commit() writes synchronously, so the new
         * value is on disk before the method returns.
         */
        public static void setLifeTimeSessionNumber() {
            try {
                if (sInstance.mContext != null) {
                    String prefName = "nsdk_lifetime_session_" + sInstance.mContext.getPackageName();

                    SharedPreferences prefs = sInstance.mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    int lifteSessionNumber = prefs.getInt("lifetime_session", 0) + 1;
                    editor.putInt("lifetime_session", lifteSessionNumber);
                    Log.e("NSDK", "===== lifetime_session " + lifteSessionNumber);
                    editor.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns 0 when the counter has never been set, and -1 when there is no context or
         * reading fails.
         */
        public static int getLifeTimeSessionNumber() {
            try {

                if (sInstance.mContext != null) {
                    String prefName = "nsdk_lifetime_session_" + sInstance.mContext.getPackageName();
                    SharedPreferences prefs = sInstance.mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    return prefs.getInt("lifetime_session", 0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        /**
         * Whole days since installation, rounded down. Example: an install 36 hours ago gives
         * 129,600,000 ms / 86,400,000 = 1. Returns -1 on any failure.
         */
        public static long getLifeTimeDay() {
            long days = -1;
            try {
                Date installed = null;

                // firstInstallTime is only available above FROYO. Older devices use the
                // modification time of the installed APK file instead.
                if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)) {
                    PackageInfo packageInfo = sInstance.mContext.getPackageManager().getPackageInfo(sInstance.mContext.getPackageName(), 0);
                    installed = new Date(packageInfo.firstInstallTime);
                } else {
                    String packageName = sInstance.mContext.getPackageManager().getApplicationInfo(sInstance.mContext.getPackageName(), 0).sourceDir;
                    installed = new Date(new File(packageName).lastModified());
                }

                Date today = Calendar.getInstance().getTime();
                days = ((today.getTime() - installed.getTime()) / (1000 * 60 * 60 * 24));
            } catch (Exception e) {
            }
            return days;
        }

        public static boolean checkAppSubscription() {
            return sInstance.mContext != null ?
                    ManageInstallReceiver.checkAppSubscription(sInstance.mContext) : false;
        }

        public static boolean isOnline() {
            return sInstance.mContext != null ?
                    NetworkUtil.isConnected(sInstance.mContext) : false;
        }

        /**
         * Logs a TD event named "InitApiObserver" carrying the user id, the given value, the
         * session count and whether the device is online.
         */
        public static void LogApiInitEvent(String apiInit) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", Util.getUserId());
            map.put("api_init", apiInit);
            map.put("LifeTimeSessionNumber", Util.getLifeTimeSessionNumber() + "");


            if (Util.isOnline()) {
                map.put("Connection", "online");
            } else {
                map.put("Connection", "offline");
            }

            Analytics.TDLogEvent("InitApiObserver", map);
        }

        public static void exitGame() {
            // Ends the process at once with status 0. No Activity lifecycle callbacks run
            // afterwards.
            System.exit(0);
        }

        /**
         * Returns null when there is no active network, and for any network type other than
         * mobile and Wi-Fi.
         */
        public static String getLocalIPAddress() {
            String ipAddress = null;

            ConnectivityManager connectivityManager
                    = (ConnectivityManager) sInstance.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return ipAddress;
            }
            String networkTypeName = activeNetwork.getTypeName();
            int networkType = activeNetwork.getType();

            if (networkType == ConnectivityManager.TYPE_MOBILE) {
                ipAddress = GetLocalIpAddress();
                Log.e("NSDK", "mobile networkTypeName " + networkTypeName + " GetLocalIpAddress() " + ipAddress + " networkType " + networkType);
            } else if (networkType == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) sInstance.mContext.getSystemService(Context.WIFI_SERVICE);
                ipAddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
                Log.e("NSDK", "wifi networkTypeName " + networkTypeName + " GetLocalIpAddress() " + ipAddress + " networkType " + networkType);
            }

            return ipAddress;
        }

        /**
         * Returns the first non-loopback IPv4 address found on any interface. IPv6 addresses (16
         * bytes) are skipped. Returns null when nothing matches or the interfaces cannot be
         * listed.
         */
        public static String GetLocalIpAddress() {
            try {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    NetworkInterface intf = en.nextElement();
                    Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress.getAddress().length == 4) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            } catch (SocketException ex) {
                System.out.println(ex.toString());
            }
            return null;
        }
    }


    /**
     * <p>
     * This class encapsulates the method to get the gets resource ids
     * </p>
     */
    public static class Resource {
        /**
         * This method returns the resource identifier for the given type and name present in your application.
         *
         * @param name Name of resource
         * @param type Type of resource
         * @return Id of resource
         */
        public static int getApplicationResourceId(String name, String type) {
            // Returns 0 both when no such resource exists and when the SDK is not initialised.
            return !isInitialized() ? 0 : sInstance.getContext().getResources().getIdentifier(name, type, sInstance.getContext().getPackageName());
        }

        /**
         * This method returns the resource identifier for the given type and name present in the system.
         *
         * @param name Name of resource
         * @param type Type of resource
         * @return Id of resource
         */
        public static int getSystemResourceId(String name, String type) {
            // Looks only at framework resources in the "android" package, so it works without
            // init().
            return Resources.getSystem().getIdentifier(name, type, "android");
        }
    }

    /**
     * <p>
     * This class encapsulates the method to change base url
     * </p>
     */
    public static class URL {
        public static void changeBaseURL(String url) {
            // Null or empty URLs are ignored. A non-empty value replaces the base URL for the
            // whole process.
            if (!TextUtils.isEmpty(url)) {
                NetworkConstants.BASE_URL = url;
            } else {
                NLog.e("changeBaseURL url is empty");
            }
        }
    }

    /**
     * <p>
     * This class encapsulates all the methods of AppConfig, which will be loaded on SDK creation.
     * </p>
     */
    public static class AppConfig {
        /**
         * Method to store app config String in Preferences
         *
         * @param appConfig app config JSON String
         */
        public static void initialSave(String appConfig) {
            if (isInitialized()) {
                AppConfigUtil.saveAppConfig(sInstance.getContext(), appConfig);
            }
        }

        /**
         * Updates the app config String in Preferences
         *
         * @param appConfig Updated app config JSON String
         */
        public static void updateParams(String appConfig) {
            if (isInitialized()) {
                AppConfigUtil.updateAppConfig(sInstance.getContext(), appConfig);
            }
        }

        /**
         * Reflects all the values from the app config into the modules
         *
         * @param mode Mode passed to the app config util
         */
        public static void reflectFromAppConfig(int mode) {
            if (isInitialized()) {
                AppConfigUtil.reflectFromAppConfig(sInstance.getContext(), mode);
            }
        }

        /**
         * Method to return the app config object in String format from Preferences
         */
        public static String getAppConfigString() {
            return SPManager.getInstance(sInstance.getContext()).getAppConfigString();
        }

        /**
         * Method to return the app config object from Preferences
         */
        public static SDKAppConfig getAppConfig() {
            return SPManager.getInstance(sInstance.getContext()).getAppConfig();
        }

        /**
         * Method to return the "game" section of the app config in String format
         */
        public static String getGameConfigString() {
            // Returns null when the stored config has no "game" object or is not valid JSON.
            String gameString = null;
            try {
                String appConfString = SPManager.getInstance(sInstance.getContext()).getAppConfigString();
                JSONObject appConfJSONObject = new JSONObject(appConfString);
                JSONObject dataJSONObject = appConfJSONObject.optJSONObject("game");
                if (dataJSONObject != null) {
                    gameString = dataJSONObject.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return gameString;
        }


        /**
         * Method to return the game config object as JSON, writing whole doubles as longs
         */
        public static String getGameConfig() {
            // Gson reads JSON numbers into untyped objects as Double, so an integer such as 3
            // would come back out as 3.0. This serializer writes whole values as longs. Example:
            // 3.0 becomes 3 and 2.5 stays 2.5; 1e20 does not fit in a long, fails the equality
            // check and stays a double.
            Object gameJSONObject;
            try {
                gameJSONObject = getAppConfig().game;
                if (gameJSONObject == null) {
                    return null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
            try {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                            @Override
                            public JsonElement serialize(Double src, Type typeOfSrc,
                                                         JsonSerializationContext context) {
                                JsonPrimitive value = null;
                                try {
                                    if (src == src.longValue())
                                        value = new JsonPrimitive(src.longValue());
                                    else
                                        value = new JsonPrimitive(src);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                return value;
                            }
                        })
                        .create();
                return gson.toJson(gameJSONObject);
            } catch (Throwable e1) {
                try {
                    Gson gson = new Gson();
                    return gson.toJson(gameJSONObject);
                } catch (Throwable e2) {
                    try {
                        return gameJSONObject.toString();
                    } catch (Throwable e3) {
                        e3.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Method to return the leaderboard id for the given leaderboard name
         */
        public static String getLeaderboradID(String leaderboardCode) {

            String leadrboardId = null;
            // Linear search by name. The first matching entry wins, and null is returned when
            // there is no match or no types have been loaded.
            if (AppConfigUtil.lTypes != null && AppConfigUtil.lTypes.size() != 0) {
                for (int i = 0; i < AppConfigUtil.lTypes.size(); i++) {
                    if (AppConfigUtil.lTypes.get(i).name.equals(leaderboardCode)) {
                        leadrboardId = AppConfigUtil.lTypes.get(i).id;
                        break;
                    }
                }
            }
            return leadrboardId;
        }

        /**
         * Method to return the leaderboard title for the given leaderboard name
         */
        public static String getLeaderboradTitle(String leaderboardCode) {

            String leadrboardTytle = null;
            // Same lookup as getLeaderboradID, returning the title.
            if (AppConfigUtil.lTypes != null && AppConfigUtil.lTypes.size() != 0) {
                for (int i = 0; i < AppConfigUtil.lTypes.size(); i++) {
                    if (AppConfigUtil.lTypes.get(i).name.equals(leaderboardCode)) {
                        leadrboardTytle = AppConfigUtil.lTypes.get(i).title;
                        break;
                    }
                }
            }
            return leadrboardTytle;
        }
    }

    /**
     * <p>
     * This class encapsulates all the methods for managing persistence of the networks calls or events
     * </p>
     */
    public static class Persist {

        /**
         * This method persists all user attributes that needs to be updated to the server
         *
         * @param priority Priority level
         */
        public static void updateUserDetails(int priority) {
            if (isInitialized()) {
                // No observer is passed, so no callback reports the outcome.
                ApiManager.getsInstance(sInstance.getContext()).updateUserProfile(null, true, priority, false);
            }
        }

        /**
         * This method persists all the updated app attributes to be sent to the server
         *
         * @param priority Priority level
         */
        public static void updateAppAttributes(int priority) {
            if (isInitialized()) {
                ApiManager.getsInstance(sInstance.getContext()).updateAppAttributes(null, true, priority);
            }
        }

        /**
         * This method persists all the additional deleted app attributes to be sent to the server
         *
         * @param priority Priority level
         */
        public static void deleteAppAttributes(int priority) {
            if (isInitialized()) {
                ApiManager.getsInstance(sInstance.getContext()).deleteAppAttributes(null, true, priority);
            }
        }

        /**
         * <p>
         * This class encapsulates all the methods for managing persistence of event calls
         * </p>
         */
        public static class Event {

            /**
             * This method persists all events to be sent to the server. To ensure data consistency, consider sending an unique identifier with each event being persisted.
             *
             * @param jsonObject {@link JSONObject} which needs to be persisted
             * @param priority   Priority level
             */
            public static void event(JSONObject jsonObject, int priority) {
                if (isInitialized()) {
                    ApiManager.getsInstance(sInstance.getContext()).event(jsonObject, null, true, priority);
                }
            }

        }
    }

    /**
     * <p>
     * This class encapsulates all the methods for logger
     * </p>
     */
    public static class Logger {

        /**
         * This method is used to set the log level which will be emitted to the console
         *
         * @param logLevelLocal Log level passed to {@link NLog}
         * @return void
         */
        public static void setLogLevel(int logLevelLocal) {
            NLog.setLogLevel(logLevelLocal);
        }


        /**
         * This method is used to enable file logging.
         *
         * @param enable If true, logs will be written into a log file
         */
        public static void enableFileLogging(boolean enable) {
            NLog.enableFileLogging(enable);
        }
    }

    /**
     * <p>
     * This class encapsulates all the methods of Push initialisation
     * </p>
     */
    public static class Push {

    }

    /**
     * <p>
     * This class encapsulates all the methods of analytics
     * </p>
     */
    public static class Analytics {

        /**
         * This method enables Nazara Analytics
         *
         * @return void
         */
        public static void enable(ArrayList<AnalyticsType> arrayList) {
            if (isInitialized()) {
                NazaraAnalytics.getInstance().init(sInstance.getContext(), arrayList);
            }
        }

        public static NazaraAnalytics getManager() {
            return !isInitialized() ? null : NazaraAnalytics.getInstance();
        }

        /**
         * This method will log an event with the given key
         *
         * @param key Log event key
         */
        public static void FlurryLogEvent(String key) {
            if (isInitialized()) {
                NazaraAnalytics.getInstance().FlurryLogEvent(key, null);
            }
        }

        /**
         * This method will log an event with the given key and params
         *
         * @param key    Log event key
         * @param params Params in key value format to be sent with the event
         */
        public static void FlurryLogEvent(String key, Map<String, String> params) {
            if (isInitialized())
                NazaraAnalytics.getInstance().FlurryLogEvent(key, params);
        }

        /**
         * @param key Unique key which will be used to identify events
         */
        public static void TDLogEvent(String key) {
            // The TD table tag comes from the key in lower case. Example: "InitApiObserver"
            // becomes "initapiobserver".
            if (isInitialized())
                NazaraAnalytics.getInstance().TDLogEvent(key, null, key.toLowerCase());
        }

        /**
         * @param key   Unique key which will be used to identify events
         * @param event Map containing the params to be sent with the event
         */
        public static void TDLogEvent(String key, Map<String, String> event) {
            if (isInitialized())
                NazaraAnalytics.getInstance().TDLogEvent(key, event, key.toLowerCase());
        }

        /**
         * @param key   Unique key which will be used to identify events
         * @param event Map containing the params to be sent with the event
         * @param stag  tag to identify table
         */
        public static void TDLogEvent(String key, Map<String, String> event, String stag) {
            // The given tag is lower-cased, so stag must not be null.
            if (isInitialized())
                NazaraAnalytics.getInstance().TDLogEvent(key, event, stag.toLowerCase());
        }

        /**
         * @param key Unique key which will be used to identify events
         */
        private static void logEvent(String key) {
            // The private overloads pass an empty tag.
            if (isInitialized())
                NazaraAnalytics.getInstance().logEvent(key, null, "");
        }

        /**
         * @param key   Unique key which will be used to identify events
         * @param event Map containing the params to be sent with the event
         */
        private static void logEvent(String key, Map<String, String> event) {
            if (isInitialized())
                NazaraAnalytics.getInstance().logEvent(key, event, "");
        }

        /**
         * @param key   Unique key which will be used to identify events
         * @param event Map containing the params to be sent with the event
         * @param stag  tag to identify table
         */
        private static void logEvent(String key, Map<String, String> event, String stag) {
            if (isInitialized())
                NazaraAnalytics.getInstance().logEvent(key, event, stag);
        }

        /**
         * @param event Map containing the params to be sent with the event
         * @param key   Unique key which will be used to identify events
         */
        public static void logEvent(Map<String, String> event, String key) {
            if (isInitialized())
                NazaraAnalytics.getInstance().logEvent(event, key);
        }

        /**
         * @param event Map containing the params to be sent with the event
         * @param key   Unique key which will be used to identify events
         * @param stag  tag to identify table
         */
        public static void logEvent(Map<String, String> event, String key, String stag, String tag) {
            if (isInitialized())
                NazaraAnalytics.getInstance().logEvent(event, key, stag, tag);
        }

        /**
         * This method should be called at the start of a session
         */
        public static void startSession(Activity session, String sessionName) {
            if (isInitialized())
                NazaraAnalytics.getInstance().startSession(session, sessionName);
        }

        /**
         * This method should be called at the end of every sessions
         */
        public static void stopSession(Activity session, String sessionName) {
            if (isInitialized())
                NazaraAnalytics.getInstance().stopSession(session, sessionName);
        }

        public static void startSession(Activity session) {
            // Passes a null session name.
            if (isInitialized())
                Analytics.startSession(session, null);
        }

        public static void stopSession(Activity session) {
            if (isInitialized())
                Analytics.stopSession(session, null);
        }

        public static void disableAllAnalytics() {
            // Not checked with isInitialized().
            NazaraAnalytics.getInstance().disableAllAnalytics();
        }

        public static boolean isEnabled() {
            return !isInitialized() ? false : NazaraAnalytics.getInstance().isEnabled();
        }

        public static boolean checkEnabled(String sdkName) {
            return !isInitialized() ? false : NazaraAnalytics.getInstance().checkIsEnabled(sdkName);
        }

        public static class TreasureData {

            /**
             * <p>
             * Starts a TD analytics session
             * </p>
             */
            public static void startSessionTD(Context session) {
                if (isInitialized())
                    TreasureDataAnalyticsManager.startSessionTD(session);
            }

            /**
             * <p>
             * Ends a TD analytics session
             * </p>
             */
            public static void endSessionTD(Context session) {
                if (isInitialized())
                    TreasureDataAnalyticsManager.endSessionTD(session);
            }

            /**
             * <p>
             * Upload logged events using this function
             * </p>
             */
            public static void uploadEventsTD() {
                if (isInitialized())
                    TreasureDataAnalyticsManager.uploadEventsTD();
            }

            /**
             * <p>
             * Check if it is app's first launch using this function
             * </p>
             */
            public static boolean checkIfFirstRun() {
                // Not checked with isInitialized().
                return TreasureDataAnalyticsManager.checkFirstRun();
            }

            /**
             * <p>
             * Add first launch event using this function
             * </p>
             *
             * @param key   Unique key which will be used to identify events
             * @param event Map containing the params to be sent with the event
             */
            public static void addFirstEventTD(String key, Map<String, Object> event) {
                if (isInitialized())
                    TreasureDataAnalyticsManager.addFirstLaunchEvent(key, event);
            }

        }
    }

    /**
     * <p>
     * This class encapsulates all the methods of Event registration
     * </p>
     */
    public static class Event {

        public static EventBuilder getEventBuilder() {
            return EventBuilder.getNewInstance();
        }

        public static void event(JSONObject jsonObject) {
            if (isInitialized()) {
                // Goes through Persist.Event with DEFAULT priority.
                Persist.Event.event(jsonObject, NazaraConstants.Priority.DEFAULT);
            }
        }


    }

    /**
     * <p>
     * This class encapsulates all the methods that rely on calls with the server
     * </p>
     */
    public static class Api {


        public static void apiInit(InitApiObserver initApiObserver) {
            if (isInitialized()) {
                ApiManager.getsInstance(sInstance.getContext()).apiInit(initApiObserver, false, NazaraConstants.Priority.DEFAULT);
            }
        }

        public static void apiCreate(InitApiObserver initApiObserver) {
            if (isInitialized()) {
                NLog.d("apiCreate Called");
                ApiManager.getsInstance(sInstance.getContext()).apiCreate(initApiObserver, false, NazaraConstants.Priority.DEFAULT, true);
            }
        }

        public static void getUserProfile(UserProfileObserver userProfileObserver) {
            if (isInitialized()) {
                ApiManager.getsInstance(sInstance.getContext()).getUserProfile(userProfileObserver, false, NazaraConstants.Priority.DEFAULT);
            }
        }

        /**
         * This method save the user attributes into persist storage and also send api call to server
         *
         * @param updateUserProfileObserver Listener to get callback of the states
         */
        public static void updateUserDetails(UpdateUserProfileObserver updateUserProfileObserver) {
            if (isInitialized()) {
                // A null observer switches to the Persist variant, which passes no callback.
                if (updateUserProfileObserver == null) {
                    updateUserDetails();
                } else {
                    ApiManager.getsInstance(sInstance.getContext()).updateUserProfile(updateUserProfileObserver, false, NazaraConstants.Priority.DEFAULT, true);
                }
            }
        }

        /**
         * This method save the user attributes into persist storage and shall be updated on the server
         */
        public static void updateUserDetails() {
            if (isInitialized()) {
                Persist.updateUserDetails(NazaraConstants.Priority.DEFAULT);
            }
        }

        public static void getAppAttributes(AppAttributeObserver appAttributeObserver) {
            if (isInitialized()) {
                ApiManager.getsInstance(sInstance.getContext()).getAppAttributes(appAttributeObserver, false, NazaraConstants.Priority.DEFAULT);
            }
        }

        /**
         * This method save the additional app attributes into persist storage and also send api call to server
         *
         * @param updateAppObserver Listener to get callback of the states
         */
        public static void updateAppAttributes(UpdateAppObserver updateAppObserver) {
            if (isInitialized()) {
                // A null observer switches to the Persist variant.
                if (updateAppObserver == null) {
                    updateAppAttributes();
                } else {
                    ApiManager.getsInstance(sInstance.getContext()).updateAppAttributes(updateAppObserver, false, NazaraConstants.Priority.DEFAULT);
                }
            }
        }

        /**
         * This method save the additional app attributes into persist storage and shall be updated on the server
         */
        public static void updateAppAttributes() {
            if (isInitialized()) {
                Persist.updateAppAttributes(NazaraConstants.Priority.DEFAULT);
            }
        }

        /**
         * This method deletes the additional app attributes into persist storage and also update api call to server
         *
         * @param deleteAppObserver Listener to get callback of the states
         */
        public static void deleteAppAttributes(DeleteAppObserver deleteAppObserver) {
            if (isInitialized()) {
                // A null observer switches to the Persist variant.
                if (deleteAppObserver == null) {
                    deleteAppAttributes();
                } else {
                    ApiManager.getsInstance(sInstance.getContext()).deleteAppAttributes(deleteAppObserver, false, NazaraConstants.Priority.DEFAULT);
                }
            }
        }

        /**
         * This method deletes the additional app attributes into persist storage and shall be updated on the server
         */
        public static void deleteAppAttributes() {
            if (isInitialized()) {
                Persist.deleteAppAttributes(NazaraConstants.Priority.DEFAULT);
            }
        }

        /**
         * This method sends the install referrer data to the server
         */
        public static void sendInstallReferrer(HashMap<String, String> referrer, final InstallReferrerObserver installReferrerObserver) {
            if (isInitialized()) {
                ApiManager.getsInstance(sInstance.getContext()).sendInstallReferrer(referrer, installReferrerObserver, false, NazaraConstants.Priority.DEFAULT);
            }
        }


    }


    /**
     * <p>
     * This class encapsulates all the methods of tokens
     * </p>
     */
    public static class Token {

        /**
         * This method clears the tokens from the Preferences
         */
        public static void clearTokens() {
            if (isInitialized())
                TokenManager.getsInstance(sInstance.getContext()).clearTokens();
        }

        /**
         * This method updates the tokens from the Preferences
         */
        public static void updateTokens(HashMap<String, String> tokens) {
            if (isInitialized())
                TokenManager.getsInstance(sInstance.getContext()).updateTokens(tokens);
        }
    }

    /**
     * <p>
     * This class encapsulates all the methods of User related functionalities
     * </p>
     */
    public static class User {

        /**
         * This method is used to update the first name of user
         *
         * @param firstName First Name of the user
         * @return void
         */
        public static void updateFirstName(String firstName) {
            if (isInitialized())
                UserManager.getsInstance(sInstance.getContext()).updateFirstName(firstName);
        }

        /**
         * This method is used to get the first name of user
         *
         * @return Returns first name of user if present else null
         */
        public static String getFirstName() {
            return !isInitialized() ? null : UserManager.getsInstance(sInstance.getContext()).getFirstName();
        }

        /**
         * This method is used to get the last name of user
         *
         * @return Returns last name of user if present else null
         */
        public static String getLastName() {
            return !isInitialized() ? null : UserManager.getsInstance(sInstance.getContext()).getLastName();
        }

        /**
         * This method is used to update the last name of user
         *
         * @param lastName Last Name of the user
         * @return void
         */
        public static void updateLastName(String lastName) {
            if (isInitialized())
                UserManager.getsInstance(sInstance.getContext()).updateLastName(lastName);
        }

        /**
         * This method is used to update the email id of user
         *
         * @param email Email Id of the user
         * @return void
         */
        public static void updateEmail(String email) {
            if (isInitialized())
                UserManager.getsInstance(sInstance.getContext()).updateEmail(email);
        }

        /**
         * This method is used to get the email id of user
         *
         * @return Returns Email id of user if present else null
         */
        public static String getEmail() {
            return !isInitialized() ? null : UserManager.getsInstance(sInstance.getContext()).getEmail();
        }

        /**
         * This method is used to update the age of user
         *
         * @param age Age of the user
         * @return void
         */
        public static void updateAge(String age) {
            if (isInitialized())
                UserManager.getsInstance(sInstance.getContext()).updateAge(age);
        }

        /**
         * This method is used to get the age of user
         *
         * @return Returns Age of user if present else null
         */
        public static String getAge() {
            return !isInitialized() ? null : UserManager.getsInstance(sInstance.getContext()).getAge();
        }

        /**
         * This method is used to update the gender of user
         *
         * @param gender Gender of the user
         * @return void
         */
        public static void updateGender(String gender) {
            if (isInitialized())
                UserManager.getsInstance(sInstance.getContext()).updateGender(gender);
        }

        /**
         * This method is used to get the gender of user
         *
         * @return Returns Gender of user if present else null
         */
        public static String getGender() {
            return !isInitialized() ? null : UserManager.getsInstance(sInstance.getContext()).getGender();
        }

        /**
         * This method is used to update the current city of user
         *
         * @param city Current city of the user
         * @return void
         */
        public static void updateCity(String city) {
            if (isInitialized())
                UserManager.getsInstance(sInstance.getContext()).updateCity(city);
        }

        /**
         * This method is used to get the current city of user
         *
         * @return Returns current city of user if present else null
         */
        public static String getCity() {
            return !isInitialized() ? null : UserManager.getsInstance(sInstance.getContext()).getCity();
        }

        /**
         * This method is used to update the address of user
         *
         * @param address Address of the user
         * @return void
         */
        public static void updateAddress(String address) {
            if (isInitialized())
                UserManager.getsInstance(sInstance.getContext()).updateAddress(address);
        }

        /**
         * This method is used to get the address of user
         *
         * @return Returns address of user if present else null
         */
        public static String getAddress() {
            return !isInitialized() ? null : UserManager.getsInstance(sInstance.getContext()).getAddress();
        }

        /**
         * This method is used to update the phone number of user
         *
         * @param phoneNumber phone number of the user
         * @return void
         */
        public static void updatePhone(String phoneNumber) {
            if (isInitialized())
                UserManager.getsInstance(sInstance.getContext()).updatePhone(phoneNumber);
        }

        /**
         * This method is used to get the phone number of user
         *
         * @return Returns phone number of user if present else null
         */
        public static String getPhone() {
            return !isInitialized() ? null : UserManager.getsInstance(sInstance.getContext()).getPhone();
        }


        /**
         * This method is used to update the profile pic of user
         *
         * @param profilePic profile pic of the user
         * @return void
         */
        public static void updateProfilePic(String profilePic) {
            if (isInitialized())
                UserManager.getsInstance(sInstance.getContext()).updateProfilePic(profilePic);
        }

        /**
         * This method is used to get the profile pic of user
         *
         * @return Returns profile pic of user if present else null
         */
        public static String getProfilePic() {
            return !isInitialized() ? null : UserManager.getsInstance(sInstance.getContext()).getProfilePic();
        }

        /**
         * This method is used to update the game interests of user
         *
         * @param gameInterests game interests of the user
         * @return void
         */
        public static void updateGameInterests(String gameInterests) {
            if (isInitialized())
                UserManager.getsInstance(sInstance.getContext()).updateGameInterests(gameInterests);
        }

        /**
         * This method is used to get the game interests of user
         *
         * @return Returns game interests of user if present else null
         */
        public static String getGameInterests() {
            return !isInitialized() ? null : UserManager.getsInstance(sInstance.getContext()).getGameInterests();
        }

        /**
         * This method is used to get the generated Nazara id of user
         *
         * @return Returns Nazara id of user if present else null
         */
        public static String getNazaraId() {
            return !isInitialized() ? null : UserManager.getsInstance(sInstance.getContext()).getNazaraId();
        }

        /**
         * This method returns the created on time of attribute
         *
         * @return Returns created on time
         */
        public static String getCreatedOnTime() {
            return !isInitialized() ? null : UserManager.getsInstance(sInstance.getContext()).getCreatedOnTime();
        }

        /**
         * This method returns the updated on time of attribute
         *
         * @return Returns updated on time
         */
        public static String getUpdatedOnTime() {
            return !isInitialized() ? null : UserManager.getsInstance(sInstance.getContext()).getUpdatedOnTime();
        }


        /**
         * @param params User's additional param {@link HashMap}
         */
        public static void updateAdditionalParams(HashMap<String, String> params) {
            if (isInitialized())
                UserManager.getsInstance(sInstance.getContext()).updateAdditionalParams(params);
        }

        /**
         * Clears the user's additional params
         */
        public static void clearAdditionalParam() {
            if (isInitialized())
                UserManager.getsInstance(sInstance.getContext()).clearAdditionalParam();
        }
    }

    /**
     * <p>
     * This class encapsulates all the methods of App
     * </p>
     */
    public static class App {

        /**
         * This method is used to update the current version of application
         *
         * @param appVersion Version of application
         * @return void
         */
        public static void updateVersion(String appVersion) {
            if (isInitialized())
                AppManager.getsInstance(sInstance.getContext()).updateVersion(appVersion);
        }

        /**
         * This method is used to get the current app version
         *
         * @return Returns app version if present else null
         */
        public static String getAppVersion() {
            return !isInitialized() ? null : AppManager.getsInstance(sInstance.getContext()).getAppVersion();
        }

        /**
         * This method is used to update the name of application
         *
         * @param appName Name of the application
         * @return void
         */
        public static void updateAppName(String appName) {
            if (isInitialized())
                AppManager.getsInstance(sInstance.getContext()).updateAppName(appName);
        }

        /**
         * This method is used to get the name of app
         *
         * @return Returns App name if present else null
         */
        public static String getAppName() {
            return !isInitialized() ? null : AppManager.getsInstance(sInstance.getContext()).getAppName();
        }

        /**
         * This method returns the created on time of attribute
         *
         * @return Returns created on time
         */
        public static String getCreatedOnTime() {
            return !isInitialized() ? null : AppManager.getsInstance(sInstance.getContext()).getCreatedOnTime();
        }

        /**
         * This method returns the updated on time of attribute
         *
         * @return Returns updated on time
         */
        public static String getUpdatedOnTime() {
            return !isInitialized() ? null : AppManager.getsInstance(sInstance.getContext()).getUpdatedOnTime();
        }

        /**
         * @param params App's additional param {@link HashMap}
         * @return void
         */
        public static void updateAdditionalParams(HashMap<String, String> params) {
            if (isInitialized())
                AppManager.getsInstance(sInstance.getContext()).updateAdditionalParams(params);
        }

        /**
         * Clears the app's additional params
         */
        public static void clearAdditionalParam() {
            if (isInitialized())
                AppManager.getsInstance(sInstance.getContext()).clearAdditionalParam();
        }
    }

    /**
     * <p>
     * This class encapsulates all the methods of Device
     * </p>
     */
    public static class Device {

        /**
         * This method is used to get the Model of the device
         *
         * @return Returns Model of device if present else null
         */
        public static String getModel() {
            return !isInitialized() ? null : DeviceManager.getsInstance(sInstance.getContext()).getModel();
        }

        /**
         * This method is used to get the Manufacturer of the device
         *
         * @return Returns Manufacturer of the device if present else null
         */
        public static String getManufacturer() {
            return !isInitialized() ? null : DeviceManager.getsInstance(sInstance.getContext()).getManufacturer();
        }

        /**
         * This method is used to get the Operating System of the device
         *
         * @return Returns Operating System of the device if present else null
         */
        public static String getOs() {
            return !isInitialized() ? null : DeviceManager.getsInstance(sInstance.getContext()).getOs();
        }

        /**
         * This method is used to get the Mobile Country Code of the device
         *
         * @return Returns Mobile Country Code of the device if present else null
         */
        public static String getMcc() {
            return !isInitialized() ? null : DeviceManager.getsInstance(sInstance.getContext()).getMcc();
        }

        /**
         * This method is used to get the Mobile Network Code of the device
         *
         * @return Returns Mobile Network Code of the device if present else null
         */
        public static String getMnc() {
            return !isInitialized() ? null : DeviceManager.getsInstance(sInstance.getContext()).getMnc();
        }

        /**
         * This method is used to get the International Mobile station identify number of device
         *
         * @return Returns International Mobile station identify number if present else null
         */
        public static String getIMEI() {
            return !isInitialized() ? null : DeviceManager.getsInstance(sInstance.getContext()).getIMEI();
        }

        /**
         * This method is used to get the IMSI of the device
         *
         * @return Returns IMSI of the device if present else null
         */
        public static String getIMSI() {
            return !isInitialized() ? null : DeviceManager.getsInstance(sInstance.getContext()).getIMSI();
        }


        /**
         * This method returns the Additional Attributes Map
         *
         * @return Returns Map of Additional Attributes
         */
        public static String getAdditionalAttributes() {
            // Returns the map as a string through toString(), not as a map.
            return !isInitialized() ? null : DeviceManager.getsInstance(sInstance.getContext()).getAdditionalAttributes().toString();
        }

        /**
         * This method returns the Advertising Id of attribute
         *
         * @return Returns Advertisnig id
         */
        public static String getAdvertisingId() {
            return !isInitialized() ? null : DeviceManager.getsInstance(sInstance.getContext()).getAdvertisingId();
        }

        /**
         * This method returns the created on time of attribute
         *
         * @return Returns created on time
         */
        public static String getCreatedOnTime() {
            return !isInitialized() ? null : DeviceManager.getsInstance(sInstance.getContext()).getCreatedOnTime();
        }

        /**
         * This method returns the updated on time of attribute
         *
         * @return Returns updated on time
         */
        public static String getUpdatedOnTime() {
            return !isInitialized() ? null : DeviceManager.getsInstance(sInstance.getContext()).getUpdatedOnTime();
        }

        /**
         * @param params Additional params {@link HashMap}
         * @return void
         */
        public static void updateAdditionalParams(HashMap<String, String> params) {
            if (isInitialized())
                DeviceManager.getsInstance(sInstance.getContext()).updateAdditionalParams(params);
        }

        /**
         * Clears the device's additional params
         */
        public static void clearAdditionalParam() {
            if (isInitialized())
                DeviceManager.getsInstance(sInstance.getContext()).clearAdditionalParam();
        }
    }

}
