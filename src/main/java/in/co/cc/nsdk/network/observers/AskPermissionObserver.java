/*
 * Single callback taking a boolean; unlike its siblings, it does not extend BaseObserver.
 */
package in.co.cc.nsdk.network.observers;

public interface AskPermissionObserver {
    void onAskPermission(boolean isPermissionGiven);
}
