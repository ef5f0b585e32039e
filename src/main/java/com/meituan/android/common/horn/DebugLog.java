/*
 * Writes debug and error messages to the Android log only while DebugConfig.debugEnabled is set;
 * each method returns the Log call's result, or -1 when logging is off.
 */
package com.meituan.android.common.horn;

import android.util.Log;

class DebugLog {
    static int debug(String tag, String msg) {
        int result = -1;
        if (DebugConfig.debugEnabled) {
            result = Log.d(tag, msg);
        }
        return result;
    }

    static int debugWithThrowable(String tag, String msg, Throwable e) {
        int result = -1;
        if (DebugConfig.debugEnabled) {
            result = Log.d(tag, msg, e);
        }
        return result;
    }

    /**
     * Error messages are suppressed too when debugging is off.
     */
    static int error(String tag, String msg) {
        int result = -1;
        if (DebugConfig.debugEnabled) {
            result = Log.e(tag, msg);
        }
        return result;
    }
}
