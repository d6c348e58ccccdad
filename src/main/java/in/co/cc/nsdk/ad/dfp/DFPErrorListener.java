/*
 * Callback interface with a single no-argument method for reporting a received error.
 */
package in.co.cc.nsdk.ad.dfp;

public interface DFPErrorListener {
    void onErrorReceived();
}
