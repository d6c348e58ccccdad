/*
 * Caller's callback, run by ManageAcquisition when install tracking reports an install.
 */
package in.co.cc.nsdk.acquisition;

public interface AcquisitionListener {

    void installTracking();
}
