// Stand-in for the code-log library's own diagnostics, to logcat.
package com.dianping.log.util;

import android.util.Log;

public class LogUtil2 {
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
