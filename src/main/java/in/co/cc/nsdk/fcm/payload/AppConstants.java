/*
 * Intent extras keys that FCMAnalyticsBroadcastReceiver reads for the deep link, the image index
 * and the notification id.
 */
package in.co.cc.nsdk.fcm.payload;

public class AppConstants {
    public static final String DEEP_LINK = "deep_link";
    public static final String INDEX = "index";
    public static final String NOTIFICATION_ID = "notification_id";
}
