/*
 * Copies a stored Event into a flat wrapper. The event's JSON value string becomes a key-to-value
 * map, and a missing timestamp is filled in as the current time in seconds.
 */
package com.meituan.android.common.analyse.mtanalyse.bean;

import android.text.TextUtils;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EventWrapper {

    /**
     * 事件名称
     */
    private String nm;
    /**
     * 事件时间
     */
    private int tm;
    /**
     * 事件发生位置
     */
    private String loc;

    /**
     * 值
     */
    private HashMap<String, Object> val;

    /**
     * 序列号
     */
    private Long seq;

    public EventWrapper(Event event) {
        this.setNm(event.getNm());
        this.setVal(event.getVal());
        // A null event time becomes the current Unix time in seconds, so 1700000000123 ms is
        // stored as 1700000000.
        this.setTm(event.getTm() == null ? (int) (System.currentTimeMillis() / 1000) : event.getTm());
        this.setLoc(event.getLoc());
        this.setSeq(event.getSeq());
    }

    public String getLoc() {
        return loc;
    }

    public String getNm() {
        return nm;
    }

    public Long getSeq() {
        return seq;
    }

    public int getTm() {
        return tm;
    }

    public HashMap<String, Object> getVal() {
        return val;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    /**
     * val is replaced with a fresh map before anything else, so a null, empty or malformed string
     * leaves an empty map rather than null or the previous values. Copied values keep their JSON
     * types, so a nested object stays a JSONObject.
     */
    public void setVal(String val) {
        this.val = new HashMap<String, Object>();
        if (TextUtils.isEmpty(val)) return;
        try {
            JSONObject realVal = new JSONObject(val);
            Iterator<String> iterator = realVal.keys();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    this.val.put(key, realVal.get(key));
                }
            }
        } catch (JSONException e2) {
            // malformed JSON is ignored
        }
    }
}
