/*
 * Sends analytics events to Firebase Analytics and ties them to a Firebase user id. init starts
 * Firebase, then starts Firebase auth either right away or only after FCM delivers a token.
 * enableNotification later signs in with a server-issued custom token, turns on notifications
 * once, and records the resulting user id. Every logged event carries date, time, app version and
 * device id, and the user id and user properties are set before each event.
 */
package in.co.cc.nsdk.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.fcm.FCMTokenObserver;
import in.co.cc.nsdk.managers.SPManager;
import in.co.cc.nsdk.network.observers.NotificationToggleListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAnalyticsManager extends AnalyticsCommon {

    /**
     * Null until init runs. Both logEvent overloads check it and silently send nothing while it is
     * null.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;
    private static FirebaseAnalyticsManager sInstance;
    private static Context mContext = null;
    /**
     * Set only by onStartSession. enableNotification passes it as the activity for the sign-in
     * completion listener, so onStartSession has to run before enableNotification.
     */
    private static Activity mActivity = null;
    public static String TAG  = AnalyticsType.Name.FIREBASE;
    // modify as per requirement on signIn
    private String strUserID = null;
    /**
     * Overwritten by init. NazaraAnalytics reads these flags to decide whether SDK events or game
     * events are logged.
     */
    public boolean nsdk_events= true,game_events= true;




    public static FirebaseAnalyticsManager getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAnalyticsManager();
        }
        return sInstance;
    }

    private FirebaseAnalyticsManager() {

    }

    @Override
    public void init(final Context context, final String id, boolean enable , boolean nsdk_events,boolean game_events) {

      try {
          FirebaseAnalyticsManager.mContext = context;
          // The flags are written through the static sInstance, not through this. getInstance must
          // therefore have created the singleton first, which NazaraAnalytics.init does before it
          // calls init.
          FirebaseAnalyticsManager.sInstance.nsdk_events=nsdk_events;
          FirebaseAnalyticsManager.sInstance.game_events=game_events;

          // The Firebase app is initialized before the analytics instance and the FCM token are
          // requested from FirebaseNSDK.
          FirebaseApp.initializeApp(mContext);
          NAZARASDK.FirebaseNSDK.initFirebaseAnalytics();
          mFirebaseAnalytics = NAZARASDK.FirebaseNSDK.getFirebaseAnalytics();
          String refreshToken = NAZARASDK.FirebaseNSDK.getFCMTokenId();
          Log.e(TAG, "===== refreshToken " + refreshToken);

          // With a null or empty token, auth setup is deferred to the FCM callback below. Until
          // that callback fires, no auth listener is registered.
          if (refreshToken == null || refreshToken.isEmpty()) {
              // no token yet: wait for FCM to deliver one before signing in
              NAZARASDK.FirebaseNSDK.initFirebasePush(new FCMTokenObserver() {
                  @Override
                  public void onFCMTokenRefreshed(String refreshToken) {

                      // The first-call flag is stored before auth is set up. The same three auth
                      // steps then run as in the else branch, using the token that was just
                      // delivered.
                      SPManager.getInstance(context.getApplicationContext()).firstCallSDK(true);

                      Log.e(TAG, "$$$$$$$$$$$$$$$$$$$$$$ Current token sending it to NAZARA SDK: " + refreshToken);
                      NAZARASDK.FirebaseNSDK.setCurrentFirebaseRefreshToken(refreshToken);
                      NAZARASDK.FirebaseNSDK.initFirebaseAuth(id);
                      NAZARASDK.FirebaseNSDK.addAuthStateListener();
                  }
              });
          } else {

              // A token is already available, so the token is stored and auth is initialized at
              // once, in the same order as in the callback.
              NAZARASDK.FirebaseNSDK.setCurrentFirebaseRefreshToken(refreshToken);
              NAZARASDK.FirebaseNSDK.initFirebaseAuth(id);
              NAZARASDK.FirebaseNSDK.addAuthStateListener();
          }
      }
      catch (Throwable e)
      {
          // Any Throwable is caught, including Errors from the Firebase libraries, so init never
          // propagates a failure to NazaraAnalytics.
          e.printStackTrace();
      }
    }
    /**
     * Expects JSON shaped like {"token":{"custom_token":"..."}}. If either key is missing,
     * getJSONObject or getString throws JSONException. That exception is caught below, so no
     * sign-in is attempted and the install referrer call is skipped.
     */
    public void enableNotification(String string){
        try {
            JSONObject obj = new JSONObject(string);
            JSONObject tokenValue = obj.getJSONObject("token");
            String strToken = tokenValue.getString("custom_token");
            Log.e(TAG, "Custom Token received");
            NAZARASDK.FirebaseNSDK.getFirebaseAuth().signInWithCustomToken(strToken).addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    Log.d(TAG, "signInWithCustomToken:onComplete:" + task.isSuccessful());

                    // The enable request is sent only while the stored flag is false. The flag is
                    // then set to the reported success, so a failed request is retried on the next
                    // completion.
                    boolean statusApproval = SPManager.getInstance(mContext).getEnabledNotification();
                    if(!statusApproval){
                        Log.e(TAG, " /////////////////////////////////////////// Enabling Notifications |||||||||||||||||||||||||||||");
                        NAZARASDK.FirebaseNSDK.enable(new NotificationToggleListener() {
                            @Override
                            public void onNotificationToggle(boolean success, boolean isEnable, String error) {
                                Log.e(TAG, "onNotificationToggle() called with: " + "success = [" + success + "], isEnable = [" + isEnable + "], error = [" + error + "]");

                                SPManager.getInstance(mContext).setEnabledNotification(success);
                            }
                        });
                    }

                    // A failed sign-in is only logged. The code still reads the current Firebase
                    // user id below and applies it to analytics.
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "signInWithCustomToken", task.getException());
                    }

                    strUserID = NAZARASDK.FirebaseNSDK.getFirebaseUserId();
                    Log.e(TAG, "Inside API init response :: After getting token:: Firebase User id :: " + strUserID);

                    // From here on, strUserID is non-null if Firebase returned an id, so logEvent
                    // uses it instead of the stored auth id.
                    mFirebaseAnalytics.setUserId(strUserID);
                }
            });
            // Runs right after the listener is registered, without waiting for the sign-in to
            // complete.
            NAZARASDK.sdkInstallReferrer();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {

    }


    @Override
    public void onResume() {

    }

    /**
     * Only remembers the activity for enableNotification. The id and tdname arguments are not used
     * here.
     */
    @Override
    public void onStartSession(Activity activity, String id, String tdname) {

      try {
          mActivity = activity;
      }
      catch (Throwable e)
      {
          e.printStackTrace();
      }
    }

    @Override
    public void onEndSession(Activity activity, String tdname) {

    }

    /**
     * Sends the event with only the four standard fields as parameters. When strUserID is null,
     * this path uses the stored auth id even if that id is null, whereas the map overload skips
     * the event in that case.
     */
    @Override
    public void logEvent(String id) {
        if (mFirebaseAnalytics != null) {
            Bundle bParams = new Bundle();
              try{
            final String date, time, app_version, device_id;
            date = NAZARASDK.Util.getCurrentDate();
            time = NAZARASDK.Util.getCurrentTime();
            app_version = NAZARASDK.Util.getAppVersion();
            device_id = NAZARASDK.Util.getUserId();

            bParams.putString("date", date);
            bParams.putString("time", time);
            bParams.putString("app_version", app_version);
            bParams.putString("device_id", device_id);

            // modify below as per requirement on signIn
            if (strUserID != null) {
                mFirebaseAnalytics.setUserId(strUserID);
                mFirebaseAnalytics.setUserProperty("unique_user_id", strUserID);
                mFirebaseAnalytics.setUserProperty("unique_user_id", strUserID);
                mFirebaseAnalytics.setUserProperty("device_id", NAZARASDK.Util.getUserId());
                mFirebaseAnalytics.logEvent(id, bParams);
            } else {
                 // The id stored by SPManager takes the place of the signed-in user id until
                 // enableNotification sets strUserID.
                 String verifyId = SPManager.getInstance(mContext).getFirebaseAuthId();
                mFirebaseAnalytics.setUserId(verifyId);
                mFirebaseAnalytics.setUserProperty("unique_user_id", verifyId);
                mFirebaseAnalytics.setUserProperty("unique_user_id",verifyId);
                mFirebaseAnalytics.setUserProperty("device_id", NAZARASDK.Util.getUserId());
                mFirebaseAnalytics.logEvent(id, bParams);
            }
        }
                catch (Throwable e){
                e.printStackTrace();
                }
        }
    }

    /**
     * Only the first name is used. The event goes through the map overload, so key cleanup and the
     * standard fields apply. A null or empty names array sends nothing.
     */
    @Override
    public void logEvent(Map<String, String> values, String... logNames) {
        if(logNames != null && logNames.length > 0) {
            logEvent(logNames[0], values);
        }
    }

    @Override
    public void enableLog(boolean id) {
        enableLogBeforeInit(id);
    }

    public static void enableLogBeforeInit(boolean id) {
    }

    /**
     * Copies the caller's parameters into a Bundle, adds the standard fields, sets the user id and
     * properties, and logs the event. Any Exception is caught and logged under the FAManager tag.
     */
    @Override
    public void logEvent(String id, Map<String, String> param) {

        try {
            if (mFirebaseAnalytics != null) {
                Bundle bParams = new Bundle();

                if (param != null) {
                    for (Map.Entry<String, String> entry : param.entrySet()) {
                        // Spaces in keys become underscores. For example, "level name" is sent as
                        // "level_name". Values are passed through unchanged.
                        bParams.putString(entry.getKey().replaceAll(" ", "_"), entry.getValue());
                    }
                }

                final String date, time, app_version, device_id;
                date = NAZARASDK.Util.getCurrentDate();
                time = NAZARASDK.Util.getCurrentTime();
                app_version = NAZARASDK.Util.getAppVersion();
                device_id = NAZARASDK.Util.getUserId();

                // The standard fields are put after the caller's entries. A caller key such as
                // "date" is therefore replaced by the current date.
                bParams.putString("date", date);
                bParams.putString("time", time);
                bParams.putString("app_version", app_version);
                bParams.putString("device_id", device_id);

                // modify below as per requirement on signIn
                if (strUserID != null) {
                    mFirebaseAnalytics.setUserId(strUserID);
                    mFirebaseAnalytics.setUserProperty("unique_user_id", strUserID);
                    mFirebaseAnalytics.setUserProperty("device_id", NAZARASDK.Util.getUserId());
                    mFirebaseAnalytics.logEvent(id, bParams);
                } else {
                    String verifyId = SPManager.getInstance(mContext).getFirebaseAuthId();
                    // With no signed-in id and no stored auth id, the event is not logged at all.
                    if(verifyId!=null)
                    {
                    mFirebaseAnalytics.setUserId(verifyId);
                    mFirebaseAnalytics.setUserProperty("unique_user_id", verifyId);
                    mFirebaseAnalytics.setUserProperty("device_id", NAZARASDK.Util.getUserId());
                    mFirebaseAnalytics.logEvent(id, bParams);
                     }
                }
            }
        }catch (Exception e) {
            Log.e("FAManager", "===== LogEvent " + e.toString());
            e.printStackTrace();
        }
    }





}
