// Stand-in for the Zapr SDK: only the members this project calls.
package com.zalteza.zapr.basesdk.net;

public interface NetworkRequestListener {
    void onNetworkErrorOccurred(NetworkError p0, GenericHttpRequest p1);
    void onNetworkRequestComplete(GenericHttpResponse p0, GenericHttpRequest p1);
}
