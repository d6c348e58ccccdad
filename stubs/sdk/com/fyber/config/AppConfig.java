// Stand-in for the Fyber SDK: the app's Fyber settings.
package com.fyber.config;

public class AppConfig {
    private final String appId;

    private AppConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final String appId;

        public Builder(String appId) {
            this.appId = appId;
        }

        public AppConfig build() {
            return new AppConfig(appId);
        }
    }
}
