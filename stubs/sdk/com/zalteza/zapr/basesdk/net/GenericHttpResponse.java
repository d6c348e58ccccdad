// Stand-in for the Zapr SDK: only the members this project calls.
package com.zalteza.zapr.basesdk.net;

public class GenericHttpResponse {
    public String contentType;
    public String responseData;
}
