/*
 * Plain data holder for an error report whose public fields are set once by the constructor. The
 * Keep annotation stops the shrinker from removing or renaming the class, so the field names stay
 * intact wherever they are read by name. The constructor does not set dynamicMetric, so it stays
 * null until assigned. DynamicMetric holds two int counts that default to 0.
 */
package com.meituan.android.mrn.monitor;

import android.support.annotation.Keep;

@Keep
public class MRNErrorRequest {
    public String project;
    public String pageUrl;
    public String resourceUrl;
    public String category;
    public String sec_category;
    public String level;
    public String region;
    public String network;
    public String container;
    public String os;
    public String unionId;
    public String timestamp;
    public String content;
    public DynamicMetric dynamicMetric;

    public MRNErrorRequest(String project, String pageUrl, String resourceUrl, String category, String sec_category, String level, String region, String network, String container, String os, String unionId, String timestamp, String content) {
        this.project = project;
        this.pageUrl = pageUrl;
        this.resourceUrl = resourceUrl;
        this.category = category;
        this.sec_category = sec_category;
        this.level = level;
        this.region = region;
        this.network = network;
        this.container = container;
        this.os = os;
        this.unionId = unionId;
        this.timestamp = timestamp;
        this.content = content;
    }

    public static class DynamicMetric {
        public int colNum;
        public int rowNum;
    }
}
