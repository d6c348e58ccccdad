/*
 * Static entry point for an ad SDK. initialize downloads a JSON settings file on a background
 * AsyncTask, stores the settings through PreferenceLoader when the saved "isDateEqual" flag is
 * false, and starts WEService. loadAd and showAd then send WEService the "CycleRequestor" and
 * "showAd" actions. isInitialized and isAdAvailable read flags kept in DefaultManager, and the
 * download task sets isInitialized. The on... methods forward ad events to the single AdBehavior
 * delegate saved by initialize, so initialize must run before any callback can reach the caller.
 */
package com.garlalin.watchandengagesdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.garlalin.watchandengagesdk.listener.AdBehavior;

import org.json.JSONObject;

public final class ZedoWatchAndEngage {

    /**
     * One delegate is shared by all callbacks. A later initialize with a non-null delegate
     * replaces it, while a null delegate keeps the earlier one.
     */
    private static AdBehavior adBehaviorDelegate;

    public static void initialize(final String jsonURL,final AdBehavior adBeahaviorDelegate,final Context context) {
        // A null or empty URL only logs a message. No request starts and the DefaultManager flags
        // stay as they were.
        if (jsonURL != null && jsonURL.length() > 0) {
            if (adBeahaviorDelegate != null) {
                adBehaviorDelegate = adBeahaviorDelegate;
            }
            // From Honeycomb on, plain execute() runs AsyncTasks one after another, so the thread
            // pool executor lets this download run alongside other tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new jsonRequester(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{jsonURL});
            } else {
                new jsonRequester(context).execute(new String[]{jsonURL});
            }
        } else {
            Log.i("ZWE_SDK", "Please provide valid JSON URL");
        }
    }

    public static boolean isInitialized(){
        return DefaultManager.isInitialized;
    }

    public static boolean isAdAvailable(){
        return DefaultManager.isAdAvailable;
    }

    /**
     * isInitialized is not checked here. The request is only handed to WEService under the
     * "CycleRequestor" action, which handles it asynchronously.
     */
    public static void loadAd(final Context context) {
        Intent requestorIntent = new Intent(context, WEService.class);
        requestorIntent.setAction("CycleRequestor");
        context.startService(requestorIntent);
    }

    public static void showAd(final Context context) {
        Intent requestorIntent = new Intent(context, WEService.class);
        requestorIntent.setAction("showAd");
        context.startService(requestorIntent);
    }

    /**
     * This callback and each one below logs and forwards only when a delegate was set. With none,
     * the event is dropped silently.
     */
    public static void onAdLoaded(){
        if(adBehaviorDelegate!=null){
            Log.i("ZWE_SDK", "ZedoWatchAndEngage - onAdLoaded callback");
            adBehaviorDelegate.onAdLoaded();
        }
    }
    public static void onAdOpened(){
        if(adBehaviorDelegate!=null){
            Log.i("ZWE_SDK", "ZedoWatchAndEngage - onAdOpened callback");
            adBehaviorDelegate.onAdOpened();
        }
    }

    public static  void onVideoStarted(){
        if(adBehaviorDelegate!=null){
            Log.i("ZWE_SDK", "ZedoWatchAndEngage - onVideoStarted callback");
            adBehaviorDelegate.onVideoStarted();
        }
    }

    public static void onAdClicked(){
        if(adBehaviorDelegate!=null){
            Log.i("ZWE_SDK", "ZedoWatchAndEngage - onAdClicked callback");
            adBehaviorDelegate.onAdClicked();
        }
    }

    public static void onAdLeftApplication(){
        if(adBehaviorDelegate!=null){
            Log.i("ZWE_SDK", "ZedoWatchAndEngage - onAdLeftApplication callback");
            adBehaviorDelegate.onAdLeftApplication();
        }
    }

    public static void onRewarded(){
        if(adBehaviorDelegate!=null){
            Log.i("ZWE_SDK", "ZedoWatchAndEngage - onRewarded callback");
            adBehaviorDelegate.onRewarded();
        }
    }

    public static void onAdClosed(){
        if(adBehaviorDelegate!=null){
            Log.i("ZWE_SDK", "ZedoWatchAndEngage - onAdClosed callback");
            adBehaviorDelegate.onAdClosed();
        }
    }

    public static void onError(){
        if(adBehaviorDelegate!=null){
            Log.i("ZWE_SDK", "ZedoWatchAndEngage - onError callback");
            adBehaviorDelegate.onError();
        }
    }
    /** Main jsonRequester class for requesting JSON **/
    private static class jsonRequester extends AsyncTask<String, Void, Void> {

        Context jsonRequesterContext;

        private jsonRequester(final Context context) {
            this.jsonRequesterContext = context;
        }

        /**
         * Runs off the main thread and reads only urls[0]. Any further URLs are ignored.
         */
        @Override
        protected Void doInBackground(final String... urls) {
            JSONObject sdkSettingsJson = null;
            try {
                JSONParser jsonParseRequester = new JSONParser();
                String jSONurl = urls[0];
                sdkSettingsJson = jsonParseRequester.makeHttpRequest(jSONurl, "GET", jsonRequesterContext);
            } catch (Exception e) {
                // On an exception sdkSettingsJson stays null, so the request is abandoned below
                // and isInitialized ends up false either way.
                DefaultManager.isInitialized = false;
                Log.e("ZWE_SDK", "Exception in jsonRequester - "+e.toString());
            }
            if (sdkSettingsJson != null) {
                SharedPreferences prefs = jsonRequesterContext.getSharedPreferences("ZWE", Context.MODE_PRIVATE);
                // The flag comes from the private "ZWE" preferences and defaults to false when
                // absent, so on the first run the downloaded JSON is always stored. When the flag
                // is true, the previously stored settings are kept as they are.
                boolean dateSame = prefs.getBoolean("isDateEqual", false);
                if (dateSame == true) {
                    Log.i("ZWE_SDK", "JSON File unaltered");
                } else {
                    Log.i("ZWE_SDK", "JSON File altered");
                    PreferenceLoader.setPreferences(sdkSettingsJson, jsonRequesterContext);
                }
                // WEService is started without an action whenever JSON arrived, whether or not the
                // preferences were rewritten.
                Intent requestorIntent = new Intent(jsonRequesterContext, WEService.class);
                jsonRequesterContext.startService(requestorIntent);

            } else {
                Log.i("ZWE_SDK", "JSON File not downloaded - abandoning request");
            }
            // isInitialized is true exactly when a JSON object was received, regardless of the
            // preference branch taken.
            DefaultManager.isInitialized = sdkSettingsJson != null;
            return null;
        }
    }
    /** End of the main jsonRequester class **/
}
