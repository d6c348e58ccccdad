// Stand-in for the Ampiri SDK: only the members this project calls; it loads, shows and records nothing.
package com.ampiri.sdk.nativead;

public class NativeAssetsConfig {

    public static class Builder {
        public Builder() {}
        public NativeAssetsConfig.Builder prefetchAdChoiceIcon(boolean p0) { return null; }
        public NativeAssetsConfig.Builder prefetchIcon(boolean p0) { return null; }
        public NativeAssetsConfig.Builder prefetchImage(boolean p0) { return null; }
    }
}
