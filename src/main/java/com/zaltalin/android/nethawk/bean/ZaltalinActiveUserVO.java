/*
 * Holds a boolean active-user flag with description and icon strings. Both string getters return
 * an empty string when their field is null, and both setters reject null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinActiveUserVO implements Serializable {

    /**
     * False until set, so a value never filled in reads the same as an explicit false.
     */
    private boolean activeUser;
    private String desc = "";
    private String icon = "";

    public final boolean getActiveUser() {
        return this.activeUser;
    }

    public final String getDesc() {
        String desc = this.desc;
        return desc == null ? "" : desc;
    }

    /**
     * Falls back to an empty string rather than null, so callers need no null check.
     */
    public final String getIcon() {
        String icon = this.icon;
        return icon == null ? "" : icon;
    }

    public final void setActiveUser(boolean activeUser) {
        this.activeUser = activeUser;
    }

    public final void setDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.desc = value;
    }

    public final void setIcon(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.icon = value;
    }
}
