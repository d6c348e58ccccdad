// Stand-in for the Ampiri SDK: only the members this project calls, doing nothing.
package com.ampiri.sdk.nativead;

public class NativeAssetsConfig {

    public static class Builder {
        public Builder() {}
        public NativeAssetsConfig.Builder prefetchAdChoiceIcon(boolean p0) { return this; }
        public NativeAssetsConfig.Builder prefetchIcon(boolean p0) { return this; }
        public NativeAssetsConfig.Builder prefetchImage(boolean p0) { return this; }
    }
}
