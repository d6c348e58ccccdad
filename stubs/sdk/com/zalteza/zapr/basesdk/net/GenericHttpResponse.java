// Stand-in for the Zapr SDK: only the members this project calls; it loads, shows and records nothing.
package com.zalteza.zapr.basesdk.net;

public class GenericHttpResponse {
    public String contentType;
    public String responseData;
}
