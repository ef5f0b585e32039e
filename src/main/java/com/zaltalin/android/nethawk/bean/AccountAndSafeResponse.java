/*
 * Serializable response wrapper pairing an int code and a message with an AccountAndSafe payload.
 * msg starts as "", its setter rejects null and its getter maps null to "". data has no default
 * and no check, so getData can return null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class AccountAndSafeResponse implements Serializable {
    private int code;
    private AccountAndSafe data;
    private String msg = "";

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final AccountAndSafe getData() {
        return this.data;
    }

    public final void setData(AccountAndSafe accountAndSafe) {
        this.data = accountAndSafe;
    }
}
