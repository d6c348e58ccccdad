/*
 * Treasure Data provider behind the shared analytics contract. Only onEndSession and the
 * two-argument logEvent do anything here: they hand events to addEventTD and trigger
 * uploadEventsTD. Both of those static helpers have empty bodies, as do the session, init and
 * logging methods.
 */
package in.co.cc.nsdk.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class TreasureDataAnalyticsManager extends AnalyticsCommon {

    private static TreasureDataAnalyticsManager sInstance;
    private static Context mContext;
    /**
     * Nothing in this class sets it, and onEndSession checks it before uploading.
     */
    private boolean enable=false;


    public static TreasureDataAnalyticsManager getInstance() {

        if (sInstance == null) {
            sInstance = new TreasureDataAnalyticsManager();
        }
        return sInstance;
    }

    @Override
    public void init(Context context, String id, boolean enable ,boolean nsdk_events,boolean game_events) {

    }

    @Override
    public void onPause() {

    }


    @Override
    public void onResume() {

    }



    @Override
    public void onStartSession(Activity activity, String id, String tdname) {

    }

    @Override
    public void onEndSession(Activity activity, String tdname) {
            // The upload is attempted only when the singleton exists and its enable flag is true.
            // tdname is not used.
            if(sInstance!=null && sInstance.enable) {
                TreasureDataAnalyticsManager.uploadEventsTD();}

    }

    @Override
    public void logEvent(String id) {

    }

    @Override
    public void logEvent(Map<String, String> values, String... logNames) {

    }

    @Override
    public void enableLog(boolean id) {

    }



   @Override
    public void logEvent(String id,Map<String, String> values) {

        // The event id is passed as the table name. A null values map sends nothing.
        if(values!=null){ TreasureDataAnalyticsManager.addEventTD(id,values);
        }

    }

    public static void enableLogging()
    {
    }

    public static boolean checkFirstRun(){
            return false;

    }

    public static void addFirstLaunchEvent(String eventTable, Map<String, Object> params){
    }

    public static void addEventTD(String table, Map<String, String> params){
    }

    public  static void uploadEventsTD(){
    }

    public static void enableDeviceInfoTD(){
    }

    public static void startSessionTD(Context context){
    }

    public static void endSessionTD(Context context){
    }

}
