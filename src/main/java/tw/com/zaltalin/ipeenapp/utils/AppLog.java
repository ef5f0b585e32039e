/*
 * Thin wrappers over android.util.Log that turn every message into a string first, plus one error
 * form that logs a throwable under the fixed tag.
 */
package tw.com.zaltalin.ipeenapp.utils;

import android.util.Log;

/**
 * 應用程式記錄
 */
public class AppLog {

    private static final String TAG = "ZaltalinApp";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so a missing message is still
        // logged.
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void e(Throwable tr) {
        // Uses the throwable's toString as the message and logs its stack trace under TAG.
        Log.e(TAG, String.valueOf(tr), tr);
    }
}
