// Stand-in for the Fyber SDK: only the members this project calls, doing nothing.
package com.fyber.config;

public class AppConfig {

    public static class Builder {
        public Builder(String p0) {}
        public AppConfig build() { return null; }
    }
}
