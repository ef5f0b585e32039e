// Stand-in for the metrics SDK's clock helpers.
package com.meituan.metrics.util;

import java.util.Calendar;

public class DateUtil {
    public static long now() {
        return System.currentTimeMillis();
    }

    /** Today as the number yyyyMMdd, e.g. 20241231. */
    public static long getToday() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000L + (c.get(Calendar.MONTH) + 1) * 100L + c.get(Calendar.DAY_OF_MONTH);
    }
}
