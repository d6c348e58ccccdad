/*
 * BaseObserver callback that passes a success flag and a user string.
 */
package in.co.cc.nsdk.network.observers;

public interface UserProfileObserver extends BaseObserver {

    void onUserFetched(boolean success, String user);
}
