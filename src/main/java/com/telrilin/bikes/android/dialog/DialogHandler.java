/*
 * Bridges the game's dialog and toast requests to Android. The constructor hands the activity to
 * the DialogHandler2 factory once, and every request is wrapped in a Runnable posted with
 * runOnUiThread, so calls return at once and the dialog or toast appears later.
 */
package com.telrilin.bikes.android.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.telrilin.bikes.model.DialogHost;
import com.telrilin.bikes.model.DialogTypes;
import com.telrilin.bikes.model.FlagListener;
import com.telrilin.bikes.model.TextFilter;

/**
 * DialogHost on Android: dialogs come from the shared DialogHandler2, toasts from the platform.
 * Every call may come from the libGDX thread, so each is posted to the UI thread.
 */
public final class DialogHandler implements DialogHost {
    private final DialogHandler2 dialogFactory;
    private final Activity activity;

    public DialogHandler(DialogHandler2 dialogFactory, Activity activity) {
        this.dialogFactory = dialogFactory;
        this.activity = activity;
        // The factory gets its activity here, before any showDialog can reach its show method.
        dialogFactory.setActivity(activity);
    }

    @Override
    public final void showDialog(final DialogTypes type, final String message, final String title,
                                 final FlagListener listener, final TextFilter filter) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // DialogHandler2.show takes the title before the message, the reverse of
                // showDialog's parameter order.
                dialogFactory.show(type, title, message, listener, filter);
            }
        });
    }

    @Override
    public final void showWarning(String message) {
        showText(message, Toast.LENGTH_LONG);
    }

    @Override
    public final void showToast(String message) {
        showText(message, Toast.LENGTH_SHORT);
    }

    /**
     * Warnings and toasts differ only in duration: LENGTH_LONG for a warning, LENGTH_SHORT for a
     * toast.
     */
    private void showText(final String message, final int duration) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Toast.makeText(activity, message, duration).show();
            }
        });
    }
}
