package com.telrilin.bikes.android.dialog;

import android.app.Activity;

import com.telrilin.bikes.screen.Refreshable;

/**
 * The Refreshable registered on Android: there is nothing native to redraw, so refresh does
 * nothing.
 */
public final class EmptyScreen implements Refreshable {

    public EmptyScreen(Activity activity) {
    }

    @Override
    public final void refresh() {
    }
}
