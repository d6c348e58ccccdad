package com.telrilin.rpc;

/**
 * Where the service wrappers get their transport from: the URL that each request is posted to.
 */
public final class ThriftTransports {

    public interface TransportProvider extends UrlTransport.UrlProvider {
    }

    private ThriftTransports() {
    }
}
