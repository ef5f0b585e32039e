// Stand-in for the statistics SDK's report counter: counts written events and saves the count.
package com.meituan.android.common.statistics.report;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

public class ReportStrategyController {
    private static final AtomicLong sCounter = new AtomicLong(-1);

    private static void load(Context context) {
        if (sCounter.get() < 0) {
            sCounter.compareAndSet(-1, context.getSharedPreferences("statistics_report", Context.MODE_PRIVATE).getLong("event_counter", 0));
        }
    }

    public static long increaseCounter(Context context) {
        load(context);
        return sCounter.incrementAndGet();
    }

    public static void saveCounterToCache(Context context) {
        load(context);
        context.getSharedPreferences("statistics_report", Context.MODE_PRIVATE).edit().putLong("event_counter", sCounter.get()).apply();
    }
}
