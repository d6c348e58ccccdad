// Stand-in for the Zapr SDK: only the members this project calls.
package com.zalteza.zapr.basesdk.net;

public interface NetworkRequestListener {
    void onNetworkErrorOccurred(NetworkError networkError, GenericHttpRequest request);
    void onNetworkRequestComplete(GenericHttpResponse response, GenericHttpRequest request);
}
