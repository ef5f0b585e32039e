/*
 * Static wrappers over android.util.Log at debug, info and error level; log and debug called
 * without a tag both use the default tag.
 */
package tw.com.zaltalin.android.custom.tracking;

import android.util.Log;

/**
 * The app's log lines, each under a tag ("zaltalin" unless one is given). The *$default forms
 * take a bit mask whose set bits select the arguments replaced by their defaults.
 */
public final class Logger {
    private static final String TAG = "zaltalin";

    private Logger() {
    }

    public static void log(String message) {
        log(message, TAG);
    }

    public static void log(String message, String tag) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void log$default(String message, String tag, int mask, Object marker) {
        // Bit 2 selects the tag: mask 2 logs under "zaltalin", and mask 0 logs under the given
        // tag.
        log(message, (mask & 2) != 0 ? TAG : tag);
    }

    public static void debug(String message) {
        log(message, TAG);
    }

    public static void info(String message, String tag) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String message) {
        error(message, TAG);
    }

    public static void error(String message, String tag) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error$default(String message, String tag, int mask, Object marker) {
        // Applies the same mask rule as log$default, at error level.
        error(message, (mask & 2) != 0 ? TAG : tag);
    }
}
