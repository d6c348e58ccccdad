/*
 * BaseObserver callback that carries a success flag and a message string.
 */
package in.co.cc.nsdk.network.observers;

public interface DeleteAppObserver  extends BaseObserver {

    void onAppDeleted(boolean isSuccess, String msg);
}
