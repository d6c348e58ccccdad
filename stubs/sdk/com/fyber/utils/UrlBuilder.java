// Stand-in for the Fyber SDK: a report URL with its query parameters.
package com.fyber.utils;

import android.net.Uri;

import com.fyber.config.AppConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class UrlBuilder {
    private final String url;
    private final AppConfig config;
    private final Map<String, String> params = new LinkedHashMap<>();
    private boolean signed = true;

    private UrlBuilder(String url, AppConfig config) {
        this.url = url;
        this.config = config;
    }

    public static UrlBuilder newBuilder(String url, AppConfig config) {
        return new UrlBuilder(url, config);
    }

    public UrlBuilder addParameter(String key, String value) {
        params.put(key, value);
        return this;
    }

    public UrlBuilder addParameters(Map<String, String> values) {
        if (values != null) params.putAll(values);
        return this;
    }

    /** The app id of the config. */
    public UrlBuilder addDefaultParameters() {
        return addParameter("appid", config.getAppId());
    }

    public UrlBuilder setSigned(boolean signed) {
        this.signed = signed;
        return this;
    }

    @Override
    public String toString() {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}
