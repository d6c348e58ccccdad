package com.telrilin.rpc;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Where the game server is. The system property bikes.server.url, when set, names the base URL that
 * every client uses instead of the host the caller chose (runs and tests point it at 127.0.0.1).
 */
public final class Endpoints {
    public static final String SERVER_URL_PROPERTY = "bikes.server.url";

    public interface Endpoint extends UrlTransport.UrlProvider {
    }

    private Endpoints() {
    }

    public static Endpoint fromSetting(final Endpoint chosen) {
        final String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null) {
            return chosen;
        }
        return new Endpoint() {
            @Override
            public URL getUrl() throws MalformedURLException {
                return new URL(url);
            }
        };
    }
}
