/*
 * BaseObserver callback that receives a success flag and a message string.
 */
package in.co.cc.nsdk.network.observers;

public interface UpdateUserProfileObserver extends BaseObserver {
    void onUserUpdated(boolean success, String msg);
}
