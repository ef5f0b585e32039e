package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import d.d.b.j;

import java.io.Serializable;

/**
 * All three strings start as "", and their getters turn a null field into "", so reads never
 * return null.
 */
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

    public final void setCode(String value) {
        // value goes through j.b before it is stored.
        j.b(value, "value");
        this.code = value;
    }

    public final void setCodeDisplay(String value) {
        j.b(value, "value");
        this.codeDisplay = value;
    }

    public final void setName(String value) {
        j.b(value, "value");
        this.name = value;
    }
}
