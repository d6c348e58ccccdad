/*
 * BaseObserver callback that reports a success flag and message text.
 */
package in.co.cc.nsdk.network.observers;

public interface PublishMessageObserver extends BaseObserver {
    void onMessagePublished(boolean isSuccess, String msg);
}
