// Stand-in for the Zapr base SDK: an HTTP request description.
package com.zalteza.zapr.basesdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class GenericHttpRequest {
    public String requestBaseUrl;
    public String httpMethod;
    public String postData;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void addRequestHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getCompleteRequestUrl() {
        return requestBaseUrl;
    }
}
