// Stand-in for the Pokkt SDK: only the members this project calls; it loads, shows and records nothing.
package com.app.pokktsdk.enums;

public enum AdFormat {
    VIDEO, INTERSTITIAL;
}
