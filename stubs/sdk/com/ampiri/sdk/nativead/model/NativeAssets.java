// Stand-in for the Ampiri SDK: only the members this project calls.
package com.ampiri.sdk.nativead.model;

public class NativeAssets {
}
