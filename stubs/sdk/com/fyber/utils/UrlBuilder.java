// Stand-in for the Fyber SDK: only the members this project calls, doing nothing.
package com.fyber.utils;

import java.util.Map;

public class UrlBuilder {
    public UrlBuilder addDefaultParameters() { return null; }
    public UrlBuilder addParameter(String p0, String p1) { return null; }
    public UrlBuilder addParameters(Map<String, String> p0) { return null; }
    public static UrlBuilder newBuilder(String p0, com.fyber.config.AppConfig p1) { return null; }
    public UrlBuilder setSigned(boolean p0) { return null; }
}
