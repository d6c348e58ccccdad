/*
 * Keeps one process-wide UserModel in memory. It is loaded at construction from the "user"
 * preference string and written back as JSON after every change. Each typed getter and updater
 * reads or writes one named slot of the model through UserModel.get and set, and additional
 * attributes are replaced wholesale from a map. A stored string that fails to parse leaves an
 * empty profile instead of an error.
 */
package in.co.cc.nsdk.managers;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

import in.co.cc.nsdk.model.UserModel;
import in.co.cc.nsdk.utils.NLog;
import in.co.cc.nsdk.utils.PreferenceUtils;

/**
 * Keeps the user's profile, restored from and saved to preferences as JSON on every change.
 */
public class UserManager {
    private static final String KEY_USER = "user";
    private static UserManager mInstance;
    /**
     * The application context, so the singleton holds no Activity.
     */
    private final Context mContext;
    private UserModel mUserModel;

    private UserManager(Context context) {
        mContext = context.getApplicationContext();
        // Any failure while reading or parsing is caught and only logged, so construction does not
        // fail. The next save then overwrites the stored string with the fresh profile.
        try {
            String json = PreferenceUtils.getString(mContext, KEY_USER);
            if (json != null)
                mUserModel = new UserModel(new JSONObject(json));
        } catch (Throwable e) {
            NLog.e("Unable to restore user");
        }
        // Also covers the case of no stored user, where json is null and nothing was parsed.
        if (mUserModel == null)
            mUserModel = new UserModel();
    }

    /**
     * Only the first call's context is used; contexts passed in later calls are ignored.
     */
    public static synchronized UserManager getsInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UserManager(context);
        }
        return mInstance;
    }

    /**
     * Replaces the profile with the one the server sent; null is ignored.
     */
    public void updateUser(UserModel model) {
        if (model != null) {
            mUserModel = model;
            save();
        }
    }

    public void updateAdditionalParams(HashMap<String, String> params) {
        // Replaces the earlier attributes instead of merging with them; null clears them, just as
        // clearAdditionalParam does.
        mUserModel.additionalAttributes = params == null ? null : new JSONObject(params);
        save();
    }

    public void clearAdditionalParam() {
        mUserModel.additionalAttributes = null;
        save();
    }

    /**
     * The key must be one of UserModel.KEYS; otherwise set throws IllegalArgumentException before
     * anything is saved.
     */
    private void update(String key, String value) {
        mUserModel.set(key, value);
        save();
    }

    /**
     * Writes the whole profile on every call, so each single-field update costs a full JSON
     * serialisation and preference write.
     */
    private void save() {
        PreferenceUtils.putString(mContext, KEY_USER, mUserModel.toJsonString());
    }

    public void updateFirstName(String value) {
        update("first_name", value);
    }

    public String getFirstName() {
        return mUserModel.get("first_name");
    }

    public void updateLastName(String value) {
        update("last_name", value);
    }

    public String getLastName() {
        return mUserModel.get("last_name");
    }

    public void updateEmail(String value) {
        update("email", value);
    }

    public String getEmail() {
        return mUserModel.get("email");
    }

    public void updateAge(String value) {
        update("age", value);
    }

    public String getAge() {
        return mUserModel.get("age");
    }

    public void updateGender(String value) {
        update("gender", value);
    }

    public String getGender() {
        return mUserModel.get("gender");
    }

    public void updateCity(String value) {
        update("city", value);
    }

    public String getCity() {
        return mUserModel.get("city");
    }

    public void updateAddress(String value) {
        update("address", value);
    }

    public String getAddress() {
        return mUserModel.get("address");
    }

    public void updatePhone(String value) {
        update("phone", value);
    }

    public String getPhone() {
        return mUserModel.get("phone");
    }

    public void updateProfilePic(String value) {
        update("profile_pic", value);
    }

    public String getProfilePic() {
        return mUserModel.get("profile_pic");
    }

    public void updateGameInterests(String value) {
        update("game_interests", value);
    }

    public String getGameInterests() {
        return mUserModel.get("game_interests");
    }

    /**
     * The three social ids can be set here but have no getters.
     */
    public void updateFBId(String value) {
        update("fb_id", value);
    }

    public void updateGoogleId(String value) {
        update("google_id", value);
    }

    public void updateTwitterId(String value) {
        update("twitter_id", value);
    }

    /**
     * The id and both timestamps have getters only, so they change only through updateUser.
     */
    public String getNazaraId() {
        return mUserModel.get("nazara_id");
    }

    public String getCreatedOnTime() {
        return mUserModel.get("created_on");
    }

    public String getUpdatedOnTime() {
        return mUserModel.get("updated_on");
    }
}
