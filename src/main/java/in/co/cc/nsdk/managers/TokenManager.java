package in.co.cc.nsdk.managers;

import android.content.Context;

import java.util.HashMap;

import in.co.cc.nsdk.utils.PreferenceUtils;

/**
 * Keeps the access and refresh tokens of the SDK server in preferences.
 */
public class TokenManager {
    private static TokenManager mInstance;
    private final Context mContext;

    private TokenManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized TokenManager getsInstance(Context context) {
        if (mInstance == null) {
            mInstance = new TokenManager(context);
        }
        return mInstance;
    }

    /**
     * Stores the tokens of the map ("access_token", "refresh_token"); keys it lacks stay as they were.
     */
    public void updateTokens(HashMap<String, String> tokens) {
        if (tokens == null)
            return;
        for (String key : new String[]{PreferenceUtils.KEY_ACCESS_TOKEN, PreferenceUtils.KEY_REFRESH_TOKEN}) {
            if (tokens.containsKey(key))
                PreferenceUtils.putString(mContext, key, tokens.get(key));
        }
    }

    public void clearTokens() {
        PreferenceUtils.putString(mContext, PreferenceUtils.KEY_ACCESS_TOKEN, null);
        PreferenceUtils.putString(mContext, PreferenceUtils.KEY_REFRESH_TOKEN, null);
    }
}
