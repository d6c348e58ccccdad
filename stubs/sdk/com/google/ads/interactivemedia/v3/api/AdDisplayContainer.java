// Stand-in for the Google IMA SDK: only the members this project calls.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

public interface AdDisplayContainer {
    void setAdContainer(ViewGroup container);
}
