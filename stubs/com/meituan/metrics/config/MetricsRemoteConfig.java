// Stand-in for the metrics SDK's server-set report limits.
package com.meituan.metrics.config;

import java.util.List;
import java.util.Map;

public class MetricsRemoteConfig {
    public int dayLimit;
    public int dayLimitPerPage;
    public List<NormalRanges> normalRanges;

    /** Value ranges of named metrics: [low, high] a name. */
    public static class NormalRanges {
        public Map<String, double[]> ranges;

        /** 0 inside the metric's range, -1 below, 1 above; -2 for a metric with no range. */
        public int getRange(String name, double value) {
            double[] range = ranges == null ? null : ranges.get(name);
            if (range == null || range.length < 2) {
                return -2;
            }
            return value < range[0] ? -1 : value > range[1] ? 1 : 0;
        }
    }
}
