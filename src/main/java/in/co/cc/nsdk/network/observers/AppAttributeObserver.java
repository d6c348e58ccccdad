/*
 * BaseObserver callback that receives a success flag and a response string.
 */
package in.co.cc.nsdk.network.observers;

public interface AppAttributeObserver extends BaseObserver {
    void onAppAttributeFetched(boolean success, String responseString);
}
