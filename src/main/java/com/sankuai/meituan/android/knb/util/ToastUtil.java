/*
 * Shows CustomToast messages anchored to an Activity or a View and ignores any failure while
 * building or showing them. Also checks whether an Activity is still usable.
 */
package com.sankuai.meituan.android.knb.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.sankuai.meituan.android.ui.widget.CustomToast;

public final class ToastUtil {
    public static void showToast(Activity activity, CharSequence charSequence) {
        // The plain variants pass -1 as the duration and the short variants pass 0; what these
        // values mean is left to CustomToast.
        showToast(activity, charSequence, -1);
    }

    public static void showShortToast(Activity activity, CharSequence charSequence) {
        showToast(activity, charSequence, 0);
    }

    public static void showToast(Activity activity, CharSequence charSequence, int duration) {
        try {
            // Any exception from CustomToast is caught and ignored, so a caller never sees a
            // failure and the toast is simply not shown.
            new CustomToast(activity, charSequence, duration).show();
        } catch (Throwable t) {
        }
    }

    public static void showToast(View view, CharSequence charSequence) {
        showToast(view, charSequence, -1);
    }

    public static void showShortToast(View view, CharSequence charSequence) {
        showToast(view, charSequence, 0);
    }

    public static void showToast(View view, CharSequence charSequence, int duration) {
        try {
            new CustomToast(view, charSequence, duration).show();
        } catch (Throwable t) {
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        boolean alive = activity != null && !activity.isFinishing();
        // A null or finishing activity returns false at once. Below API 17 Activity.isDestroyed
        // does not exist, so only those two checks apply there.
        if (!alive || Build.VERSION.SDK_INT < 17) {
            return alive;
        }
        return !activity.isDestroyed();
    }
}
