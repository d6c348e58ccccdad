/*
 * Builds a loading indicator: a rounded translucent square with a white arc spinner centred inside
 * it. start and stop attach and clear an endless rotation on the spinner image, so start can be
 * called again after stop.
 */
package com.fyber.ui.loading;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fyber.ui.ProgressLayout;

public final class LoadingView extends ProgressLayout {
    private View background;
    private Animation rotation;
    private ImageView spinner;

    public LoadingView(Context context) {
        super(context);

        this.background = new View(context);
        // Endless rotation around the view's center
        this.rotation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotation.setRepeatCount(Animation.INFINITE);
        // One full turn per second; the linear interpolator keeps the speed constant.
        this.rotation.setDuration(1000L);
        this.rotation.setInterpolator(new LinearInterpolator());
        // Keeps the last transformation applied when the animation ends.
        this.rotation.setFillAfter(true);
        // The background square is i by i and the spinner j by j, both from toPixels, so the
        // spinner is slightly smaller than its box.
        int i = toPixels(100);
        int j = toPixels(90);
        this.background.setLayoutParams(new FrameLayout.LayoutParams(i, i));
        GradientDrawable localGradientDrawable = new GradientDrawable();
        localGradientDrawable.setColor(-1304543682);
        // With the 8-pixel corner radius below the rectangle becomes a rounded box.
        localGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        localGradientDrawable.setUseLevel(false);
        // The radius is a raw pixel value and is not passed through toPixels like the sizes above.
        localGradientDrawable.setCornerRadius(8.0F);
        this.background.setBackgroundDrawable(localGradientDrawable);
        addView(this.background);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(j, j);
        localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.spinner = createImageView(new SpinnerDrawable());
        this.spinner.setLayoutParams(localLayoutParams);
        // Gives the whole layout a fixed description for accessibility and UI lookup.
        setContentDescription("loadingSpinner");
    }

    /**
     * Restarts from the beginning if the spinner is already animating.
     */
    public final void start() {
        this.spinner.startAnimation(this.rotation);
    }

    public final void stop() {
        this.spinner.clearAnimation();
    }
}
