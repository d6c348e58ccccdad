/*
 * Holds social login data for the SDK: client settings, social ids, and access and refresh tokens,
 * with ids and tokens mirrored through PreferenceUtils. The ids are kept as one JSON object that
 * the getters load lazily from the stored string. Each update tells UserManager first, then writes
 * the whole object back. Token getters prefer the in-memory value and fall back to the stored one.
 * getInstance caches one instance, though the constructor is public as well.
 */
package in.co.cc.nsdk.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import in.co.cc.nsdk.utils.NLog;
import in.co.cc.nsdk.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialManager {

    private static SocialManager sInstance;
    private String mFacebookClientId = null;
    private String mFacebookScope = null;
    private String mGoogleClientId = null;
    private String mGoogleScope = null;
    private String mGoogleClientSecret = null;
    private String mRedirectUri = null;
    public int mExpiry;
    /**
     * Cached JSON holding all social ids; null until a getter loads it or an update creates it.
     */
    private JSONObject mSocialId;

    private String mSocialAccessToken = null;
    private String mSocialRefreshToken = null;

    public static SocialManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SocialManager(context);
        }
        return sInstance;
    }

    private Context mContext;

    public SocialManager(Context context) {
        // Keeps the application context rather than the one passed in, so the cached instance does
        // not hold the caller's Activity.
        this.mContext = context.getApplicationContext();
    }

    public String getFbClientId() {
        return mFacebookClientId;
    }

    public String getGoogleClientId() {
        return mGoogleClientId;
    }

    public String getGoogleClientSecret() {
        return mGoogleClientSecret;
    }

    public String getRedirectUri() {
        return mRedirectUri;
    }

    ///////////////////////////////////////////
    //Activity call back socialManager
    //////////////////////////////////////////

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2015 is handled. The token is stored even when it is empty, because
        // setFacebookAccessToken runs before the emptiness check.
        switch (requestCode) {
            case 2015:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String accessToken = data.getStringExtra("fb_access_token");
                    setFacebookAccessToken(accessToken);
                    if (!TextUtils.isEmpty(accessToken)) {

                    }
                }
                break;

        }
    }

    /**
     * A new Facebook token replaces the access token and clears the refresh token, both in memory
     * and through PreferenceUtils.
     */
    public void setFacebookAccessToken(String facebookAccessToken) {
        setmSocialAccessToken(facebookAccessToken);
        setmSocialRefreshToken(null);
    }

    public void updateFBId(String fbId) {
        UserManager.getsInstance(mContext).updateFBId(fbId);
        try {

            // Each update sets its key in the stored object. Other ids already saved, such as
            // googleId or twitterId, are kept.
            if (getFbId() == null) mSocialId = new JSONObject();
            mSocialId.put("fbId", fbId);
            PreferenceUtils.saveSocialUserID(mContext, mSocialId.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NLog.i("SocialManager1 FBID : " + fbId);
    }

    public void updateGoogleId(String GoogleId) {
        UserManager.getsInstance(mContext).updateGoogleId(GoogleId);
        try {

            // getFbId is called for its side effect of loading the stored JSON; it returns null
            // only when mSocialId is still null, so a fresh object is made only when nothing could
            // be loaded.
            if (getFbId() == null) mSocialId = new JSONObject();
            mSocialId.put("googleId", GoogleId);
            PreferenceUtils.saveSocialUserID(mContext, mSocialId.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NLog.i("SocialManager1 Google : " + GoogleId);
    }

    public void updateTwitterId(String twitterId) {
        UserManager.getsInstance(mContext).updateTwitterId(twitterId);
        try {

            if (getFbId() == null) mSocialId = new JSONObject();
            mSocialId.put("twitterId", twitterId);
            PreferenceUtils.saveSocialUserID(mContext, mSocialId.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NLog.i("SocialManager1 Twitter Id : " + twitterId);
    }

    public String getFbId() {

        try {
            // The stored JSON is parsed only once; after that the cached object is used even if
            // the stored string changes.
            if (mSocialId == null && !TextUtils.isEmpty(PreferenceUtils.getSocialUserID(mContext))) {
                mSocialId = new JSONObject(PreferenceUtils.getSocialUserID(mContext));
            }
        } catch (Throwable e) {
            // A parse failure leaves mSocialId null, so the method returns null.
            e.printStackTrace();
        } finally {
            // optString gives an empty string, not null, when the key is missing; null means there
            // is no id object at all.
            return
                    mSocialId != null ? mSocialId.optString("fbId") : null;
        }
    }

    public String getGoogleId() {
        try {
            if (mSocialId == null && !TextUtils.isEmpty(PreferenceUtils.getSocialUserID(mContext))) {
                mSocialId = new JSONObject(PreferenceUtils.getSocialUserID(mContext));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {

            return mSocialId != null ? mSocialId.optString("googleId") : null;
        }
    }

    public String getTwitterId() {
        try {
            if (mSocialId == null && !TextUtils.isEmpty(PreferenceUtils.getSocialUserID(mContext))) {
                mSocialId = new JSONObject(PreferenceUtils.getSocialUserID(mContext));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {

            return mSocialId != null ? mSocialId.optString("twitterId") : null;
        }
    }

    public String getmSocialAccessToken() {
        // A null field falls through to the stored value, so a token saved before a restart is
        // still returned.
        return mSocialAccessToken != null ? mSocialAccessToken :
                PreferenceUtils.getSocialAccessToken(mContext);
    }

    public String getmSocialRefreshToken() {
        return mSocialRefreshToken != null ? mSocialRefreshToken :
                PreferenceUtils.getSocialRefreshToken(mContext);
    }

    public void setmSocialAccessToken(String mSocialAccessToken) {
        // Field and stored copy are updated together, so the getter's fallback matches what was
        // last set.
        this.mSocialAccessToken = mSocialAccessToken;
        PreferenceUtils.saveSocialAccessToken(mContext, mSocialAccessToken);
    }

    public void setmSocialRefreshToken(String mSocialRefreshToken) {
        this.mSocialRefreshToken = mSocialRefreshToken;
        PreferenceUtils.saveSocialRefreshToken(mContext, mSocialRefreshToken);
    }

    public void setGoogleExpiry(int expiry) {
        // Held only in memory and not saved through PreferenceUtils, so it resets with the
        // instance.
        this.mExpiry = expiry;
    }

    public int getGoogleExpiry() {
        return this.mExpiry;
    }

}
