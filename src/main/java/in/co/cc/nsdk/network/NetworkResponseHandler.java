/*
 * Routes the result of each SDK network call to a handler chosen by the request id, and each
 * handler reports back through the caller's observer. onApiResponse compares requestCode with the
 * NetworkConstants.URL ids. Each handler casts the shared BaseObserver to the type for its
 * endpoint, and it fires no callback when the observer is null or of another type. The auth
 * handlers chain calls: a failed auth init whose body carries code 404 calls apiCreate, and a
 * successful create stores a flag and calls apiInit again with the same listener. A successful
 * init also stores tokens, app config and operator config through the SDK managers.
 */
package in.co.cc.nsdk.network;

import android.content.Context;

import com.google.gson.Gson;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.analytics.FirebaseAnalyticsManager;
import in.co.cc.nsdk.constants.NazaraConstants;
import in.co.cc.nsdk.constants.NetworkConstants;
import in.co.cc.nsdk.managers.AppManager;
import in.co.cc.nsdk.managers.DeviceManager;
import in.co.cc.nsdk.managers.SPManager;
import in.co.cc.nsdk.managers.UserManager;
import in.co.cc.nsdk.model.UserModel;
import in.co.cc.nsdk.model.app.AppModel;
import in.co.cc.nsdk.model.auth.AuthResponseModel;
import in.co.cc.nsdk.model.auth.OperatorConfig;
import in.co.cc.nsdk.model.notification.NotificationModel;
import in.co.cc.nsdk.model.notification.RecievedNotificationMessage;
import in.co.cc.nsdk.network.observers.AppAttributeObserver;
import in.co.cc.nsdk.network.observers.BaseObserver;
import in.co.cc.nsdk.network.observers.DeleteAppObserver;
import in.co.cc.nsdk.network.observers.GetNotificaitonObserver;
import in.co.cc.nsdk.network.observers.InitApiObserver;
import in.co.cc.nsdk.network.observers.InstallReferrerObserver;
import in.co.cc.nsdk.network.observers.NotificationSubscribeObserver;
import in.co.cc.nsdk.network.observers.NotificationToggleListener;
import in.co.cc.nsdk.network.observers.NotificationUnSubscribeObserver;
import in.co.cc.nsdk.network.observers.PostNotificationObserver;
import in.co.cc.nsdk.network.observers.UpdateAppObserver;
import in.co.cc.nsdk.network.observers.UpdateUserProfileObserver;
import in.co.cc.nsdk.network.observers.UserProfileObserver;
import in.co.cc.nsdk.utils.NLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static methods are declared here, and the class keeps no state of its own; all state lives
 * in the SDK managers and singletons it calls.
 */
public class NetworkResponseHandler {

    /**
     * The HTTP status in code is not passed on to any handler; only success, the raw body and the
     * observer reach them. The branches are tried in order, and the first id that equals
     * requestCode wins.
     */
    public static void onApiResponse(Context context, boolean success,
                                     int code, String responseData, String requestCode,
                                     BaseObserver observer) {

        // A Throwable from any handler ends up in the catch below, so the caller of onApiResponse
        // never sees handler errors in non-debug builds.
        try {
            if (requestCode.equals(NetworkConstants.URL.AUTH_LOGIN.getId())) {
                handleResponseAuthInit(context, success, responseData, observer);
            } else if (requestCode.equals(NetworkConstants.URL.AUTH_CREATE.getId())) {
                handleResponseAuthCreate(context, success, responseData, observer);
            } else if (requestCode.equals(NetworkConstants.URL.UPDATE_USER_PROFILE.getId())) {
                handleUpdateUserProfile(context, success, responseData, observer);
            } else if (requestCode.equals(NetworkConstants.URL.GET_USER_PROFILE.getId())) {
                handleGetUserProfile(context, success, responseData, observer);
            } else if (requestCode.equals(NetworkConstants.URL.UPDATE_APP_ATTRIBUTES.getId())) {
                handleUpdateAppAttributes(context, success, responseData, observer);
            } else if (requestCode.equals(NetworkConstants.URL.GET_APP_ATTRIBUTES.getId())) {
                handleGetAppAttributes(context, success, responseData, observer);
            } else if (requestCode.equals(NetworkConstants.URL.DELETE_APP_ATTRIBUTES.getId())) {
                handleDeleteAppAttributes(context, success, responseData, observer);
            } else if (requestCode.equals(NetworkConstants.URL.GET_NOTIFICATIONS.getId())) {
                handleGetNotification(context, success, responseData, observer);
            } else if (requestCode.equals(NetworkConstants.URL.POST_NOTIFICATIONS.getId())) {
                handlePostNotification(context, success, responseData, observer);
            } else if (requestCode.equals(NetworkConstants.URL.ENABLE_NOTIFICATIONS.getId())) {
                handleEnableNotification(context, success, responseData, observer);
            } else if (requestCode.equals(NetworkConstants.URL.DISABLE_NOTIFICATIONS.getId())) {
                handleDisableNotification(context, success, responseData, observer);
            } else if (requestCode.equals(NetworkConstants.URL.SUBSCRIBE_TOPIC.getId())) {
                handleSubscribeTopic(context, success, responseData, observer);
            } else if (requestCode.equals(NetworkConstants.URL.UNSUBSCRIBE_TOPIC.getId())) {
                handleUnSubscribeTopic(context, success, responseData, observer);
            }
            else if (requestCode.equals(NetworkConstants.URL.LIFE_CYCLE_EVENTS.getId())) {
                handleResponseAuthCreate(context, success, responseData, observer);
            }
            else {
                // The install referrer id is checked inside the fallback branch, so that response
                // is handled and also printed to stdout, like any request id that matched no
                // branch.
                if (requestCode.equals(NetworkConstants.URL.INSTALL_REFERRER_EVENT.getId())) {
                    handleInstallReferrer(context, success, responseData, observer);
                }
                System.out.println("=====***** requestCode " + requestCode + " success " + success + " response " + responseData);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            if (NazaraConstants.DEBUG) {
                // When NazaraConstants.DEBUG is set, the error is thrown again after the stack
                // trace is printed, so the caller receives it; otherwise it is only logged with
                // its message.
                throw e;
            } else {
                NLog.e("Api response error" + e.getMessage());
            }
        }
    }

    /**
     * Returns false for any input, so every "!isResponseError" check below passes and the outcome
     * depends only on success and, where present, on a non-null parsed model.
     */
    private static boolean isResponseError(String responseData) {
         return false;
    }

    /**
     * Handles the create-user response: a failure is reported to the InitApiObserver at once,
     * while a success is not reported here but leads to a new init call.
     */
    private static void handleResponseAuthCreate(Context context, boolean success,
                                                 String responseData, BaseObserver observer) {

        try {
            // Clearing the advertising id is guarded on its own, so a failure there is printed and
            // ignored and the response is still handled.
            DeviceManager.getsInstance(context).setAdvertisingId(null);
        } catch (Throwable e ) {
            e.printStackTrace();
        }
        InitApiObserver listener = null;

        System.out.println("API Create User response():: 000000000000000000000000000000000");
        // A null observer or one of another type leaves listener null, and then the outcome is
        // only printed, with no callback or analytics event.
        if (observer != null && observer instanceof InitApiObserver) {
            listener = (InitApiObserver) observer;
        }

        if (listener == null) {
            System.out.println("API Create User response():: 1111111111111111111111111111111111");
        } else {
            if (!success || isResponseError(responseData)) {
                System.out.println("API Create User response():: 2222222222222222222222222222222222");
                listener.onApiInit(false, responseData);
                // The init analytics event is logged with the string "false" on every failure path
                // and "true" only after a successful init.
                NAZARASDK.Util.LogApiInitEvent("false");
            } else {
                /** create user successful, call auth init again after setting flag*/
                System.out.println("API Create User response():: 33333333333333333333333333333333333");
                NLog.e("^^^^^^^^^^^^^^^^^^^^^ Inside handleResponseAuthCreate :: New User created :: setting flag to true ^^^^^^^^^^^^^^^^^^^^^^ ");
                // The flag is stored before apiInit runs again, with the same listener passed
                // through. That listener then receives onApiInit from handleResponseAuthInit and
                // not from this method.
                SPManager.getInstance(context).setApiCreateUserCall(true);
                NAZARASDK.Api.apiInit(listener);
            }
        }
    }

    /**
     * Handles the auth init response. The body is parsed first, and app config and operator config
     * are updated from any non-null model, even when success is false. After that the listener is
     * told the outcome, or apiCreate is started when the body reports code 404.
     */
    public static void handleResponseAuthInit(Context context, boolean success,
                                              String responseData, BaseObserver observer) {

        InitApiObserver listener = null;
        if (observer != null && observer instanceof InitApiObserver) {
            listener = (InitApiObserver) observer;
        }

        try {
            // The body is parsed before the listener is checked, so config side effects happen
            // even when no InitApiObserver was given.
            AuthResponseModel model =
                    JsonParser.parseAuthInitResponse(responseData);

            updateAppConfig(model);

            updateOperatorConfig(context, model);

            if (listener != null) {
                // All three must hold: the network call succeeded, the error check passes, and the
                // parser returned a model.
                if (success && !isResponseError(responseData) && model != null) {
                    HashMap<String, String> data = new HashMap<>();
                    // If getTokenModel() returns null, this line throws NullPointerException, and
                    // the outer catch reports failure to the listener instead of storing tokens.
                    data.put("access_token", model.getTokenModel().accessToken);
                    data.put("refresh_token", model.getTokenModel().refreshToken);
                    NAZARASDK.Token.updateTokens(data);
                    listener.onApiInit(true, responseData);
                    NAZARASDK.Util.LogApiInitEvent("true");

                    // Runs only after the listener has been told of success, and it receives the
                    // raw response body, not the parsed model.
                    FirebaseAnalyticsManager.getInstance().enableNotification(responseData);
                } else {
                    // On failure, a body that parses as JSON with an integer "code" of 404 sends
                    // the listener to apiCreate; any other case reports failure.
                    int code = 0;
                    // Example: body {"code":404} calls apiCreate and returns with no onApiInit.
                    // Body {"code":500} falls through to the failure report below. A body without
                    // an integer "code", or one that is not JSON, throws JSONException and is
                    // reported as a failure in the catch. A null body skips parsing and goes
                    // straight to the failure report.
                    if(responseData!=null){
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            code = jsonObject.getInt("code");
                            if(code==404){
                                System.out.println("API Create User getting called :: -1-1-1-1-1-1-1-1-1-1-1-1-1-1-1-1-1-1-1-1-1-1-1-1");
                                NAZARASDK.Api.apiCreate(listener);
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onApiInit(false, responseData);
                            NAZARASDK.Util.LogApiInitEvent("false");
                            return;

                        }
                    }
                    listener.onApiInit(false, responseData);
                    NAZARASDK.Util.LogApiInitEvent("false");
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onApiInit(false, responseData);
                NAZARASDK.Util.LogApiInitEvent("false");
            }
        }
    }

    /**
     * Builds one pipe-separated operator string and stores it through SPManager. It does this only
     * when code, shortCode and keyword are all non-null; a null or incomplete config leaves the
     * stored value untouched.
     */
    private static void updateOperatorConfig(Context context, AuthResponseModel model) {
        if (model == null) {
            NLog.e("AuthResponseModel null");
        } else {
            try {
                OperatorConfig mOperatorConfig = model.getOperatorConfig();
                if (mOperatorConfig != null && mOperatorConfig.code != null &&
                        mOperatorConfig.shortCode != null && mOperatorConfig.keyword != null) {
                    // Example: code "405", country "IN", operator "op", shortCode "123", keyword
                    // "KW" give "405|IN|op|123|KW". Country and operator are not null-checked, so
                    // a null one is written as the text "null".
                    String mccMNC = mOperatorConfig.code +
                            "|" + mOperatorConfig.country + "|" +
                            mOperatorConfig.operator + "|" + mOperatorConfig.shortCode +
                            "|" + mOperatorConfig.keyword;
                    // Sub-keywords are appended after the keyword, each preceded by one space.
                    // Example: ["A","B"] turns "...|KW" into "...|KW A B". An empty or null list
                    // adds nothing.
                    if (mOperatorConfig.subkeywords != null &&
                            mOperatorConfig.subkeywords.size() > 0) {
                        for (String subKeyword : mOperatorConfig.subkeywords) {
                            mccMNC += " " + subKeyword;
                        }
                    }

                    SPManager.getInstance(context).updateMCCMNC(mccMNC);
                    NLog.d("formed operator config: " + mccMNC);
                }
            } catch (Throwable e) {
                // Any failure here is logged and swallowed, so a bad operator config never blocks
                // the init callback.
                NLog.e("updateOperatorConfig failed in handleResponseAuthInit");
                e.printStackTrace();
            }
        }
    }

    /**
     * Serializes the parsed SDK app config back to JSON with Gson and hands that string to
     * NAZARASDK.AppConfig. reflectFromAppConfig is then called only after updateParams has
     * returned normally. A null sdkAppConfig skips both calls.
     */
    private static void updateAppConfig(AuthResponseModel model) {
        if (model == null) {
            NLog.e("AuthResponseModel null");
        } else {
            try {
                if (model.getSdkAppConfig() != null) {
                    NAZARASDK.AppConfig.updateParams(
                            new Gson().toJson(model.getSdkAppConfig()));
                    NAZARASDK.AppConfig.reflectFromAppConfig(1);
                }

            } catch (Throwable e) {
                NLog.e("App config update failed in handleResponseAuthInit");
                e.printStackTrace();
            }
        }
    }



    /**
     * Like the create handler, it first clears the advertising id. It then reports success or
     * failure to an UpdateUserProfileObserver, with no parsing of the body.
     */
    public static void handleUpdateUserProfile(Context context, boolean success, String responseData, BaseObserver observer) {

        try {
            DeviceManager.getsInstance(context).setAdvertisingId(null);
        } catch (Throwable e ) {
            e.printStackTrace();
        }

        UpdateUserProfileObserver listener = null;

        if (observer != null && observer instanceof UpdateUserProfileObserver) {
            listener = (UpdateUserProfileObserver) observer;
        }

        if (listener != null) {
            if (success && !isResponseError(responseData)) {
                listener.onUserUpdated(true, responseData);

            } else {
                listener.onUserUpdated(false, responseData);
            }
        }
    }

    /**
     * Parses the profile and passes the model to UserManager.updateUser before the listener is
     * checked. That call happens even when success is false or the model is null; success is
     * reported only for a non-null model.
     */
    public static void handleGetUserProfile(Context context, boolean success, String responseData, BaseObserver observer) {
        UserProfileObserver listener = null;

        if (observer != null && observer instanceof UserProfileObserver) {
            listener = (UserProfileObserver) observer;
        }

        try {
            UserModel model = JsonParser.parseUserProfileResponse(responseData);
            UserManager.getsInstance(context).updateUser(model);
            if (listener != null) {
                if (success && !isResponseError(responseData) && model != null) {
                    listener.onUserFetched(true, responseData);
                } else {
                    listener.onUserFetched(false, responseData);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onUserFetched(false, responseData);
            }
        }
    }



    public static void handleUpdateAppAttributes(Context context, boolean success, String responseData, BaseObserver observer) {

        UpdateAppObserver listener = null;

        if (observer != null && observer instanceof UpdateAppObserver) {
            listener = (UpdateAppObserver) observer;
        }

        if (listener != null) {
            if (success && !isResponseError(responseData)) {
                listener.onAppUpdated(true, responseData);

            } else {
                listener.onAppUpdated(false, responseData);
            }
        }
    }

    /**
     * Unlike the user profile handler, nothing is parsed when no AppAttributeObserver is given.
     * AppManager is updated only on success with a non-null model.
     */
    public static void handleGetAppAttributes(Context context, boolean success, String responseData, BaseObserver observer) {

        AppAttributeObserver listener = null;

        if (observer != null && observer instanceof AppAttributeObserver) {
            listener = (AppAttributeObserver) observer;
        }

        if (listener != null) {
            try {
                AppModel model = JsonParser.parseAppAttributesResponse(responseData);
                if (success && !isResponseError(responseData) && model != null) {
                    AppManager.getsInstance(context).updateApp(model);
                    listener.onAppAttributeFetched(true, responseData);
                } else {
                    listener.onAppAttributeFetched(false, responseData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onAppAttributeFetched(false, responseData);
            }
        }
    }

    public static void handleDeleteAppAttributes(Context context, boolean success, String responseData, BaseObserver observer) {

        DeleteAppObserver listener = null;

        if (observer != null && observer instanceof DeleteAppObserver) {
            listener = (DeleteAppObserver) observer;
        }

        if (listener != null) {
            if (success && !isResponseError(responseData)) {
                listener.onAppDeleted(true, responseData);

            } else {
                listener.onAppDeleted(false, responseData);
            }
        }
    }



    /**
     * Parses the "notifications" object into a NotificationModel. The listener receives the raw
     * body on success; on a failed call or any error during parsing it receives false.
     */
    public static void handleGetNotification(Context context, boolean success, String responseData, BaseObserver observer) {

        GetNotificaitonObserver listener = null;

        if (observer != null && observer instanceof GetNotificaitonObserver) {
            listener = (GetNotificaitonObserver) observer;
        }

        try {
            if (listener != null) {
                if (success && !isResponseError(responseData)) {
                    NotificationModel notificationModel = new NotificationModel();
                    JSONObject object = new JSONObject(responseData);
                    // optJSONObject returns null when "notifications" is missing or is not an
                    // object. The next line then throws NullPointerException, which the catch
                    // turns into a failed fetch.
                    JSONObject responseObject = object.optJSONObject("notifications");
                    // optInt gives 0 when "count" is missing or not numeric.
                    int count = responseObject.optInt("count");
                    notificationModel.count = count;

                    JSONArray msgsArray = responseObject.optJSONArray("msgs");
                    // A missing or empty "msgs" array leaves msgs unset on the model rather than
                    // setting an empty list.
                    if (msgsArray != null && msgsArray.length() > 0) {
                        ArrayList<RecievedNotificationMessage> notificationMessages = new ArrayList<>(msgsArray.length());
                        for (int i = 0; i < msgsArray.length(); i ++) {
                            JSONObject msgObj = msgsArray.optJSONObject(i);
                            // Entries that are not JSON objects are skipped, so the list can hold
                            // fewer messages than the array length.
                            if (msgObj != null) {
                                RecievedNotificationMessage recievedNotificationMessage =
                                        new RecievedNotificationMessage();
                                String msg = msgObj.optString("msg");
                                recievedNotificationMessage.mMsg = msg;
                                // Each custom attribute value is read with optString, so numbers
                                // and booleans become their text form. A missing or empty "custom"
                                // object leaves mCustomAttributes unset.
                                JSONObject customObj = msgObj.optJSONObject("custom");
                                if (customObj != null && customObj.length() > 0) {
                                    HashMap<String, String> customAttribiutes =
                                            new HashMap<>(customObj.length());
                                    Iterator<String> keys = customObj.keys();
                                    if (keys != null) {
                                        while (keys.hasNext()) {
                                            String attribKey = keys.next();
                                            String attribValue = customObj.optString(attribKey);
                                            customAttribiutes.put(attribKey, attribValue);
                                        }
                                        recievedNotificationMessage.mCustomAttributes = customAttribiutes;
                                    }


                                }
                                notificationMessages.add(recievedNotificationMessage);
                            }
                        }
                        notificationModel.msgs = notificationMessages;

                    }

                    listener.onNotificationFetched(true, responseData);

                } else {
                    listener.onNotificationFetched(false, responseData);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onNotificationFetched(false, responseData);
            }
        }
    }

    /**
     * Reports the push outcome to a PostNotificationObserver from the success flag alone, since
     * the error check always passes.
     */
    private static void handlePostNotification(Context context, boolean success, String responseData, BaseObserver observer) {

        PostNotificationObserver listener = null;

        if (observer != null && observer instanceof PostNotificationObserver) {
            listener = (PostNotificationObserver) observer;
        }

        if (listener != null) {
            if (success && !isResponseError(responseData)) {
                listener.onNotificationPushed(true, responseData);

            } else {
                listener.onNotificationPushed(false, responseData);
            }
        }
    }

    /**
     * The second callback argument marks the direction: true here for enable, and the first
     * argument carries the outcome.
     */
    private static void handleEnableNotification(Context context, boolean success, String responseData, BaseObserver observer) {

        NotificationToggleListener listener = null;

        if (observer != null && observer instanceof NotificationToggleListener) {
            listener = (NotificationToggleListener) observer;
        }

        if (listener != null) {
            if (success && !isResponseError(responseData)) {
                listener.onNotificationToggle(true, true, responseData);

            } else {
                listener.onNotificationToggle(false, true, responseData);
            }
        }
    }

    /**
     * Mirrors the enable handler but passes false as the direction, so one
     * NotificationToggleListener can tell the two responses apart.
     */
    private static void handleDisableNotification(Context context, boolean success, String responseData, BaseObserver observer) {

        NotificationToggleListener listener = null;

        if (observer != null && observer instanceof NotificationToggleListener) {
            listener = (NotificationToggleListener) observer;
        }

        if (listener != null) {
            if (success && !isResponseError(responseData)) {
                listener.onNotificationToggle(true, false, responseData);

            } else {
                listener.onNotificationToggle(false, false, responseData);
            }
        }
    }

    /**
     * Passes success straight through with no error check on the body, and fires nothing for an
     * observer of another type.
     */
    private static void handleSubscribeTopic(Context context, boolean success, String responseData, BaseObserver observer) {

        NotificationSubscribeObserver listener = null;

        if (observer != null && observer instanceof NotificationSubscribeObserver) {
            listener = (NotificationSubscribeObserver) observer;
        }
        if (listener != null) {
            listener.onTopicSubscribed(success, responseData);
        }
    }

    /**
     * Same pattern as topic subscribe, reporting to a NotificationUnSubscribeObserver.
     */
    private static void handleUnSubscribeTopic(Context context, boolean success, String responseData, BaseObserver observer) {

        NotificationUnSubscribeObserver listener = null;

        if (observer != null && observer instanceof NotificationUnSubscribeObserver) {
            listener = (NotificationUnSubscribeObserver) observer;
        }
        if (listener != null) {
            listener.onTopicUnSubscribed(success, responseData);
        }
    }

    /**
     * Reached only from the fallback branch of onApiResponse. It passes success and the raw body
     * to an InstallReferrerObserver, and the response is printed there after this returns.
     */
    private static void handleInstallReferrer(Context context, boolean success, String responseData, BaseObserver observer) {

        InstallReferrerObserver listener = null;

        if (observer != null && observer instanceof InstallReferrerObserver) {
            listener = (InstallReferrerObserver) observer;
        }
        if (listener != null) {
            listener.onInstallReferrerSend(success, responseData);
        }
    }

}
