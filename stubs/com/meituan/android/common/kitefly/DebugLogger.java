// Stand-in for the log-upload SDK's own diagnostics: logcat lines while its debug switch is on.
package com.meituan.android.common.kitefly;

public class DebugLogger {
    public static void log(String tag, String msg) {
        if (Debug.enabled) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg, Throwable t) {
        if (Debug.enabled) {
            android.util.Log.d(tag, msg, t);
        }
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (Debug.enabled) {
            android.util.Log.i(tag, msg);
        }
    }
}
