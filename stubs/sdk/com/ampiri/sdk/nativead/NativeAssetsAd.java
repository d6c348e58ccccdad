// Stand-in for the Ampiri SDK: only the members this project calls; it loads, shows and records nothing.
package com.ampiri.sdk.nativead;

public class NativeAssetsAd {
    public void destroy() {}
    public void reloadAd() {}
}
