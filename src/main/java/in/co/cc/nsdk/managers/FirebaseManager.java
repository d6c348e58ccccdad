/*
 * Connects the SDK to Firebase Analytics, Firebase Auth and the FCM push token, keeping its state
 * in static fields behind a lazily created instance. Callers set up analytics with
 * initFireBaseAnalytics, build the auth listener with initFireBaseAuth, then register it with
 * addAuthStateListener; the push token comes in through setCurrentFCMToken. When the listener sees
 * a signed-in user it records the uid in memory, in SPManager and as the analytics user id. It
 * then compares the current token with the one saved in the default SharedPreferences, and logs a
 * token event when the token is new or has not been sent yet. The saved token and its sent flag
 * live in that default file, not in SPManager's own file.
 */
package in.co.cc.nsdk.managers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.fcm.FCMTokenObserver;
import in.co.cc.nsdk.network.observers.AskPermissionObserver;

public class FirebaseManager {

    private static final String TAG = FirebaseManager.class.getSimpleName();
    /**
     * Created on the first getInstance call; the static fields it reads and writes are shared no
     * matter which instance is used.
     */
    private static FirebaseManager authInstance;
    /**
     * Set by init and replaced with the application context by either init method; the listener
     * and sendFCMTokenEvent use it for every preference read and write.
     */
    private static Context mContext = null;
    private Activity gameActivity;
    private static FirebaseAuth mAuth;
    private static FirebaseAuth.AuthStateListener mAuthListener;
    public static FirebaseAnalytics mFirebaseAnalytics;
    public static String firebaseUserId;
    /**
     * Latest token handed in through setCurrentFCMToken; while it is null the listener skips all
     * token handling.
     */
    private static String currentRefreshToken;
    private static FCMTokenObserver mFCMListener;

    public static FirebaseManager getInstance() {
        if (authInstance == null) {
            authInstance = new FirebaseManager();
        }
        return authInstance;
    }

    public static void init(Context context) {
        mContext = context;
    }

    private AskPermissionObserver externalObserver;

    /**
     * Stores the observer for getmFCMListener; if no token exists yet, the observer gets nothing
     * from this call.
     */
    public void initFirebasePush(FCMTokenObserver fcmTokenObserver) {
        mFCMListener = fcmTokenObserver;
        // FCM hands the observer the instance's token once there is one
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            mFCMListener.onFCMTokenRefreshed(token);
        }
    }

    /**
     * Must run before the auth listener fires, because the listener and sendFCMTokenEvent call
     * mFirebaseAnalytics with no null check.
     */
    public void initFireBaseAnalytics(Context activity) {
        mContext = activity.getApplicationContext();
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.mContext);
        this.setFirebaseAnalyticsInstance(mFirebaseAnalytics);
    }

    /**
     * Only builds the listener; nothing is registered until addAuthStateListener runs. appName is
     * captured for the token events the listener sends.
     */
    public void initFireBaseAuth(Context activity, final String appName) {
        mContext = activity.getApplicationContext();
        mAuth = FirebaseAuth.getInstance();
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    Log.e(TAG, " ********************************************** Entering onAuthStateChanged() ********************************************** ");
                    Log.e(TAG, "onAuthStateChanged:signed_in:" + user.getUid());
                    setFirebaseUserId(user.getUid());
                    // The uid is also persisted through SPManager, whose singleton is created here
                    // from mContext if it does not exist yet.
                    SPManager.getInstance(mContext).setFirebaseAuthId(getFirebaseUserId());
                    mFirebaseAnalytics.setUserId(getFirebaseUserId());
                    mFirebaseAnalytics.setUserProperty("device_id", NAZARASDK.Util.getUserId());

                    // With no token saved, the preference default comes back rather than null, so
                    // the first non-null current token counts as changed and is saved and sent.
                    String savedToken = getFirebaseInstanceId(mContext);
                    Log.e(TAG, "$$$$$$$$$$$$$$$$$$$$$$ Refreshed token: " + savedToken);
                    currentRefreshToken = getCurrentFCMToken();
                    Log.e(TAG, "$$$$$$$$$$$$$$$$$$$$$$ Current token: " + currentRefreshToken);

                    // A null current token means setCurrentFCMToken has not run yet; nothing is
                    // saved or sent until a later auth state change.
                    if ((savedToken == null) || (currentRefreshToken == null)) {
                        Log.e(TAG, " ............Refreshed token not called yet........... ");
                    } else {
                        // if saved token is not equalIgnoreCases to current then send this
                        // new token ===>>>  currentRefreshToken to server
                        if (!savedToken.equalsIgnoreCase(currentRefreshToken)) {
                            Log.e(TAG, " Token has changed... again sent the updated token to Firebase Analytics");
                            // The new token is saved and the sent flag set before the event is
                            // logged, so the next sign-in with the same token takes the
                            // already-sent branch.
                            setFirebaseInstanceId(mContext, currentRefreshToken);
                            saveBooleanFirebaseToken(mContext, true);
                            sendFCMTokenEvent(currentRefreshToken, appName);
                        } else {// token is equal
                            Log.e(TAG, " Token is not yet changed ");
                            // Same token, but the flag was never set: the flag is set and the
                            // token is sent once.
                            if (!isFirebaseTokenSent(mContext)) {
                                Log.e(TAG, " Saving FCM token to true as sent to server ");
                                saveBooleanFirebaseToken(mContext, true);
                                Log.e(TAG, " Sending FCM token to server for First time");
                                sendFCMTokenEvent(currentRefreshToken, appName);
                            } else {
                                Log.e(TAG, " FCM token already sent to server ");
                            }
                        }
                    }
                } else {
                    Log.e(TAG, "$$$$$$$$$$$$$$$$$$$$$$$$$$  onAuthStateChanged:signed_out  $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
                }
            }
        };
    }


    public static FCMTokenObserver getmFCMListener() {
        return mFCMListener;
    }

    public FirebaseAuth getFirebaseAuthInstance() {
        return mAuth;
    }

    /**
     * Does nothing if initFireBaseAuth has not run. removeAuthStateListener removes this same
     * listener object, so the two should be paired.
     */
    public void addAuthStateListener() {
        if ((mAuth != null) && (mAuthListener != null)) {
            mAuth.addAuthStateListener(mAuthListener);
        }
    }

    public void removeAuthStateListener() {
        if ((mAuth != null) && (mAuthListener != null)) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }

    private void setFirebaseUserId(String userId) {
        this.firebaseUserId = userId;
    }


    public String getFirebaseUserId() {
        return this.firebaseUserId;
    }

    private void setFirebaseAnalyticsInstance(FirebaseAnalytics firebaseAnalytics) {
        this.mFirebaseAnalytics = firebaseAnalytics;
    }

    public FirebaseAnalytics getFirebaseAnalyticsInstance() {
        return this.mFirebaseAnalytics;
    }


    // ---------------------------------------------------------------------------------------------
    // ----------------------- SAVING CURRENT FCM ( Firebase Cloud Messaging) TOKEN ----------------
    // ---------------------------------------------------------------------------------------------
    private static final String FCM_TOKEN_PREFS = "FCM_TOKEN_PREFS_PLAYON";

    /**
     * Written to the default SharedPreferences of the given context, not to SPManager's file;
     * apply writes asynchronously.
     */
    public static void setFirebaseInstanceId(Context context, String token) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(FCM_TOKEN_PREFS, token);
        editor.apply();
    }

    /**
     * Returns the empty string when nothing is stored.
     */
    public static String getFirebaseInstanceId(Context context) {
        String str = "";
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        str = sharedPrefs.getString(FCM_TOKEN_PREFS, "");
        return str;
    }

    // ---------------------------------------------------------------------------------------------
    // -------------------------------- Token sent to Firebase  ------------------------------------

    private static final String FCM_TOKEN_BOOLEAN_PREFS = "FCM_TOKEN_BOOLEAN_PREFS_PLAYON";

    /**
     * The shown code only ever writes true here; the listener reads it to decide whether an
     * unchanged token still needs a first send.
     */
    private static void saveBooleanFirebaseToken(Context context, boolean tokenSentStatus) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(FCM_TOKEN_BOOLEAN_PREFS, tokenSentStatus);
        editor.apply();
    }

    private static boolean isFirebaseTokenSent(Context context) {
        boolean b = false;
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        b = sharedPrefs.getBoolean(FCM_TOKEN_BOOLEAN_PREFS, false);
        return b;
    }
    // ---------------------------------------------------------------------------------------------


    public void setCurrentFCMToken(String fcmTokenRefreshed) {
        // This is the only way the listener gets a token; call it before the auth state changes,
        // or the listener logs that no token is there yet.
        this.currentRefreshToken = fcmTokenRefreshed;
    }

    private static String getCurrentFCMToken() {
        return currentRefreshToken;
    }

    private void sendFCMTokenEvent(String currentRefreshToken1, String appName) {
        String val1, val2;
        String token = currentRefreshToken1;
        // Integer division sets the split point: a 152-char token gives two 76-char halves, while
        // a 153-char token gives 76 then 77, so the second half takes any extra character. The
        // listener only passes non-null tokens.
        int halfTokenLength = token.length() / 2;
        val1 = token.substring(0, halfTokenLength);
        val2 = token.substring(halfTokenLength);
        Log.e(TAG, "token.length() : " + token.length() + "  &&  val1 : " + val1 + "  &&  val2 : " + val2);
        Log.e(TAG, "val1.length() : " + val1.length() + " && val2.length() : " + val2.length());
        Bundle bundle = new Bundle();
        bundle.putString("app_name", appName);
        bundle.putString("platform", "android");
        bundle.putString("fcm_token_first", val1);
        bundle.putString("fcm_token_second", val2);

        Log.e(TAG, "************* USER_ID ********************* " + getFirebaseUserId());
        // User id and device_id are set again before logging so the event carries them.
        mFirebaseAnalytics.setUserId(getFirebaseUserId());
        mFirebaseAnalytics.setUserProperty("device_id", NAZARASDK.Util.getUserId());

        // The create-user flag picks the event name and is cleared here, so only the first send
        // after it was set logs First_Launch_Event_Fcm_token; later sends log Update_Fcm_token.
        boolean isCreateApiCalled = SPManager.getInstance(mContext).isApiCreateUserCall();
        Log.e(TAG, "Inside sendFCMTokenEvent() :: isCreateApiCalled: " + isCreateApiCalled);
        if (isCreateApiCalled) {
            System.out.println("--------------------------- Sending FCM token FIRST TIME -------------------------------------");
            SPManager.getInstance(mContext).setApiCreateUserCall(false);
            mFirebaseAnalytics.logEvent("First_Launch_Event_Fcm_token", bundle);
        } else {
            System.out.println("--------------------------- Sending UPDATED FCM token ----------------------------------------");
            mFirebaseAnalytics.logEvent("Update_Fcm_token", bundle);
        }
    }


    /**
     * Passes straight through, so initFireBaseAnalytics must have run first.
     */
    public void logFirebaseEvent(String eventName, Bundle bundle) {
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }


}
