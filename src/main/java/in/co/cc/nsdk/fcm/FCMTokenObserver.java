/*
 * Single-method listener that receives the new push token string when it is refreshed.
 */
package in.co.cc.nsdk.fcm;

public interface FCMTokenObserver {
    void onFCMTokenRefreshed(String token);
}
