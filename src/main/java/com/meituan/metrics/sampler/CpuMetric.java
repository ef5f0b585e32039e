/*
 * Shared CPU record base that also captures a start time at construction and supplies "default"
 * for type and name.
 */
package com.meituan.metrics.sampler;

import com.meituan.metrics.model.MetricRecord;
import com.meituan.metrics.util.DateUtil;

import java.text.DecimalFormat;

public abstract class CpuMetric extends MetricRecord {

    public long startTime;
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 20.0 formats as "20".
     */
    protected static final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public CpuMetric() {
        startTime = DateUtil.now();
    }

    @Override
    public String getType() {
        return "default";
    }

    @Override
    public String getName() {
        return "default";
    }
}
