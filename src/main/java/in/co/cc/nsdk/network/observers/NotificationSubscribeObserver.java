/*
 * BaseObserver callback that reports a success flag together with message text.
 */
package in.co.cc.nsdk.network.observers;

public interface NotificationSubscribeObserver extends BaseObserver {
    void onTopicSubscribed(boolean isSuccess, String msg);
}
