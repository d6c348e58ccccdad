/*
 * Handles install broadcasts. Each intent goes first to the Google Analytics campaign tracking
 * receiver, then to every other enabled, exported receiver in this app that handles it. For the
 * referrer action, this receiver's own entry saves the decoded referrer query string in
 * per-package SharedPreferences. A lazily created singleton holds an optional
 * InstallTrackListener, set through init, which is told when a non-empty referrer is saved.
 * retrieveCSIReferrer later splits the stored string into a static key/value map, and
 * checkAppSubscription searches that map for a fixed value.
 */
package in.co.cc.nsdk.utils;

import android.adgyde.com.agdygetest.InstallReceiver;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import in.co.cc.nsdk.NazaraUnityApplication;
import in.co.cc.nsdk.acquisition.InstallTrackListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ManageInstallReceiver extends BroadcastReceiver {

    /**
     * Created lazily with no locking.
     */
    private static ManageInstallReceiver sInstance = null;

    public static ManageInstallReceiver getInstance() {
        if (sInstance == null) {
            sInstance = new ManageInstallReceiver();
        }
        return sInstance;
    }

    private InstallTrackListener mInstallTrackListener;


    public boolean init(InstallTrackListener installTrackListener) {
        // Writes the listener onto the singleton through the static field, whichever instance init
        // is called on. It always returns true.
        this.sInstance.mInstallTrackListener = installTrackListener;
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("NSDK","===== ManageInstallReceiver install track done.");
        try {
            new CampaignTrackingReceiver().onReceive(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String compName = this.getClass().getName();
            // Clear the explicit component so that all receivers
            // registered for this intent can be queried
            intent.setComponent(null);
            PackageManager pm = context.getPackageManager();
            // With the component cleared, this lists every receiver in the system that matches the
            // intent.
            List<ResolveInfo> list = pm.queryBroadcastReceivers(intent, 0);
            for (ResolveInfo e : list) {
                ActivityInfo ai = e.activityInfo;
                if (!ai.enabled || !ai.exported) {
                    continue;
                }
                // Only receivers from this package are forwarded to
                if (!ai.packageName.equals(context.getPackageName())) {
                    continue;
                }
                String name = ai.name;

                System.out.println("===== activityinfo "+ai.name+" class name "+compName);
                // This receiver itself stores the referrer
                if (ai.name.equals(compName)) {
                    if(intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
                        String queryString =intent.getStringExtra("referrer");
                        // An absent or empty referrer is saved as "organic" for all five utm
                        // fields, and the listener is not notified.
                        if ( queryString==null || queryString.length() == 0) {
                            saveCSIReferrer(context,"utm_source=organic&utm_medium=organic&utm_term=organic&utm_content=organic&utm_campaign=organic");
                            continue;
                        } else {
                            try{
                                // Undoes URL encoding, so "utm_source%3Dx" becomes "utm_source=x".
                                // If decoding fails, the organic values are saved instead.
                                queryString = URLDecoder.decode(queryString, "UTF-8" );
                            }catch ( UnsupportedEncodingException e2){
                                saveCSIReferrer(context,"utm_source=organic&utm_medium=organic&utm_term=organic&utm_content=organic&utm_campaign=organic");
                                continue;
                            }
                            saveCSIReferrer(context,queryString);

                           // Read through getInstance because the instance the system creates for
                           // the broadcast does not carry the listener that init set on the
                           // singleton.
                           if(getInstance().mInstallTrackListener != null)
                               getInstance().mInstallTrackListener.onInstallReceive();
                        }
                    }
                    continue;
                } else {
                    System.out.println("===== activityinfo ELSE s = "+name);
                    try {
                        // Other receivers are created by reflection with their no-argument
                        // constructor and given the intent retargeted to their class. Any failure
                        // is ignored, so one receiver cannot stop the rest.
                        BroadcastReceiver receiver = (BroadcastReceiver)Class.forName(name).newInstance();
                        intent.setClassName(context, name);
                        receiver.onReceive(context, intent);
                    } catch (Throwable t) {

                    }
                }
            }

            // Runs after the fan-out only when the application's flag string equals "true".
            if (NazaraUnityApplication.adgyde_enable.equals("true"))
            {
                new InstallReceiver().onReceive(context, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared cache filled by retrieveCSIReferrer. It stays null until a stored pair is parsed.
     */
    public static HashMap hashmap = null;

    public static Map retrieveCSIReferrer(Context context) {
        try {
            if(context != null) {
                SharedPreferences sharedpreferences =
                        context.getSharedPreferences("nsdk_insall_" + context.getPackageName(), Context.MODE_PRIVATE);
                Set<String> name = sharedpreferences.getAll().keySet();
                Iterator iterator = name.iterator();

                while (iterator.hasNext())
                {
                    String key   = (String) iterator.next();
                    String value = sharedpreferences.getString(key, null);
                    if(value != null) {
                        // Each stored value is treated as an &-separated query string. A split
                        // limit of 2 keeps '=' inside values, so "a=b=c&x" gives a->"b=c" and
                        // drops "x". Pairs are added to the existing static map, so earlier keys
                        // remain across calls.
                        String preferenceList[] = value.split("&");
                        for (String apLine : preferenceList) {
                            String[] keyValueArr = apLine.split("=", 2);
                            if (keyValueArr.length >= 2)
                            {
                                Log.e("NSDK", "===== key = " + keyValueArr[0] + " Value " + keyValueArr[1]);
                                if (hashmap == null) {
                                    hashmap = new HashMap<>();
                                }
                                hashmap.put(keyValueArr[0], keyValueArr[1]);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure. Otherwise the map is returned, and it is still null if
            // nothing has been parsed yet.
            return null;
        }

        return hashmap;
    }
    public static void saveCSIReferrer(Context context, String referrer) {
        try {
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences(
                        "nsdk_insall_" + context.getPackageName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Overwrites the single "referrer" key. commit writes synchronously before
                // returning.
                editor.putString("referrer", referrer);
                Log.e("NSDK","===== referrer "+referrer);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean checkAppSubscription(Context context)
    {
        // Loads the map only when it is null or empty, then returns true only when some stored
        // value equals the fixed string below.
        if(hashmap == null || ((hashmap != null) && hashmap.size() == 0))
            retrieveCSIReferrer(context);

        if(hashmap != null && hashmap.size() > 0)
        {
            if(hashmap.containsValue("kidsworldgoogle"))
                return true;
        }

        return false;
    }
}
