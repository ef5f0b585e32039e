/*
 * Holds one tab entry: an int type, a tab name and an unread count, all stored as given.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinMsgTabVO implements Serializable {
    private int msgType;

    private String tabName = "";
    /**
     * No lower bound is applied, so a negative count passed to setUnreadNum is stored and returned
     * unchanged. An unset count reads 0.
     */
    private int unreadNum;

    public final int getMsgType() {
        return this.msgType;
    }

    public final String getTabName() {
        return this.tabName == null ? "" : this.tabName;
    }

    public final int getUnreadNum() {
        return this.unreadNum;
    }

    public final void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public final void setTabName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.tabName = value;
    }

    public final void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
