// Stand-in for the Ampiri SDK: only the members this project calls, doing nothing.
package com.ampiri.sdk.nativead;

public class NativeAssetsConfig {

    public static class Builder {
        public Builder() {}
        public NativeAssetsConfig.Builder prefetchAdChoiceIcon(boolean prefetch) { return this; }
        public NativeAssetsConfig.Builder prefetchIcon(boolean prefetch) { return this; }
        public NativeAssetsConfig.Builder prefetchImage(boolean prefetch) { return this; }
    }
}
