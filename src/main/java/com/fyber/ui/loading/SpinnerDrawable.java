/*
 * Draws an open circular arc with a semi-transparent white stroke inside its bounds, for use as
 * the rotating spinner image.
 */
package com.fyber.ui.loading;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class SpinnerDrawable extends Drawable {
    private Paint paint;

    /**
     * Color filters and alpha changes are ignored; the paint keeps its fixed settings.
     */
    @Override
    public final void setColorFilter(ColorFilter cf) {
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final int getOpacity() {
        // Zero is PixelFormat.UNKNOWN.
        return 0;
    }

    /**
     * The arc sweeps 320 degrees counter-clockwise from the top, leaving a 40-degree gap. A new
     * RectF is allocated on every draw.
     */
    @Override
    public final void draw(Canvas canvas) {
        // Open arc starting at the top, leaving a gap so the rotation is visible
        canvas.drawArc(new RectF(getBounds()), -90, -320, false, paint);
    }

    public SpinnerDrawable() {
        paint = new Paint();

        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // 178 out of 255 gives roughly 70 percent opacity.
        paint.setAlpha(178);
        // Math.round(1.5f) is 2, so the stroke is 2 pixels wide.
        paint.setStrokeWidth(Math.round(1.5f));
        paint.setStyle(Paint.Style.STROKE);
    }
}
