/*
 * Sizes and anchors views inside RelativeLayout overlays, using an 800x480 landscape reference
 * screen for sizes and small integer flags for anchors. getScreenSize always reports the longer
 * side first, and scaleLayoutParams uses it to turn reference units into pixels.
 * createRelativeParams and applyRelativeRules turn the anchor flags into RelativeLayout rules
 * through toRelativeRule. scaleAnimated grows a view's layout to a target size and at once scales
 * it back down with a ScaleAnimation pivoted on its anchor edge.
 */
package com.telrilin.bikes.android.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

/**
 * Anchor flags taken by the methods below: 1 = center, 2 = top, 4 = bottom,
 * 16 = right; any other value means left.
 */
public final class LayoutUtils {

    /**
     * Wraps the view in a new full-screen RelativeLayout laid over the activity content, so the
     * anchor rules in params are resolved against the whole window; each call adds one more
     * overlay.
     */
    private static void addToOverlay(View view, RelativeLayout.LayoutParams params, Activity activity) {
        RelativeLayout overlay = new RelativeLayout(activity);
        activity.addContentView(overlay, new RelativeLayout.LayoutParams(
                       ViewGroup.LayoutParams.MATCH_PARENT,
                       ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.addView(view, params);
    }

    private static RelativeLayout.LayoutParams createRelativeParams(
            Activity activity, int scaledWidth, int scaledHeight,
            int horizontalAnchor, int verticalAnchor) {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(scaledWidth, scaledHeight);
        // The params are built with the reference size and then overwritten here with the pixel
        // size.
        scaleLayoutParams(activity, scaledWidth, scaledHeight, params);
        // Both anchors map through toRelativeRule; a center flag gives CENTER_IN_PARENT, which
        // centers on both axes.
        params.addRule(toRelativeRule(horizontalAnchor));
        params.addRule(toRelativeRule(verticalAnchor));
        return params;
    }

    private static void applyRelativeRules(View view, int horizontalAnchor, int verticalAnchor) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Every entry of the rules array is zeroed before the two new anchors are added, so
        // earlier anchors such as a top rule do not stay next to a new bottom rule.
        int[] rules = params.getRules();
        for (int i = 0; i < rules.length; i++) {
            rules[i] = 0;
        }
        params.addRule(toRelativeRule(horizontalAnchor));
        params.addRule(toRelativeRule(verticalAnchor));
    }

    private static void scaleView(
            Activity activity, View view, int scaledWidth, int scaledHeight) {
        // Changes the view's current params in place, so the view must already have layout params
        // set.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        scaleLayoutParams(activity, scaledWidth, scaledHeight, params);
    }

    // Sizes are given for an 800x480 reference screen
    private static void scaleLayoutParams(
            Activity activity, int scaledWidth, int scaledHeight, ViewGroup.LayoutParams params) {
        Pair<Integer, Integer> screenSize = getScreenSize(activity);
        // Multiplying before dividing keeps precision; integer division truncates. Example on
        // 1280x720: width 400 gives 1280*400/800 = 640, height 240 gives 720*240/480 = 360.
        params.width = screenSize.first * scaledWidth / 800;
        params.height = screenSize.second * scaledHeight / 480;
    }

    private static boolean fitsScreen(Activity activity, int scaledWidth, int scaledHeight) {
        Pair<Integer, Integer> screenSize = getScreenSize(activity);
        // The arguments are compared as raw pixels against the landscape size, not converted from
        // reference units.
        return (screenSize.first >= scaledWidth) && (screenSize.second >= scaledHeight);
    }

    // Returns the screen size in landscape order: the longer side first
    private static Pair<Integer, Integer> getScreenSize(Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Swapping makes the result independent of orientation: a 720x1280 portrait screen is
        // reported as (1280, 720).
        if (width < height) {
            int tmp = height;
            height = width;
            width = tmp;
        }
        return new Pair<Integer, Integer>(width, height);
    }

    private static Pair<Float, Float> scaleAnimated(
        View view, int scaledWidth, int scaledHeight, int horizontalOrigin, int verticalOrigin) {
        // Stays null when the view is already at least the target size on both sides.
        Pair<Float, Float> scale = null;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if ((params.width < scaledWidth) || (params.height < scaledHeight)) {
            // Example: params 200x100 and target 400x200 give scale 0.5 and 0.5; the layout
            // becomes 400x200 while the animation draws it at 200x100. The pivot sits on the right
            // edge only for flag 16 and on the bottom edge only for flag 4, otherwise at 0.
            float scaleX = ((float)params.width) / scaledWidth;
            float scaleY = ((float)params.height) / scaledHeight;
            params.width = scaledWidth;
            params.height = scaledHeight;
            ScaleAnimation animation = new ScaleAnimation(
                            1.0f, scaleX, 1.0f, scaleY,
                            (horizontalOrigin == 16) ? scaledWidth : 0.0f,
                            (verticalOrigin   == 4) ? scaledHeight : 0.0f);
            // Fill-after keeps the final scaled transform once the animation ends instead of
            // returning to full size.
            animation.setFillAfter(true);
            // Cancels any animation still running on the view before the new one starts.
            view.clearAnimation();
            view.startAnimation(animation);
            scale = new Pair<Float, Float>(scaleX, scaleY);
        }
        return scale;
    }

    /**
     * Flags other than 1, 2, 4 and 16, including 0, fall to ALIGN_PARENT_LEFT.
     */
    private static int toRelativeRule(int gravity) {
        switch(gravity) {
            case 1:
                return RelativeLayout.CENTER_IN_PARENT;
            case 2:
                return RelativeLayout.ALIGN_PARENT_TOP;
            case 4:
                return RelativeLayout.ALIGN_PARENT_BOTTOM;
            case 16:
                return RelativeLayout.ALIGN_PARENT_RIGHT;
            default:
                return RelativeLayout.ALIGN_PARENT_LEFT;
        }
    }

    /**
     * Same flag mapping as toRelativeRule, but to Gravity constants.
     */
    private static int toGravity(int gravity) {
        switch(gravity) {
            case 1:
                return Gravity.CENTER;
            case 2:
                return Gravity.TOP;
            case 4:
                return Gravity.BOTTOM;
            case 16:
                return Gravity.RIGHT;
            default:
                return Gravity.LEFT;
        }
    }

    private static boolean isBeyondThreshold(int verticalAnchor, int height, float threshold, float y) {
        // A bit test, so any flag with bit 4 or 16 set counts as bottom or right. Example with
        // height 1000 and threshold 0.2: such anchors return true for y below 800, all others for
        // y above 200.
        if ((verticalAnchor & 4) != 0 || (verticalAnchor & 16) != 0) {
            return (y < height - (height * threshold));
        }
        return (y > height * threshold);
    }

}
