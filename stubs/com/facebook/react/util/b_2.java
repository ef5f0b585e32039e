// Stand-in for the MRN fork's status bar helper: the status bar's height in pixels.
package com.facebook.react.util;

import android.app.Activity;

public final class b_2 {
    private b_2() {
    }

    public static int a(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
