// Stand-in for the Babel log reporter: no log server here, so each report goes to the Android log.
package com.meituan.android.common.a;

import android.content.Context;

import com.meituan.android.common.kitefly.Log;

public final class a_2 {
    private static boolean started;

    public static void a(Context context) {
    }

    public static void a() {
        started = true;
    }

    /** Reports a log in the normal queue. */
    public static void a(Log log) {
        write("queued", log);
    }

    /** Reports a log batched with others of its tag. */
    public static void b(Log log) {
        write("batched", log);
    }

    /** Reports a log at once. */
    public static void c(Log log) {
        write("now", log);
    }

    private static void write(String mode, Log log) {
        android.util.Log.d("Babel", mode + (started ? "" : " (not started)") + " " + log.reportChannel + " " + log.tag + " " + log.details);
    }
}
