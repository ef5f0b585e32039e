// Stand-in for the code-log library's settings: logcat and file appenders, files of 1 MB, five kept.
package com.dianping.log.util;

public class LogConfig {
    private static final LogConfig CURRENT = new LogConfig();

    public static LogConfig current() {
        return CURRENT;
    }

    /** 0 logcat, 1 file. */
    public static int[] appenderTypes() {
        return new int[]{0, 1};
    }

    public static String infoLevel() {
        return "info";
    }

    public static String errorLevel() {
        return "error";
    }

    public static boolean isCleanupEnabled() {
        return true;
    }

    public long maxFileBytes() {
        return 1024 * 1024;
    }

    public int maxFileCount() {
        return 5;
    }
}
