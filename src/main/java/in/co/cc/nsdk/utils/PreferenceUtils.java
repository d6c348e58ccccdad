/*
 * Two private preferences files separate caller-supplied parameters from state the SDK writes
 * itself. The getters return null for a key that is absent. Writes use apply, so values are
 * visible in memory at once and reach disk later. Clearing the parameters leaves the state file
 * untouched.
 */
package in.co.cc.nsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import in.co.cc.nsdk.managers.SPManager;

/**
 * Stores the SDK parameters (the map given to NAZARASDK.init and addParams) in one preferences
 * file, and the SDK state (tokens, app, device and user JSON, social ids) in another.
 */
public class PreferenceUtils {
    /**
     * Changing either file name orphans everything already stored under the old name.
     */
    private static final String PARAMS_FILE = "nsdk_params";
    private static final String STATE_FILE = "nsdk_state";

    /**
     * These strings are the storage keys in the parameters file, so renaming one makes stored
     * values unreadable.
     */
    public static final String KEY_APP_SECRET = "x-nazara-app-secret-key";
    public static final String KEY_APP_ID = "x-nazara-app-id";
    public static final String KEY_APP_NAME = "x-nazara-app-name";
    public static final String KEY_INITIAL_CONFIG = "AppConfig_INITIAL_CONFIG";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";

    private static SharedPreferences params(Context context) {
        return context.getSharedPreferences(PARAMS_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Package-private, so other classes in this package can read the state file directly.
     */
    static SharedPreferences state(Context context) {
        return context.getSharedPreferences(STATE_FILE, Context.MODE_PRIVATE);
    }

    public static HashMap<String, String> getParams(Context context) {
        HashMap<String, String> result = new HashMap<>();
        // String.valueOf turns any non-string stored value into its text form. The map is a fresh
        // copy, so changing it does not write back.
        for (Map.Entry<String, ?> entry : params(context).getAll().entrySet()) {
            result.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return result;
    }

    /**
     * Stores the parameters. The app config the app ships with (AppConfig_INITIAL_CONFIG) also
     * becomes the default app config, used until the server sends one.
     */
    public static void updateParams(Context context, Map<String, String> values) {
        // Saved through SPManager before the loop, so the default app config is in place even
        // though the same entry is also stored as a plain parameter.
        String initialConfig = values.get(KEY_INITIAL_CONFIG);
        if (initialConfig != null) {
            SPManager.getInstance(context).saveAppConfig(initialConfig);
        }
        SharedPreferences.Editor editor = params(context).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // The new values join existing ones; keys not present in values keep their old values.
        editor.apply();
    }

    public static void clearAllParams(Context context) {
        // Clears only the parameters file; tokens, app, device, user and social ids survive.
        params(context).edit().clear().apply();
    }

    public static String getNazaraSecret(Context context) {
        return params(context).getString(KEY_APP_SECRET, null);
    }

    public static String getAppId(Context context) {
        return params(context).getString(KEY_APP_ID, null);
    }

    public static String getAppName(Context context) {
        return params(context).getString(KEY_APP_NAME, null);
    }

    /**
     * Read from the state file, unlike the app secret, id and name, which come from the parameters
     * file.
     */
    public static String getAccessToken(Context context) {
        return getString(context, KEY_ACCESS_TOKEN);
    }

    public static String getApp(Context context) {
        return getString(context, "app");
    }

    public static void updateApp(Context context, String json) {
        putString(context, "app", json);
    }

    public static String getDevice(Context context) {
        return getString(context, "device");
    }

    public static void updateDevice(Context context, String json) {
        putString(context, "device", json);
    }

    public static String getSocialUserID(Context context) {
        return getString(context, "social_user_id");
    }

    public static void saveSocialUserID(Context context, String id) {
        putString(context, "social_user_id", id);
    }

    public static String getSocialAccessToken(Context context) {
        return getString(context, "social_access_token");
    }

    public static void saveSocialAccessToken(Context context, String token) {
        putString(context, "social_access_token", token);
    }

    public static String getSocialRefreshToken(Context context) {
        return getString(context, "social_refresh_token");
    }

    public static void saveSocialRefreshToken(Context context, String token) {
        putString(context, "social_refresh_token", token);
    }

    public static String getString(Context context, String key) {
        return state(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // Passing null as the value removes the key, so a later getString returns null.
        state(context).edit().putString(key, value).apply();
    }
}
