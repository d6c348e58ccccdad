/*
 * BaseObserver callback with one method taking a success flag and a message.
 */
package in.co.cc.nsdk.network.observers;

public interface NotificationUnSubscribeObserver extends BaseObserver {
    void onTopicUnSubscribed(boolean isSuccess, String msg);
}
