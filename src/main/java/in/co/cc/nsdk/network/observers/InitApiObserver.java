/*
 * BaseObserver callback that passes a success flag and a message on completion.
 */
package in.co.cc.nsdk.network.observers;

public interface InitApiObserver extends BaseObserver {
    void onApiInit(boolean isSuccess, String msg);
}
