// Stand-in for the Pokkt SDK: only the members this project calls.
package com.app.pokktsdk.enums;

public enum AdFormat {
    VIDEO, INTERSTITIAL;
}
