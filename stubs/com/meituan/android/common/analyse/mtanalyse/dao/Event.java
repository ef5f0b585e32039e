// Stand-in for the analytics SDK's stored event row: name, JSON value, time in seconds, place and sequence number.
package com.meituan.android.common.analyse.mtanalyse.dao;

public class Event {
    private String nm;
    private String val;
    private Integer tm;
    private String loc;
    private Long seq;

    public String getNm() {
        return nm;
    }

    public String getVal() {
        return val;
    }

    public Integer getTm() {
        return tm;
    }

    public String getLoc() {
        return loc;
    }

    public Long getSeq() {
        return seq;
    }
}
