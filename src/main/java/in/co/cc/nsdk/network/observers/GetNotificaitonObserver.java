/*
 * BaseObserver callback with one method taking a success flag and message text.
 */
package in.co.cc.nsdk.network.observers;

public interface GetNotificaitonObserver extends BaseObserver {
    void onNotificationFetched(boolean isSuccess, String msg);
}
