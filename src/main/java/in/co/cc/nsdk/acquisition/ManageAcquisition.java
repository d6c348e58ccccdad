/*
 * Lazily created singleton that registers an install tracker with NAZARASDK. Each onInstallReceive
 * is relayed to the caller's AcquisitionListener, and the relay is skipped when that listener is
 * null.
 */
package in.co.cc.nsdk.acquisition;

import android.util.Log;

import in.co.cc.nsdk.NAZARASDK;

public class ManageAcquisition {

    private static ManageAcquisition sInstance;

    public static ManageAcquisition getInstance() {
        if (sInstance == null)
            sInstance = new ManageAcquisition();
        return sInstance;
    }

    public void init(final AcquisitionListener listener) {
        NAZARASDK.Acquisition.NazaraInstallTacking.init(new InstallTrackListener() {
            @Override
            public void onInstallReceive() {
                if (listener != null)
                    listener.installTracking();
            }
        });

    }

    private void MyLog(String message) {
        Log.e("MediationManager", message);
    }
}
