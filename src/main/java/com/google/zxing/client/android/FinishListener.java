/*
 * Closes the given activity when the dialog it is attached to is clicked or cancelled, or when it
 * is run as a task.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Simple listener that finishes the given activity.
 *
 */
public final class FinishListener
        implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

    private final Activity activity;

    public FinishListener(Activity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    /**
     * Clicks and cancels both go through this method, so each of them finishes the activity.
     */
    public void run() {
        activity.finish();
    }

}
