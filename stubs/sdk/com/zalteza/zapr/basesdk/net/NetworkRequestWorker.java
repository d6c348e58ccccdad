// Stand-in for the Zapr SDK: only the members this project calls; it loads, shows and records nothing.
package com.zalteza.zapr.basesdk.net;

public class NetworkRequestWorker implements Runnable {
    public NetworkRequestWorker(GenericHttpRequest p0, NetworkRequestListener p1) {}
    public void run() {}
}
