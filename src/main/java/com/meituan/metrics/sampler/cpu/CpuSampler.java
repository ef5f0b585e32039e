/*
 * Samples this process's CPU usage while a page is shown. start opens a CpuAverageMetric for the
 * activity's page, and each sample call feeds one reader value into it. stop hands the record to
 * ReportLimiter and clears it.
 */
package com.meituan.metrics.sampler.cpu;

import android.app.Activity;

import com.meituan.metrics.Metrics;
import com.meituan.metrics.limiter.ReportLimiter;
import com.meituan.metrics.listener.ListenerRegistry;
import com.meituan.metrics.sampler.Sampler;
import com.meituan.metrics.util.PageNameUtils;

import java.io.FileNotFoundException;

/**
 * 不同的Android版本数据获取方案不同
 */
public class CpuSampler implements Sampler {
    private CpuReader reader;
    private double lastValue;
    private boolean failed = false;
    private CpuAverageMetric metric;

    public CpuSampler() {
        reader = CpuReaderFactory.createReader();
    }

    @Override
    public void sample() {
        // Once set, failed is never reset, so sampling stays off for this sampler's lifetime.
        if (failed) {
            return;
        }
        // Calls before start or after stop are ignored.
        if (metric == null) {
            return;
        }
        try {
            double result = reader.read();
            // A negative reading means the reader cannot produce data, so sampling stops for good
            // instead of recording a bad value.
            if (result < 0.0) { //stop reading
                failed = true;
                return;
            }
            lastValue = result;
            if (metric != null) {
                metric.addSample(lastValue);
            }
        } catch (Throwable e) {
            //FileNotFoundException
            if (e instanceof FileNotFoundException) {
                failed = true;
            }
            Metrics.reportError(e, 1, "metrics_cpu_sampler", false);
        }
    }


    @Override
    public void start(Activity activity) {
        metric = new CpuAverageMetric(PageNameUtils.getPageName(activity, ListenerRegistry.activityKey));
    }

    @Override
    public double getValue() {
        // Last successful reading, kept after stop.
        return lastValue;
    }

    @Override
    public void stop(Activity activity) {
        ReportLimiter.getInstance().report(metric);
        metric = null;
    }

}
