// Stand-in for the UI library's toast: a Snackbar at the bottom of the screen, or a plain Toast without a screen.
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class CustomToast {
    private final Snackbar snackbar;
    private final Toast toast;

    /** Durations are the Snackbar's: -1 short, 0 long, -2 until dismissed. */
    public CustomToast(Context context, CharSequence text, int duration) {
        View content = context instanceof Activity ? ((Activity) context).findViewById(android.R.id.content) : null;
        snackbar = content == null ? null : Snackbar.make(content, text, duration);
        toast = snackbar != null ? null : Toast.makeText(context, text, duration == -1 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    public CustomToast(View view, CharSequence text, int duration) {
        snackbar = Snackbar.make(view, text, duration);
        toast = snackbar != null ? null : Toast.makeText(view.getContext(), text, duration == -1 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    public static CustomToast make(Context context, CharSequence text, int duration) {
        return new CustomToast(context, text, duration);
    }

    public static CustomToast make(View view, CharSequence text, int duration) {
        return new CustomToast(view, text, duration);
    }

    public void show() {
        if (snackbar != null) {
            snackbar.show();
        } else {
            toast.show();
        }
    }
}
