/*
 * Sends SDK requests to the server once the values they need are found in preferences, and
 * receives the replies as the NetworkObserver. apiCreate and apiInit check the app id and secret
 * (apiInit also the app version), sendInstallReferrer checks nothing, and the other methods check
 * the secret and access token. On a failed check most methods give their observer a PARAM_ERROR
 * result and send nothing, while the event methods just return. Otherwise a JSON body or parameter
 * map goes to the matching NetworkHelper call with this manager as the reply observer. Replies
 * then go to NetworkResponseHandler, and token expiry goes to a refresh task.
 */
package in.co.cc.nsdk.managers;

import android.content.Context;
import android.text.TextUtils;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.constants.NazaraConstants;
import in.co.cc.nsdk.constants.NetworkConstants;
import in.co.cc.nsdk.model.app.AppModel;
import in.co.cc.nsdk.network.CommonRequest;
import in.co.cc.nsdk.network.JsonParser;
import in.co.cc.nsdk.network.NetworkHelper;
import in.co.cc.nsdk.network.NetworkResponseHandler;
import in.co.cc.nsdk.network.observers.AppAttributeObserver;
import in.co.cc.nsdk.network.observers.BaseObserver;
import in.co.cc.nsdk.network.observers.DeleteAppObserver;
import in.co.cc.nsdk.network.observers.GetNotificaitonObserver;
import in.co.cc.nsdk.network.observers.InitApiObserver;
import in.co.cc.nsdk.network.observers.InstallReferrerObserver;
import in.co.cc.nsdk.network.observers.NetworkObserver;
import in.co.cc.nsdk.network.observers.NotificationToggleListener;
import in.co.cc.nsdk.network.observers.PostNotificationObserver;
import in.co.cc.nsdk.network.observers.UpdateAppObserver;
import in.co.cc.nsdk.network.observers.UpdateUserProfileObserver;
import in.co.cc.nsdk.network.observers.UserProfileObserver;
import in.co.cc.nsdk.sync.RefreshAccessTokenTask;
import in.co.cc.nsdk.utils.NLog;
import in.co.cc.nsdk.utils.PreferenceUtils;
import in.co.cc.nsdk.utils.adinfo.AdvertisingIdAsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiManager implements NetworkObserver {
    /**
     * Application context, so the shared instance does not hold on to an Activity. It stays null
     * when the constructor gets null outside debug mode, and every later preference read then uses
     * a null context.
     */
    private Context mContext;

    private static ApiManager mInstance;

    /**
     * A null context throws in debug builds. Otherwise it is only logged, and the instance is
     * still built with no context.
     */
    public ApiManager(Context mContext) {
        if (mContext == null) {
            if (NazaraConstants.DEBUG)
                throw new NullPointerException("Context is null");
            else NLog.e("Context is null");
        } else {
            this.mContext = mContext.getApplicationContext();
        }
    }

    /**
     * Lazily creates the single shared instance. The context argument matters only on the first
     * call; later calls return the existing instance and ignore it. The method is synchronized, so
     * two threads making the first call get the same instance.
     */
    public static synchronized ApiManager getsInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ApiManager(context);
        }
        return mInstance;
    }

    /**
     * Returns true when a check fails, not when it passes. The || stops at the first failure, so a
     * missing secret means the token is not checked; in debug only the secret's exception is
     * thrown.
     */
    private boolean isInvalidateEssentialParams() {
        return !validateNazaraSecret() || !validateAccessToken();
    }

    /**
     * Only null counts as missing, so an empty stored secret passes. In debug builds a missing
     * secret throws IllegalStateException instead of returning false.
     */
    private boolean validateNazaraSecret() {
        boolean result;
        if (PreferenceUtils.getNazaraSecret(mContext) == null) {
            if (NazaraConstants.DEBUG) {
                throw new IllegalStateException("Nazara secret not set");
            }
            NLog.e("Nazara secret not set");
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Registers the app; it needs the app id and secret but no access token. With isFetchAdId set,
     * the work is handed to AdvertisingIdAsyncTask with the same observer, and this call returns
     * without building a request itself.
     */
    public void apiCreate(InitApiObserver observer, boolean isLocal, int requestCode, boolean isFetchAdId) {
        String error;
        if (!validateAppId() ||
                !validateNazaraSecret()) {
            if (observer != null) {
                error = NetworkConstants.ErrorCodes.PARAM_ERROR.toString();
                observer.onApiInit(false, error);
                // The failed-init event is logged only when an observer was supplied; with a null
                // observer the failure is silent.
                NAZARASDK.Util.LogApiInitEvent(String.valueOf(false));
            }
            return;
        }
        if (isFetchAdId) {
            new AdvertisingIdAsyncTask(mContext, observer).execute();
            return;
        }

        JSONObject requestObject;
        try {
            requestObject = JsonParser.getAuthCreateJson(mContext);
            NetworkHelper.apiCreate(mContext, requestObject, this, observer, isLocal, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
            if (observer != null) {
                error = e.getMessage();
                observer.onApiInit(false, error);
                NAZARASDK.Util.LogApiInitEvent(String.valueOf(false));
            }
        }
    }

    /**
     * Logs in. Besides the app id and secret it requires a non-empty app version from AppManager.
     * Any Throwable from building or sending the body reaches the observer as onApiInit(false,
     * message), and that message may be null.
     */
    public void apiInit(InitApiObserver observer, boolean isLocal, int requestCode) {
        if (!validateAppId() ||
                !validateNazaraSecret() ||
                !validateAppVersion()) {
            if (observer != null) {
                String error = NetworkConstants.ErrorCodes.PARAM_ERROR.toString();
                observer.onApiInit(false, error);
                NAZARASDK.Util.LogApiInitEvent(String.valueOf(false));
            }
            return;
        }

        JSONObject requestObject;
        try {
            requestObject = JsonParser.getAuthLoginJson(mContext);
            NetworkHelper.apiLogin(mContext, requestObject, this, observer, isLocal, requestCode);
        } catch (Throwable e) {
            e.printStackTrace();
            if (observer != null) {
                String error = e.getMessage();
                observer.onApiInit(false, error);
                NAZARASDK.Util.LogApiInitEvent(String.valueOf(false));
            }
        }
    }

    /**
     * Reads the profile with no request body; the caller's observer gets the parsed result later
     * through onApiResponse.
     */
    public void getUserProfile(UserProfileObserver observer, boolean isLocal, int requestCode) {
        if (isInvalidateEssentialParams()) {
            if (observer != null) {
                String error = NetworkConstants.ErrorCodes.PARAM_ERROR.toString();
                observer.onUserFetched(false, error);
            }
            return;
        }

        NetworkHelper.getUserProfile(mContext, this, observer, isLocal, requestCode);
    }

    /**
     * Behaves like apiCreate: fetchHWDetail hands off to AdvertisingIdAsyncTask and returns. A
     * body that fails to build is reported as PARSE_ERROR, not the exception text.
     */
    public void updateUserProfile(UpdateUserProfileObserver observer, boolean isLocal, int requestCode, boolean fetchHWDetail) {
        String error;
        if (isInvalidateEssentialParams()) {
            if (observer != null) {
                error = NetworkConstants.ErrorCodes.PARAM_ERROR.toString();
                observer.onUserUpdated(false, error);
            }
            return;
        }

        if (fetchHWDetail) {
            new AdvertisingIdAsyncTask(mContext, observer).execute();
            return;
        }
        JSONObject requestObject;
        try {
            requestObject = JsonParser.getUserProfileJson(mContext);
            NetworkHelper.updateUserProfile(mContext, requestObject, this, observer, isLocal, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
            if (observer != null) {
                error = NetworkConstants.ErrorCodes.PARSE_ERROR.toString();
                observer.onUserUpdated(false, error);
            }
        }
    }

    /**
     * A GET-style call with no body; credential failures reach onAppAttributeFetched(false,
     * PARAM_ERROR).
     */
    public void getAppAttributes(AppAttributeObserver observer, boolean isLocal, int requestCode) {
        if (isInvalidateEssentialParams()) {
            if (observer != null) {
                String error = NetworkConstants.ErrorCodes.PARAM_ERROR.toString();
                observer.onAppAttributeFetched(false, error);
            }
            return;
        }
        NetworkHelper.getAppAttributes(mContext, this, observer, isLocal, requestCode);
    }

    public void updateAppAttributes(UpdateAppObserver observer, boolean isLocal, int requestCode) {
        if (isInvalidateEssentialParams()) {
            if (observer != null) {
                String error = NetworkConstants.ErrorCodes.PARAM_ERROR.toString();
                observer.onAppUpdated(false, error);
            }
            return;
        }

        String json;
        JSONObject appAttributeJsonObject = null;
        try {
            // The attributes come back as a string and are parsed into a JSONObject here, so a
            // malformed stored string fails with a JSONException whose message is passed to
            // onAppUpdated.
            json = JsonParser.getAppAttributeJson(mContext);
            appAttributeJsonObject = new JSONObject(json);
            NetworkHelper.updateAppAttributes(mContext, appAttributeJsonObject, this, observer, isLocal, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
            if (observer != null) {
                String error = e.getMessage();
                observer.onAppUpdated(false, error);
            }
        }
    }

    /**
     * Deletes the app attributes on the server; only the credential check guards it.
     */
    public void deleteAppAttributes(DeleteAppObserver observer, boolean isLocal, int requestCode) {
        if (isInvalidateEssentialParams()) {
            if (observer != null) {
                String error = NetworkConstants.ErrorCodes.PARAM_ERROR.toString();
                observer.onAppDeleted(false, error);
            }
            return;
        }

        NetworkHelper.deleteAppAttributes(mContext, this, observer, isLocal, requestCode);
    }

    /**
     * Receives replies to the requests this manager sent through NetworkHelper. The request code
     * arrives as a String here, although callers pass an int. The caller's observer travels with
     * the request and is handed on unchanged.
     */
    @Override
    public void onApiResponse(boolean status, int responseCode, String object, String requestCode, BaseObserver observer) {
        NLog.d("Response Code " + responseCode);
        NLog.d("Request Code " + requestCode);
        NLog.d("Response " + object);
        NetworkResponseHandler.onApiResponse(mContext, status, responseCode, object, requestCode, observer);
    }

    /**
     * Gets the request that hit an expired token and passes it, with the application context, to
     * the access-token refresh task.
     */
    @Override
    public void onTokenExpired(CommonRequest commonRequest) {
        RefreshAccessTokenTask.refreshAccessToken(mContext, commonRequest);
    }

    private boolean validateAppName() {
        boolean result;
        if (PreferenceUtils.getAppName(mContext) == null) {
            if (NazaraConstants.DEBUG) {
                throw new IllegalStateException("App name not set");
            }
            result = false;
            NLog.e("App name not set");

        } else {
            result = true;
        }
        return result;
    }

    private boolean validateAppId() {
        boolean result;
        if (PreferenceUtils.getAppId(mContext) == null) {
            if (NazaraConstants.DEBUG) {
                throw new IllegalStateException("App id not set");
            }
            result = false;
            NLog.e("App id not set");

        } else {
            result = true;
        }
        return result;
    }

    /**
     * getValidApp gives an empty AppModel when none is stored, so a missing app fails this check
     * instead of throwing. TextUtils.isEmpty treats both null and "" as missing, which is stricter
     * than the null-only checks elsewhere.
     */
    private boolean validateAppVersion() {
        boolean result;
        AppModel app = AppManager.getsInstance(mContext).getValidApp();
        if (TextUtils.isEmpty(app.version)) {
            if (NazaraConstants.DEBUG) {
                throw new IllegalStateException("App version not set");
            }
            result = false;
            NLog.e("App version not set");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Public, so callers can test the token; like the other checks it tests only for null, so an
     * empty token passes.
     */
    public boolean validateAccessToken() {
        boolean result;
        String appAccessToken;
        appAccessToken = PreferenceUtils.getAccessToken(mContext);
        if (appAccessToken == null) {
            if (NazaraConstants.DEBUG) {
                throw new IllegalStateException("Access token not set");
            }
            result = false;
            NLog.e("Access token not set");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The limit becomes a string query value, so 10 is sent as "10". No range check is made; zero
     * or negative values go to the server as given.
     */
    public void getNotifications(int limit, GetNotificaitonObserver observer, boolean isLocal, int requestCode){

        if (isInvalidateEssentialParams()) {
            if (observer != null) {
                String error = NetworkConstants.ErrorCodes.PARAM_ERROR.toString();
                observer.onNotificationFetched(false, error);
            }
            return;
        }

        HashMap<String,String> additionalParams = new HashMap<>();
        additionalParams.put("limit",String.valueOf(limit));

        NetworkHelper.getNotifications(mContext,this,observer,additionalParams,isLocal,requestCode);

    }

    /**
     * The notification JSON is passed to NetworkHelper as given; only the credentials are checked.
     */
    public void pushNotifications(JSONObject notification, PostNotificationObserver observer, boolean isLocal, int requestCode){

        if (isInvalidateEssentialParams()) {
            if (observer != null) {
                String error = NetworkConstants.ErrorCodes.PARAM_ERROR.toString();
                observer.onNotificationPushed(false, error);
            }
            return;
        }

        NetworkHelper.pushNotifications(mContext,this,observer,notification,isLocal,requestCode);

    }


    /**
     * The second onNotificationToggle argument is true for every enable outcome, while disablePush
     * passes false, so a shared listener can tell which action a result belongs to.
     */
    public void enablePush(NotificationToggleListener observer, boolean isLocal, int requestCode){

        if (isInvalidateEssentialParams()) {
            if (observer != null) {
                String error = NetworkConstants.ErrorCodes.PARAM_ERROR.toString();
                observer.onNotificationToggle(false, true, error);
            }
            return;
        }

        String token = NAZARASDK.FirebaseNSDK.getFCMTokenId();
        System.out.println("################### Inside enablePush() ######################");
        NLog.e("Saved Firebase Token "+token);

        // A null token and an empty token are both refused: no request is sent and the observer
        // gets UNABLE_TO_GET_GCM_TOKEN.
        boolean isToken = token != null;
        if (isToken && token.length() > 0) {
            HashMap<String,String> additionalParams = new HashMap<>();
            // The server receives the platform as "android" and the push token as device_id.
            additionalParams.put("os","android");
            additionalParams.put("device_id",token);
            NetworkHelper.enablePush(mContext,this,observer,additionalParams,isLocal,requestCode);
        } else {
            if (observer != null) {
                String error = NetworkConstants.ErrorCodes.UNABLE_TO_GET_GCM_TOKEN.toString();
                observer.onNotificationToggle(false, true, error);
            }
        }
    }

    /**
     * Needs no push token; only the "os" parameter is sent.
     */
    public void disablePush(NotificationToggleListener observer, boolean isLocal, int requestCode){

        if (isInvalidateEssentialParams()) {
            if (observer != null) {
                String error = NetworkConstants.ErrorCodes.PARAM_ERROR.toString();
                observer.onNotificationToggle(false, false, error);
            }
            return;
        }

        HashMap<String,String> additionalParams = new HashMap<>();
        additionalParams.put("os","android");
        NetworkHelper.disablePush(mContext,this,observer,additionalParams,isLocal,requestCode);
    }

    /**
     * If the credential check fails, this returns silently and the observer is never called.
     */
    public void event(JSONObject requestBody,BaseObserver observer,boolean isLocal,int requestCode){

        if (isInvalidateEssentialParams()) return;

        NetworkHelper.event(mContext,requestBody,this,observer,isLocal,requestCode);
    }

    /**
     * Same as the overload above, but with a null observer, so the reply has no caller to reach.
     */
    public void event(JSONObject requestBody,boolean isLocal,int requestCode){

        if (isInvalidateEssentialParams()) return;

        NetworkHelper.event(mContext,requestBody,this,null,isLocal,requestCode);
    }

    /**
     * Skips every credential check; the referrer map goes straight to NetworkHelper.
     */
    public void sendInstallReferrer(HashMap<String,String> referrer,InstallReferrerObserver observer,boolean isLocal,int requestCode){
        NetworkHelper.sendInstallReferrer(mContext,this,observer,isLocal,requestCode,referrer);
    }
}
