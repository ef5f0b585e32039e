/*
 * Holds three strings, code, codeDisplay and name, each starting as "" and read back as "" if the
 * field is ever null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinMobileNoIcpVo implements Serializable {

    private String code = "";

    private String codeDisplay = "";

    private String name = "";

    public final String getCode() {
        return this.code == null ? "" : this.code;
    }

    public final String getCodeDisplay() {
        return this.codeDisplay == null ? "" : this.codeDisplay;
    }

    public final String getName() {
        return this.name == null ? "" : this.name;
    }

    /**
     * Each setter here passes its argument to Intrinsics.checkParameterIsNotNull, which throws on
     * null before the field is assigned, so a failed call leaves the old value in place.
     */
    public final void setCode(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.code = value;
    }

    public final void setCodeDisplay(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.codeDisplay = value;
    }

    public final void setName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.name = value;
    }
}
