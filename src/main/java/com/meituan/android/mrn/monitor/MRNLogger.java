/*
 * Joins any number of values into one message and writes it, prefixed by the tag, to NetworkLogger
 * at level 3. It echoes the message to Logcat only when DebugKitPrefs.forceTestEnv is set.
 */
package com.meituan.android.mrn.monitor;

import android.text.TextUtils;
import android.util.Log;

public final class MRNLogger {

    /**
     * Several values are joined with spaces; a single value gives its toString, or empty if null;
     * no values give empty.
     */
    private static String joinArgs(Object... log) {
        String msg = "";
        if (log.length > 1) {
            msg = TextUtils.join(" ", log);
        } else if (log.length == 1) {
            Object object = log[0];
            if (object == null) {
                msg = "";
            } else {
                msg = object.toString();
            }
        }
        return msg;
    }

    public static void log(String tag, Object... log) {
        String msg = joinArgs(log);
        com.dianping.networklog.NetworkLogger.write(tag + " " + msg, 3);
        if (com.meituan.android.mrn.debug.DebugKitPrefs.forceTestEnv) {
            Log.d(tag, msg);
        }
    }
}
