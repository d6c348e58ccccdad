/*
 * BaseObserver callback with a success flag and a message string.
 */
package in.co.cc.nsdk.network.observers;

public interface InstallReferrerObserver extends BaseObserver {

    void onInstallReferrerSend(boolean isSuccess , String msg);
}
