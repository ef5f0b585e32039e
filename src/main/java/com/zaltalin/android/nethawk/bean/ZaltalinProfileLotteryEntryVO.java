/*
 * Describes a lottery entry block: button text and link, participant count and draw time as
 * strings, a list of lock strings, a highlight day number and a show flag. String and list fields
 * start empty, and their getters replace null with an empty value. The int and boolean fields
 * default to zero and false. Setters for reference-typed fields throw on null, while the int and
 * boolean setters accept any value.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinProfileLotteryEntryVO implements Serializable {

    private String btnUrl = "";

    /**
     * Stored as a string rather than a number, so any counting or comparison needs parsing by the
     * caller.
     */
    private String participateCount = "";

    private String lotteryTime = "";

    private String btnText = "";

    /**
     * When non-null, the getter returns this same list, so changes made through it show up in this
     * object.
     */
    private List<String> lockList = new ArrayList<>();

    /**
     * No range check; whatever int is set is returned as it is, and zero is the default.
     */
    private int highlightDay;

    /**
     * getShowModule returns false until this is set.
     */
    private boolean showModule;

    // <editor-fold desc="withNull">
    public final String getBtnText() {
        return this.btnText == null ? "": this.btnText;
    }

    public final String getBtnUrl() {
        return this.btnUrl == null ? "": this.btnUrl;
    }

    public final int getHighlightDay() {
        return this.highlightDay;
    }

    public final List<String> getLockList() {
        // A null field yields a fresh empty list on each call, so items added to it are lost.
        return this.lockList == null ? new ArrayList<>(): this.lockList;
    }

    public final String getLotteryTime() {
        return this.lotteryTime == null ? "": this.lotteryTime;
    }

    public final String getParticipateCount() {
        return this.participateCount == null ? "": this.participateCount;
    }

    public final boolean getShowModule() {
        return this.showModule;
    }

    public final void setBtnText(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.btnText = value;
    }

    public final void setBtnUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.btnUrl = value;
    }

    public final void setHighlightDay(int value) {
        this.highlightDay = value;
    }

    public final void setLockList(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.lockList = value;
    }

    public final void setLotteryTime(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.lotteryTime = value;
    }

    public final void setParticipateCount(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.participateCount = value;
    }

    public final void setShowModule(boolean value) {
        this.showModule = value;
    }
    // </editor-fold>

}
