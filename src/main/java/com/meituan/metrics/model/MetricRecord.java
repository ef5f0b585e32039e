/*
 * Base for a metric record that stamps its creation time and serialises to JSON. toJson writes the
 * type and timestamp, then lets the subclass add its own fields.
 */
package com.meituan.metrics.model;

import com.meituan.metrics.util.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指标记录的基类, 通过 toJson() 输出为 JSON
 */
public abstract class MetricRecord {
    /**
     * Taken once at construction, so "ts" is when the record was created, not when it is
     * serialised.
     */
    private long timestamp;

    public MetricRecord() {
        timestamp = DateUtil.now();
    }

    public abstract String getType();

    public abstract String getName();

    public abstract double getValue();

    public abstract String getPageName();

    protected abstract void fillJson(JSONObject json) throws JSONException;

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", getType());
            json.put("ts", timestamp);
            fillJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public boolean isReportable() {
        return true;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
