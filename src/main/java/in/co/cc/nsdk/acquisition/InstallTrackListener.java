/*
 * Handler given to NAZARASDK install tracking, which ManageAcquisition relays to its caller.
 */
package in.co.cc.nsdk.acquisition;

public interface InstallTrackListener {

    void onInstallReceive();
}
