// Stand-in for the Fyber SDK: a centred progress layout.
package com.fyber.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ProgressLayout extends RelativeLayout {
    public ProgressLayout(Context context) {
        super(context);
    }

    protected int toPixels(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected ImageView createImageView(Drawable drawable) {
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(drawable);
        return view;
    }
}
