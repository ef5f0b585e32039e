// Stand-in for the metrics SDK's local limits.
package com.meituan.metrics.config;

public class MetricsConfig {
    /** Crashes kept in the cache. */
    public int getMaxCrashes() {
        return 10;
    }

    /** Crashes read back for a report. */
    public int getLatestLimit() {
        return 5;
    }
}
