// Stand-in for the Appnext SDK: only the members this project calls.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
