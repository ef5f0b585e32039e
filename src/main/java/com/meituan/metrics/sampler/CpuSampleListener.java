package com.meituan.metrics.sampler;

/**
 * Callbacks for a single CPU sample, a peak value and an average.
 */
public interface CpuSampleListener {
    void onSample(double value);

    void onPeak(double value);

    void onAverage(double value);
}
