/*
 * Static logging facade that formats a message and passes it to a LogPrinter. Each public method
 * first falls back to DefaultLogger, which writes to android.util.Log. Within this class
 * currentLogger is only ever assigned that default.
 */
package com.meituan.android.mrn.utils;

import android.util.Log;

/**
 * MRN 日志
 */
public final class MRNLog {

    private static final LogPrinter defaultLogger = new DefaultLogger();
    private static LogPrinter currentLogger;

    public static void debug(String format, Object... args) {
        if (currentLogger == null) {
            currentLogger = defaultLogger;
        }
        // Every call passes the same fixed tag to the printer.
        currentLogger.debug("", format, args);
    }

    public static void info(String format, Object... args) {
        if (currentLogger == null) {
            currentLogger = defaultLogger;
        }
        currentLogger.info("", format, args);
    }

    public static void error(String format, Object... args) {
        if (currentLogger == null) {
            currentLogger = defaultLogger;
        }
        currentLogger.error("", format, args);
    }

    /**
     * 日志格式化打印
     */
    interface LogPrinter {
        void debug(String tag, String msg, Object... args);

        void info(String tag, String msg, Object... args);

        void error(String tag, String msg, Object... args);
    }

    /**
     * 默认日志实现
     */
    private static final class DefaultLogger implements LogPrinter {

        @Override
        public void debug(String tag, String msg, Object... args) {
            // Formatting is skipped only when args is null. A call with no extra arguments passes
            // an empty array, so String.format still runs on the message.
            msg = args == null ? msg : String.format(msg, args);
            Log.d(tag, msg);
        }

        @Override
        public void info(String tag, String msg, Object... args) {
            msg = args == null ? msg : String.format(msg, args);
            Log.i(tag, msg);
        }

        @Override
        public void error(String tag, String msg, Object... args) {
            msg = args == null ? msg : String.format(msg, args);
            Log.e(tag, msg);
        }
    }

}
