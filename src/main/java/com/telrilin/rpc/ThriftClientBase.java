/*
 * Base for typed Thrift clients: the constructor chain turns a URL provider into a UrlTransport,
 * wraps it in a compact protocol, and asks the generated factory for a client using that one
 * protocol for both requests and replies.
 */
package com.telrilin.rpc;

import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public abstract class ThriftClientBase<T extends TServiceClient> {
    protected final T client;

    protected ThriftClientBase(final TServiceClientFactory<T> factory, UrlTransport.UrlProvider urlProvider) {
        // Delegates to the private constructors, one per step from URL provider to client.
        this(factory, createTransport(urlProvider));
    }

    private static UrlTransport createTransport(UrlTransport.UrlProvider urlProvider) {
        try {
            return new UrlTransport(urlProvider);
        } catch (TTransportException e) {
            // The checked transport error becomes unchecked, so subclass constructors do not have
            // to declare it.
            throw new RuntimeException("can't create transport", e);
        }
    }

    private ThriftClientBase(final TServiceClientFactory<T> factory, TTransport transport) {
        this(factory, new TCompactProtocol(transport));
    }

    private ThriftClientBase(final TServiceClientFactory<T> factory, TProtocol protocol) {
        this(factory.getClient(protocol));
    }

    /**
     * Lets subclasses supply an already built client, bypassing the URL transport chain.
     */
    protected ThriftClientBase(T client) {
        super();
        this.client = client;
    }
}
