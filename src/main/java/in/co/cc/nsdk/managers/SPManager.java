/*
 * Wraps one private SharedPreferences file for the SDK, reached through a singleton built from the
 * first context passed to getInstance. Each setter writes one key with apply, and each getter
 * reads it with a fixed default. If that first context was null, every setter does nothing and
 * every getter returns its default for as long as the instance is kept. App config and MCC/MNC
 * each keep an initial copy and an updated copy, and reads prefer the update. Notification
 * decoration and a Gson-encoded icon map are stored under the Notification keys.
 */
package in.co.cc.nsdk.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.co.cc.nsdk.model.appconfig.SDKAppConfig;
import in.co.cc.nsdk.model.notification.NotificationDecoration;
import in.co.cc.nsdk.utils.NLog;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SPManager {

    private static final String SHARED_PREF_NAME = "nazaraSharedPrefs";
    private static SPManager sInstance = null;
    /**
     * Null only when the first getInstance call got a null context; every method checks it before
     * use.
     */
    private final SharedPreferences sp;

    // region Key Constants
    public static final String GCM_ID = "GCM_ID";
    public static final String APP_VERION = "APP_VERION";
    public static final String IS_NOTIFICATION_ENABLED = "IS_NOTIFICATION_ENABLED";
    public static final String FIREBASE_AUTH_ID = "FIREBASE_AUTH_ID";
    public static final String SDK_FIRST_LAUNCH = "SDK_FIRST_LAUNCH";
    public static final String API_CREATE_USER_CALLED = "API_CREATE_USER_CALLED";
    public static final String USER_PROFILE_DETAILS = "USER_PROFILE_DETAILS";

    // endregion

    public static class AppConfig {
        /**
         * Used only as a prefix: joined with APP_CONFIG it forms the key of the initial config
         * copy.
         */
        public static final String DEFAUFLT = "AppConfig_DEFAUFLT";
        public static final String APP_CONFIG = "AppConfig_APP_CONFIG";

        public static class Ad {
            public static final String START_PAR = "AppConfig_Ad_START_PAR";
            public static final String START_TYPE = "AppConfig_Ad_START_TYPE";
            public static final String START_SEC_DELAY = "AppConfig_Ad_START_SEC_DELAY";
            public static final String START_ID = "AppConfig_Ad_START_ID";
            public static final String START_FAILED_CACHE = "AppConfig_Ad_START_FAILED_CACHE";
            public static final String BETWEEN_PAR = "AppConfig_Ad_BETWEEN_PAR";
            public static final String BETWEEN_TYPE = "AppConfig_Ad_BETWEEN_TYPE";
            public static final String BETWEEN_SEC_DELAY = "AppConfig_Ad_BETWEEN_SEC_DELAY";
            public static final String BETWEEN_ID = "AppConfig_Ad_BETWEEN_ID";
            public static final String BETWEEN_FAILED_CACHE = "AppConfig_Ad_BETWEEN_FAILED_CACHE";
            public static final String END_PAR = "AppConfig_Ad_END_PAR";
            public static final String END_TYPE = "AppConfig_Ad_END_TYPE";
            public static final String END_SEC_DELAY = "AppConfig_Ad_END_SEC_DELAY";
            public static final String END_ID = "AppConfig_Ad_END_ID";
            public static final String END_FAILED_CACHE = "AppConfig_Ad_END_FAILED_CACHE";

            public static final String INCENT_VIDEO_PAR = "AppConfig_Ad_INCENT_VIDEO_PAR";
            public static final String INCENT_VIDEO_TYPE = "AppConfig_Ad_INCENT_VIDEO_TYPE";
            public static final String INCENT_VIDEO_SEC_DELAY = "AppConfig_Ad_INCENT_VIDEO_SEC_DELAY";
            public static final String INCENT_VIDEO_ID = "AppConfig_Ad_INCENT_VIDEO_ID";
            public static final String INCENT_VIDEO_FAILED_CACHE = "AppConfig_Ad_INCENT_VIDEO_FAILED_CACHE";
        }
    }

    public static class MccMnc {
        public static final String MCC_MNC = "MccMnc_MCC_MNC";
        /**
         * Used only as a prefix: joined with MCC_MNC it forms the key of the initial MCC/MNC copy.
         */
        public static final String DEFAULT = "MccMnc_DEFAULT";
    }

    /**
     * Keys for the notification decoration fields and the icon map JSON.
     */
    public static class Notification {
        public static final String TITLE = "Notification_TITLE";
        public static final String CONTENT = "Notification_CONTENT";
        public static final String RES = "Notification_RES";
        public static final String ICON_MAP = "Notification_ICON_MAP";
    }

    private SPManager(Context context) {
        if (context == null) {
            NLog.e("Unable to get SharedPref, context is null");
            this.sp = null;
        } else {
            this.sp = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * The context matters only on the first call; later calls return the cached instance whatever
     * context is passed. synchronized stops two first calls from each building an instance.
     */
    public static synchronized SPManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SPManager(context);
        }
        return sInstance;
    }

    /**
     * Returns null until getInstance has run once.
     */
    public static SPManager getBlindInstance() {
        return sInstance;
    }

    public void deleteGCMId() {
        if (sp != null) {
            sp.edit().remove(GCM_ID).apply();
        }
    }

    public void setGCMId(String gcmId) {
        if (sp != null) {
            sp.edit().putString(GCM_ID, gcmId).apply();
        }
    }

    public String getGCMId() {
        return this.sp != null ? this.sp.getString(GCM_ID, null) : null;
    }
    public void setAppVersion(int version) {
        if (sp != null) {
            sp.edit().putInt(APP_VERION, version).apply();
        }
    }

    public int getAppVersion() {
        // Integer.MIN_VALUE comes back when no version is stored or there is no SharedPreferences.
        return this.sp != null ? this.sp.getInt(APP_VERION, Integer.MIN_VALUE) : Integer.MIN_VALUE;
    }

    public void setEnabledNotification(boolean isEnabled){
        if (sp != null){
            sp.edit().putBoolean(IS_NOTIFICATION_ENABLED,isEnabled).apply();
        }
    }

    public boolean getEnabledNotification(){
        return this.sp != null ? this.sp.getBoolean(IS_NOTIFICATION_ENABLED,false) : false;
    }

    public void setFirebaseAuthId(String authId) {
        if (sp != null) {
            sp.edit().putString(FIREBASE_AUTH_ID, authId).apply();
        }
    }

    public String getFirebaseAuthId() {
        return this.sp != null ? this.sp.getString(FIREBASE_AUTH_ID, null) : null;
    }

    /**
     * Saves the default notification decoration to shared preference, which can be used later
     *
     * @param decoration decoration data
     */
    public void saveNotificationDecoration(NotificationDecoration decoration) {
        if (sp == null || decoration == null)
            return;
        SharedPreferences.Editor editor = sp.edit();
        // Title and content are written only when non-empty, so an empty value keeps the one saved
        // earlier; the icon resource is always overwritten.
        if (!TextUtils.isEmpty(decoration.getTitle()))
            editor.putString(Notification.TITLE, decoration.getTitle());
        if (!TextUtils.isEmpty(decoration.getText()))
            editor.putString(Notification.CONTENT, decoration.getText());
        editor.putInt(Notification.RES, decoration.getIconRes());
        editor.apply();
    }

    /**
     * Saves the AppConfig
     */
    public void saveAppConfig(String appConfig) {
        if (sp == null || TextUtils.isEmpty(appConfig)) {
            return;
        }
        // The key is "AppConfig_DEFAUFLT" + "AppConfig_APP_CONFIG", i.e.
        // "AppConfig_DEFAUFLTAppConfig_APP_CONFIG". This is separate from the key updateAppConfig
        // writes, so an update never overwrites the initial copy.
        sp.edit().putString(AppConfig.DEFAUFLT + AppConfig.APP_CONFIG, appConfig).apply();
    }

    /**
     * Updates the AppConfig
     */
    public void updateAppConfig(String appConfig) {
        if (sp == null || TextUtils.isEmpty(appConfig)) {
            return;
        }
        sp.edit().putString(AppConfig.APP_CONFIG, appConfig).apply();
    }

    /**
     * Gets the AppConfig json string from sharedPreference
     */
    public String getAppConfigString() {
        // The updated copy wins; the initial copy is read only as the default when no update is
        // stored.
        return sp != null ? sp.getString(AppConfig.APP_CONFIG, sp.getString(AppConfig.DEFAUFLT + AppConfig.APP_CONFIG, null)) : null;
    }

    /**
     * Gets the AppConfig
     */
    public SDKAppConfig getAppConfig() {
        // Starts from a default-constructed config, which is returned as is when nothing is stored
        // or parsing throws.
        SDKAppConfig config = new SDKAppConfig();
        if (sp != null) {
            String AppConfigResponse = getAppConfigString();
            if (!TextUtils.isEmpty(AppConfigResponse)) {
                try {
                    System.out.println("getAppConfig response "+AppConfigResponse);
                    Gson gson = new Gson();
                    config = gson.fromJson(AppConfigResponse, SDKAppConfig.class);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return config;
    }

    /**
     * Updates the MccMnc for the first time
     */
    public void initialSaveMCCMNC(String mccMnc) {
        if (sp == null || TextUtils.isEmpty(mccMnc)) {
            return;
        }
        // Stored under the prefixed key, apart from the one updateMCCMNC writes, so later updates
        // never replace this initial value.
        sp.edit().putString(SPManager.MccMnc.DEFAULT + SPManager.MccMnc.MCC_MNC, mccMnc).apply();
    }

    /**
     * Updates the MccMnc
     */
    public void updateMCCMNC(String mccMnc) {
        if (sp == null || TextUtils.isEmpty(mccMnc)) {
            return;
        }
        sp.edit().putString(SPManager.MccMnc.MCC_MNC, mccMnc).apply();
    }

    /**
     * Gets the MccMnc
     */
    public String getMCCMNC() {
        // Same lookup as getAppConfigString: the updated value first, then the initial one, else
        // null.
        return sp != null ? sp.getString(SPManager.MccMnc.MCC_MNC, sp.getString(SPManager.MccMnc.DEFAULT + SPManager.MccMnc.MCC_MNC, null)) : null;
    }

    /**
     * Saves the icon map as JSON, this can be used for getting custom icon's for given res_id
     * */
    public void saveIconMap(HashMap<Integer, Integer> map) {
        if (sp == null) {
            return;
        }
        // A null or empty map is logged and ignored, leaving any earlier map in place.
        if (map != null && map.size() > 0) {
            try {
                // Gson writes the Integer keys as JSON strings, e.g. {7=42} becomes {"7":42};
                // getIconMap's TypeToken turns them back into Integers.
                sp.edit().putString(Notification.ICON_MAP, new Gson().toJson(map)).apply();
            } catch (Throwable e) {
                NLog.e("Unable to save iconMap");
                e.printStackTrace();
            }
        } else {
            NLog.e("Invalid icon map");
        }
    }

    /**
     * Fetches and returns the icon map containing string id and its
     * respective icon drawable resource _id
     *
     * @return hashMap
     * @see SPManager#saveIconMap(HashMap)
     */
    public HashMap<Integer, Integer> getIconMap() {
        if (sp == null) {
            return new HashMap<Integer, Integer>();
        }
        HashMap<Integer, Integer> iconMap;
        try {
            // With nothing stored, the JSON is "{}", which Gson reads as an empty map.
            String json = sp.getString(Notification.ICON_MAP, "{}");
            // The anonymous TypeToken subclass keeps the full HashMap<Integer, Integer> type, so
            // keys come back as Integer rather than Gson's default types.
            Type typeOfHashMap = new TypeToken<HashMap<Integer, Integer>>() {
            }.getType();
            iconMap = new Gson().fromJson(json, typeOfHashMap);
        } catch (Throwable e) {
            NLog.e("Unable to get iconMap");
            e.printStackTrace();
            iconMap = new HashMap<Integer, Integer>();
        }
        return iconMap;
    }

    /**method is used to save the flag if the user is using the sdk first time or not
     * */
    public void firstCallSDK(boolean status){
        if (sp !=null) {
            sp.edit().putBoolean(SDK_FIRST_LAUNCH,status).apply();
        }
    }

    public boolean isFirstLaunchSDK(){
        // Defaults to false when the flag was never written.
        return this.sp !=null ? this.sp.getBoolean(SDK_FIRST_LAUNCH,false) : false;
    }

    public void setApiCreateUserCall(boolean isApiCalled) {
        if (sp != null) {
            sp.edit().putBoolean(API_CREATE_USER_CALLED, isApiCalled).apply();
        }
    }

    /**
     * FirebaseManager.sendFCMTokenEvent reads this flag and clears it to choose the first-launch
     * token event; it defaults to false.
     */
    public boolean isApiCreateUserCall() {
        return sp != null ? sp.getBoolean(API_CREATE_USER_CALLED, false) : false;
    }
}
