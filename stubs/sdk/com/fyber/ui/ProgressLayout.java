// Stand-in for the Fyber SDK: only the members this project calls, doing nothing.
package com.fyber.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ProgressLayout extends android.widget.RelativeLayout {
    public ProgressLayout(Context p0) { super(p0); }
    protected ImageView createImageView(Drawable p0) { return null; }
    protected int toPixels(int p0) { return 0; }
}
