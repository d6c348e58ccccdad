/*
 * BaseObserver callback that carries a success flag and a message string.
 */
package in.co.cc.nsdk.network.observers;

public interface PostNotificationObserver extends BaseObserver {

    void onNotificationPushed(boolean isSuccess, String msg);
}
