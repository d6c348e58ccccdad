// Stand-in for the Ampiri SDK: only the members this project calls.
package com.ampiri.sdk.mediation;

public enum ResponseStatus {
    NO_FILL
}
