/*
 * Builds a service URL each time it is asked, so a change in the base provider's URL takes effect
 * on the next call.
 */
package com.telrilin.rpc;

import java.net.MalformedURLException;
import java.net.URL;

// Resolves the path against the URL of the wrapped provider.
public final class ServiceUrl implements UrlTransport.UrlProvider {
    protected final UrlTransport.UrlProvider wrapped;
    protected final String path;

    public ServiceUrl(UrlTransport.UrlProvider base, String str) {
        this.wrapped = base;
        this.path = str;
    }

    @Override
    public final URL getUrl() throws MalformedURLException {
        // Uses relative resolution: a base ending in /api/ with path svc gives /api/svc, but a
        // base ending in /api gives /svc.
        return new URL(this.wrapped.getUrl(), this.path);
    }
}
