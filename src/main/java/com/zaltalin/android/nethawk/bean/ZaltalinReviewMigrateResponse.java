/*
 * Reply envelope for the migration request, whose data is a plain int rather than a nested module.
 * An unset data or code therefore reads as 0 and can never be null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * @filename ZaltalinReviewMigrateResponse
 * @description 点评列表迁移请求响应
 */
@Keep
public final class ZaltalinReviewMigrateResponse implements Serializable {
    private int code;
    private String msg = "";
    private int data;

    public final int getCode() {
        return this.code;
    }

    public final String getMsg() {
        // Returns "" instead of null. setMsg throws on null, so only a write that skips it can
        // leave msg null.
        return (msg != null) ? msg : "";
    }

    public final int getData() {
        return this.data;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        msg = value;
    }

    public final void setData(int data) {
        this.data = data;
    }
}
