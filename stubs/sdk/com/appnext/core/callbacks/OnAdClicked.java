// Stand-in for the Appnext SDK: only the members this project calls; it loads, shows and records nothing.
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
