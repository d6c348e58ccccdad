// Stand-in for the Zapr base SDK: contacts no ad server; every request ends in a "No fill" network error.
package com.zalteza.zapr.basesdk.net;

public class NetworkRequestWorker implements Runnable {
    private final GenericHttpRequest request;
    private final NetworkRequestListener listener;
    public NetworkRequestWorker(GenericHttpRequest request, NetworkRequestListener listener) { this.request = request; this.listener = listener; }
    public void run() {
        NetworkError error = new NetworkError();
        error.errorCode = 204;
        error.errorMessage = "No fill";
        listener.onNetworkErrorOccurred(error, request);
    }
}
