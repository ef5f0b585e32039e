// Stand-in for the utility library's error reporter: logs the report under its tag.
package com.dianping.util;

import android.util.Log;

public class ErrorReporter {
    public static void report(String tag, String message) {
        Log.e(tag, message);
    }
}
