// Stand-in for the Fyber SDK: there is no Fyber server, so an endpoint resolves to itself.
package com.fyber.utils;

public class UrlResolver {
    public static String resolve(String endpoint) {
        return endpoint;
    }
}
