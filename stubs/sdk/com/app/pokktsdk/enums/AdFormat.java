// Stand-in for the Pokkt SDK: only the members this project calls, doing nothing.
package com.app.pokktsdk.enums;

public enum AdFormat {
    VIDEO, INTERSTITIAL;
}
