/*
 * Declares the events reported for a video ad: download completed, error, closed and finished.
 */
package in.co.cc.nsdk.ad.videoad;

public interface VideoAdCallBack {

    public void onDownloadCompleted();
    public void onErrorReceived();
    public void onClosed();
    public void onAdFinished();
}
