/*
 * Accumulates CPU readings for one page as a running mean and a maximum. It reports them under
 * "metrics" with the page name under "tags".
 */
package com.meituan.metrics.sampler.cpu;

import com.meituan.metrics.sampler.CpuMetric;

import org.json.JSONException;
import org.json.JSONObject;

public class CpuAverageMetric extends CpuMetric {

    /**
     * Starts at 0 and changes only through addSample, so a record with no samples reports 0.
     */
    private double average;
    private double max;
    private final String pageName;
    private int sampleCount;

    CpuAverageMetric(String pageName) {
        this.pageName = pageName;
    }

    void addSample(double value) {
        // Running mean without storing samples: after two samples averaging 10, adding 40 gives
        // (10*2+40)/3 = 20.
        average = (average * sampleCount + value) / (sampleCount + 1);
        // max starts at 0, so it stays 0 unless some sample is positive.
        if (max < value) {
            max = value;
        }
        sampleCount++;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public double getValue() {
        return average;
    }

    @Override
    public void fillJson(JSONObject json) throws JSONException {
        JSONObject metricJson = new JSONObject();
        JSONObject tagJson = new JSONObject();
        metricJson.put("mobile.cpu.avg", decimalFormat.format(average));
        metricJson.put("mobile.cpu.max", decimalFormat.format(max));
        tagJson.put("pageName", pageName);
        json.put("metrics", metricJson);
        json.put("tags", tagJson);
    }

    @Override
    public String getName() {
        return "mobile.cpu.avg";
    }
}
