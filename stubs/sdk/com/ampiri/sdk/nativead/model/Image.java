// Stand-in for the Ampiri SDK: only the members this project calls, doing nothing.
package com.ampiri.sdk.nativead.model;

import android.graphics.drawable.Drawable;

public class Image {
    public Drawable getDrawable() { return null; }
    public int getHeight() { return 0; }
    public int getWidth() { return 0; }
}
