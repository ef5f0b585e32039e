/*
 * Holds one message entry: six text fields, a long id and an int status. The text getters turn a
 * null field into "", so display code can use them without null checks. The id and status are
 * primitives that read 0 until set. The class is Serializable, and @Keep marks it to be kept
 * during code shrinking.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinMsgItemVO implements Serializable {

    private String msgContent = "";

    private String msgIconUrl = "";
    /**
     * A long, so ids beyond the int range fit. An unset id reads 0, which callers cannot tell
     * apart from a real id of 0.
     */
    private long msgId;

    private String msgPicUrl = "";
    /**
     * Stored as a raw int with no range check. Any value set comes back unchanged, and it reads 0
     * when never set.
     */
    private int msgStatus;

    private String msgTargetUrl = "";

    /**
     * The time is kept as text and never parsed, so its format is whatever the setter was given.
     */
    private String msgTime = "";

    private String msgTitle = "";

    public final String getMsgContent() {
        return this.msgContent == null ? "" : this.msgContent;
    }

    public final String getMsgIconUrl() {
        return this.msgIconUrl == null ? "" : this.msgIconUrl;
    }

    public final long getMsgId() {
        return this.msgId;
    }

    public final String getMsgPicUrl() {
        return this.msgPicUrl == null ? "" : this.msgPicUrl;
    }

    public final int getMsgStatus() {
        return this.msgStatus;
    }

    public final String getMsgTargetUrl() {
        return this.msgTargetUrl == null ? "" : this.msgTargetUrl;
    }

    public final String getMsgTime() {
        return this.msgTime == null ? "" : this.msgTime;
    }

    public final String getMsgTitle() {
        return this.msgTitle == null ? "" : this.msgTitle;
    }

    public final void setMsgContent(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msgContent = value;
    }

    public final void setMsgIconUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msgIconUrl = value;
    }

    public final void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public final void setMsgPicUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msgPicUrl = value;
    }

    public final void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public final void setMsgTargetUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msgTargetUrl = value;
    }

    public final void setMsgTime(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msgTime = value;
    }

    public final void setMsgTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msgTitle = value;
    }
}
