/*
 * BaseObserver callback with one method: a success flag and a message.
 */
package in.co.cc.nsdk.network.observers;

public interface UpdateAppObserver extends BaseObserver {

    void onAppUpdated(boolean isSuccess, String msg);
}
