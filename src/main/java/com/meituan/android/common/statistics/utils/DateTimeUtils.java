/*
 * Returns the epoch-millisecond timestamp of the latest midnight in UTC+8, found by taking seconds
 * modulo one day after an eight-hour shift.
 */
package com.meituan.android.common.statistics.utils;

public class DateTimeUtils {
    public static final long getMidNightTime() {
        long ts = System.currentTimeMillis() / 1000;
        long T_8H = 8 * 60 * 60;
        return (ts - (T_8H + ts) % (24 * 60 * 60)) * 1000;
    }
}
