// Stand-in for the Zapr SDK: only the members this project calls, doing nothing.
package com.zalteza.zapr.basesdk.net;

public class GenericHttpRequest {
    public GenericHttpRequest() {}
    public String httpMethod;
    public String postData;
    public String requestBaseUrl;
    public void addRequestHeader(String p0, String p1) {}
    public String getCompleteRequestUrl() { return null; }
}
