/*
 * Singleton front end that fans analytics calls out to the configured providers. init maps each
 * AnalyticsType name to a manager singleton and initializes it. Every later call first passes
 * isInitialized, then loops over the provider list or goes straight to the Firebase manager. The
 * Firebase manager's nsdk_events and game_events flags gate events on the Treasure Data style
 * paths. After disableAllAnalytics clears the list, every call behaves as if init never ran.
 */
package in.co.cc.nsdk.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import in.co.cc.nsdk.constants.NazaraConstants;
import in.co.cc.nsdk.utils.NLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NazaraAnalytics
{
    private static NazaraAnalytics sInstance;
    /**
     * Null until init, and null again after disableAllAnalytics. isInitialized also treats an
     * empty list as not initialized.
     */
    private ArrayList<AnalyticsType> mAnalyticsProviders = null;
    private Context mContext = null;
    HashMap<String, Object> hashMapTD = null;

    private NazaraAnalytics() {
    }

    /**
     * Method to get singleton instance of NazaraAnalytics
     * @return NazaraAnalytics - instance
     */
    public static NazaraAnalytics getInstance() {
        if(sInstance == null) {
            sInstance = new NazaraAnalytics();

        }
        return sInstance;
    }
    /**
     * Binds each provider to its manager by name and initializes it.
     * @param context context passed to the providers
     * @param providers analytics providers to use
     */
    public void init(Context context, ArrayList<AnalyticsType> providers) {
        // The list is kept even when it is null or empty. In that case only the error below is
        // logged, and later calls fail isInitialized.
        mAnalyticsProviders = providers;
        mContext = context;

        if (providers != null && providers.size() > 0) {
            for (AnalyticsType provider : mAnalyticsProviders) {

                if (TextUtils.isEmpty(provider.name)) {
                    NLog.e("Analytics name empty");
                    continue;
                }
                // The name is upper-cased, so "flurry" also matches. A name matching none of the
                // three cases leaves reference null, and every loop in this class skips that
                // provider.
                switch (provider.name.toUpperCase()) {
                    case AnalyticsType.Name.FLURRY:
                        provider.reference = FlurryAnalyticsManager.getInstance();
                        break;
                    case AnalyticsType.Name.TREASUREDATA:
                        provider.reference = TreasureDataAnalyticsManager.getInstance();
                        break;
                    case AnalyticsType.Name.FIREBASE:
                        provider.reference = FirebaseAnalyticsManager.getInstance();
                        break;

                }
            }

            // Initialization runs only after all references are bound. Two entries with the same
            // name share one singleton, so its init runs twice and the later entry's key and flags
            // win.
            for (AnalyticsType provider : mAnalyticsProviders) {

                if (provider.reference != null) {
                    provider.reference.init(context, provider.id,provider.enable,provider.nsdk_events,provider.game_events);
                }

            }

        } else {
            NLog.e("Empty init , no analytic found");
        }
    }

    /**
     * Method to start session based on the specifics of the different providers
     * @param activity current activity
     */
    public void startSession(Activity activity, String tdname) {

        // In DEBUG builds isInitialized throws instead of returning false. The same applies to
        // every public method that calls it.
        if(!isInitialized()) {
            return;
        }
        for (AnalyticsType provider : mAnalyticsProviders) {
            if (provider.reference != null) {
                // provider.id is the provider key. Flurry uses it to start its session, while the
                // Firebase manager only keeps the activity.
                provider.reference.onStartSession(activity, provider.id, tdname);
            }
        }
    }

    /**
     * Method to stop session based on the specifics of the different providers
     * @param activity current activity
     */
    public void stopSession(Activity activity, String tdname) {
        if(!isInitialized()) {
            return;
        }
        for (AnalyticsType provider : mAnalyticsProviders) {
            if (provider.reference != null) {
                provider.reference.onEndSession(activity, tdname);
            }
        }
    }

    public void logEvent(String id) {

        if(!isInitialized()) {
            return;
        }
        for (AnalyticsType provider : mAnalyticsProviders) {
            if (provider.reference != null) {
                // Each bound provider gets the bare event. The Treasure Data manager does nothing
                // with it.
                provider.reference.logEvent(id);
            }
        }
    }


    /**
     * @param values event parameters
     * @param logevent event names; the first one is used by Flurry
     */
    public void logEvent(Map<String, String> values, String... logevent) {
        if(!isInitialized()) {
            return;
        }
        try {
            for (AnalyticsType provider : mAnalyticsProviders) {
                if (provider.reference != null) {

                    // The Firebase manager also uses only logevent[0]. A null or empty array
                    // therefore sends nothing to Flurry or Firebase.
                    provider.reference. logEvent(values,logevent);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

//only flurry use

    public  void FlurryLogEvent(String id, Map<String, String> values) {
        if(!isInitialized()) {
            return;
        }
        try {
            for (AnalyticsType provider : mAnalyticsProviders) {
                // A non-null reference implies the name was non-empty during init, so the name
                // comparison never runs on an unbound entry.
                if (provider.reference != null&&provider.name.equalsIgnoreCase(AnalyticsType.Name.FLURRY)) {

                    if(values!=null){
                        // With values present, the event name travels as the single varargs entry.
                        // With null values, the bare-name overload is used instead.
                        provider.reference.logEvent(values,id);}
                    else{
                        provider.reference.logEvent(id);
                       }
                    }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // SDK events are gated by nsdk_events, all others by game_events
    public void TDLogEvent(String id, Map<String, String> values,String tdname) {

        if (!isInitialized()) {
            return;
        }
        try {

            // The id is matched by substring. For example, "dfp_ads_click" contains "dfp_ads" and
            // is logged only if nsdk_events is true, while "level_complete" matches nothing and
            // depends on game_events.
            if ((id.contains("nazara_ads_funnel") || id.contains("dfp_ads") ||  id.contains("dfp_html") ||  id.contains("dfp_video")|| (id.contains("sdk_install_referrer"))
                    || id.contains("user_profile_data") || (id.contains("install_referrer")) || id.contains("InitApiObserver") || id.contains("score_post")? FirebaseAnalyticsManager.getInstance().nsdk_events:FirebaseAnalyticsManager.getInstance().game_events))
            {

                if(values==null) {
                    values = new HashMap<>();
                }
                // The event name is written into the caller's own map when one is passed, so the
                // caller sees the added "eventName" entry afterwards.
                values.put("eventName", id);
                // The event goes only to Firebase, through the two-argument overload, not to every
                // provider.
                logEvent(id, values);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same gating and eventName tagging as TDLogEvent, including the change to the
     * caller's map.
     */
    public void logEvent(String id, Map<String, String> values,String tdname) {

        if (!isInitialized()) {
            return;
        }
        try {
            if ((id.contains("nazara_ads_funnel") || id.contains("dfp_ads") ||  id.contains("dfp_html") ||  id.contains("dfp_video")|| (id.contains("sdk_install_referrer"))
                    || id.contains("user_profile_data") || (id.contains("install_referrer")) || id.contains("InitApiObserver") || id.contains("score_post")? FirebaseAnalyticsManager.getInstance().nsdk_events:FirebaseAnalyticsManager.getInstance().game_events)){

          if(values==null) {

              values = new HashMap<>();
          }
          values.put("eventName", id);
          logEvent(id, values);
            }
                } catch (Throwable e) {
                e.printStackTrace();
              }

        }


    public void logEvent(String id, Map<String, String> values) {
        if(!isInitialized()) {
            return;
        }
        try {
            // The Firebase singleton receives the event whether or not FIREBASE is in the provider
            // list. The list only has to be non-empty.
            FirebaseAnalyticsManager.getInstance().logEvent(id, values);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }




    /**
     * Method to enable log for all analytics
     * @param enable whether logging is enabled
     */
    public void enableLog(boolean enable) {

        if(!isInitialized()) {
            return;
        }

        for (AnalyticsType provider : mAnalyticsProviders) {

            if (provider.reference != null) {
                provider.reference.enableLog(enable);
            }
        }
    }

    /**
     * Method to check if instance is not null and providers are set
     * @return bool
     */
    private boolean isInitialized() {
        // sInstance is always set once this method can be reached, so the list is the real test.
        // In DEBUG builds the exception reaches the caller.
        if(sInstance == null || mAnalyticsProviders == null || mAnalyticsProviders.size() <=0){
            if(NazaraConstants.DEBUG) {
                throw new IllegalStateException("Analytics not initialized");
            }   else {
                NLog.e("Analytics not initialized");
            }
            return false;
        }
        return true;
    }
     public void disableAllAnalytics(){
            // Only the list is cleared. The manager singletons keep their state, and later calls
            // fail isInitialized.
            mAnalyticsProviders = null;
    }

    public boolean isEnabled(){
       return (mAnalyticsProviders !=null && mAnalyticsProviders.size() > 0);
    }

    public boolean checkIsEnabled(String providerToCheck){
        boolean isEnabled = false;
        if(mAnalyticsProviders!=null && mAnalyticsProviders.size() > 0){
            for(int i=0;i<mAnalyticsProviders.size();i++){
                // Names are compared ignoring case, so "firebase" matches FIREBASE. A null
                // providerToCheck throws NullPointerException when the list is non-empty.
                if(providerToCheck.equalsIgnoreCase(mAnalyticsProviders.get(i).name)){
                    isEnabled = true;
                    break;
                }
            }
        }
        return isEnabled;
    }

    public String getAnalyticsKey(String providerToCheck){
        String key = "";
        if(mAnalyticsProviders!=null && mAnalyticsProviders.size() > 0){
            for(int i=0;i<mAnalyticsProviders.size();i++){
                // Returns the key of the first entry with a matching name, or an empty string when
                // none matches or no list is set.
                if(providerToCheck.equalsIgnoreCase(mAnalyticsProviders.get(i).name)){
                    key = mAnalyticsProviders.get(i).id;
                    break;
                }
            }
        }
        return key;
    }

    public String getTDDatabaseName(String providerToCheck){
        String key = "";
        if(mAnalyticsProviders!=null && mAnalyticsProviders.size() > 0){
            for(int i=0;i<mAnalyticsProviders.size();i++){
                if(providerToCheck.equalsIgnoreCase(mAnalyticsProviders.get(i).name)){
                    // The same first-match lookup, returning TDdbName. The result can be null if
                    // that entry never set the field.
                    key = mAnalyticsProviders.get(i).TDdbName;
                    break;
                }
            }
        }
        return key;
    }

    public String getTDTableName(String providerToCheck){
        String key = "";
        if(mAnalyticsProviders!=null && mAnalyticsProviders.size() > 0){
            for(int i=0;i<mAnalyticsProviders.size();i++){
                if(providerToCheck.equalsIgnoreCase(mAnalyticsProviders.get(i).name)){
                    // Same lookup again, returning TDtableName, with an empty string when nothing
                    // matches.
                    key = mAnalyticsProviders.get(i).TDtableName;
                    break;
                }
            }
        }
        return key;
    }
}
