// Stand-in for MRN's main-thread helper.
package com.meituan.android.mrn.utils;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadUtil() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
