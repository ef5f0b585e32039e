/*
 * Holds one flash-buy serial-number entry: an int type, four string fields and a list of rule
 * strings, each with a getter and setter. The string getters turn a stored null into "", so
 * callers can skip null checks, but the setters store null as given.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinFlashBuySerialNoVo implements Serializable {

    private int type;
    private String status = "";
    private String endDate = "";
    private String text = "";
    private String value = "";
    private List<String> ruleList = new ArrayList();

    public final int getType() {
        return type;
    }

    public final void setType(final int type) {
        this.type = type;
    }

    public final String getStatus() {
        return status == null ? "" : status;
    }

    public final void setStatus(String value) {
        this.status = value;
    }

    public final String getEndDate() {
        return endDate == null ? "" : endDate;
    }

    public final void setEndDate(String value) {
        this.endDate = value;
    }

    public final String getText() {
        return text == null ? "" : text;
    }

    public final void setText(String value) {
        this.text = value;
    }

    public final String getValue() {
        return value == null ? "" : value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * When ruleList is null this returns a new empty list that is not stored, so items added to it
     * are lost. Otherwise it returns the field itself, and changes made through it show up in this
     * object.
     */
    public final List<String> getRuleList() {
        return ruleList == null ? (List<String>) new ArrayList() : ruleList;
    }

    public final void setRuleList(List<String> value) {
        this.ruleList = value;
    }
}
