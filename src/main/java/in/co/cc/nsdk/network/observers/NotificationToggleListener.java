/*
 * BaseObserver callback that reports success, a second boolean state, and a message.
 */
package in.co.cc.nsdk.network.observers;

public interface NotificationToggleListener extends BaseObserver {
    void onNotificationToggle(boolean isSuccess, boolean isNotificationOn, String msg);
}
