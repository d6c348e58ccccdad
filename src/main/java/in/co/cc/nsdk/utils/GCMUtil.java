/*
 * Reads the saved push registration id from SPManager and counts it as valid only when it is
 * non-empty and was stored under the app's current version. GCMIdObserver reports an obtained id
 * together with a status flag.
 */
package in.co.cc.nsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import in.co.cc.nsdk.managers.SPManager;

public class GCMUtil {
	
	private static String getRegistrationId(Context context){
        String registrationId =  SPManager.getInstance(context).getGCMId();
        if (TextUtils.isEmpty(registrationId)) {
            return "";
        }
        
        int registeredVersion = SPManager.getInstance(context).getAppVersion();
        int currentVersion = GeneralUtil.getAppVersion(context); 
        // After an upgrade the versions differ, for example stored 3 against current 4, so the
        // stored id yields an empty string.
        if (registeredVersion != currentVersion) {
        	return "";
        }
        return registrationId;
    }
	
	
	public static interface GCMIdObserver{
		void onGCMIdObtained(boolean status, String id);
	}
}
