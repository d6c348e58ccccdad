/*
 * Keeps one AppModel cached in memory and backed by a JSON string in preferences. The model is
 * loaded lazily. getValidApp falls back to an empty model, while getApp can return null. Each
 * update changes the cached model and then writes the whole model back as JSON.
 */
package in.co.cc.nsdk.managers;

import android.content.Context;

import in.co.cc.nsdk.model.app.AppModel;
import in.co.cc.nsdk.utils.NLog;
import in.co.cc.nsdk.utils.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class AppManager {
    private Context mContext;

    private static AppManager mInstance;
    /**
     * The cached model. It is non-null once the constructor has run, because getValidApp always
     * fills it; the update methods rely on that.
     */
    AppModel mAppModel;

    /**
     * Unlike the other managers, a null context throws NullPointerException in all builds.
     */
    public AppManager(Context mContext) {
        if (mContext == null) {
            throw new NullPointerException("Context is null");
        }
        this.mContext = mContext.getApplicationContext();
        getValidApp();
    }

    /**
     * The extra getValidApp call reloads only when the cache is empty, so after the first call it
     * returns the same model.
     */
    public static synchronized AppManager getsInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppManager(context);
        }
        mInstance.getValidApp();
        return mInstance;
    }

    /**
     * Reads preferences only while the cache is empty. A missing or unparsable string leaves an
     * empty AppModel in the cache, and the bad stored string stays until the next update
     * overwrites it.
     */
    public AppModel getValidApp() {
        try {
            if (mAppModel == null) {
                String appString = PreferenceUtils.getApp(mContext);
                if (appString != null) {
                    mAppModel = new AppModel(new JSONObject(appString));
                }
            }
        } catch (Throwable e) {
            NLog.e("Unable to restore AppDetails");
        }
        if (mAppModel == null)
            mAppModel = new AppModel();
        return mAppModel;
    }

    /**
     * Same lazy load without the empty fallback, so it returns null when nothing usable is stored.
     */
    private AppModel getApp() {
        try {
            if (mAppModel == null) {
                String appString = PreferenceUtils.getApp(mContext);
                if (appString != null) {
                    mAppModel = new AppModel(new JSONObject(appString));
                }
            }
        } catch (Throwable e) {
            NLog.e("Unable to restore AppDetails");
        }
        return mAppModel;
    }

    /**
     * A null argument is ignored; otherwise both the cache and the stored string are replaced.
     */
    public void updateApp(AppModel appDetails) {
        if (appDetails != null) {
            mAppModel = appDetails;
            PreferenceUtils.updateApp(mContext, mAppModel.toJsonString());
        }
    }

    public void updateVersion(String appVersion) {
        mAppModel.version = appVersion;
        PreferenceUtils.updateApp(mContext, mAppModel.toJsonString());
    }

    public void clearAdditionalParam() {
        mAppModel.additionalAttributes = null;
        PreferenceUtils.updateApp(mContext, mAppModel.toJsonString());
    }

    /**
     * An empty map returns with no change, but a null map is passed on to the model and then
     * saved.
     */
    public void updateAdditionalParams(HashMap<String, String> params) {
        if (params != null) {
            if (params.isEmpty()) return;
        }
        mAppModel.setAdditionalAttributesFromHashMap(params);
        PreferenceUtils.updateApp(mContext, mAppModel.toJsonString());
    }

    public void updateAppName(String appName) {
        mAppModel.name = appName;
        PreferenceUtils.updateApp(mContext, mAppModel.toJsonString());
    }

    /**
     * The reassignment keeps the cache as it is, because getApp returns the cached model once one
     * exists.
     */
    public String getAppName() {
        mAppModel = getApp();
        return mAppModel != null ? mAppModel.name : null;
    }

    public String getAppVersion() {
        mAppModel = getApp();
        return mAppModel != null ? mAppModel.version : null;
    }

    public String getCreatedOnTime() {
        mAppModel = getApp();
        return mAppModel != null ? mAppModel.createdOn : null;
    }

    public String getUpdatedOnTime() {
        mAppModel = getApp();
        return mAppModel != null ? mAppModel.updatedOn : null;
    }
}
