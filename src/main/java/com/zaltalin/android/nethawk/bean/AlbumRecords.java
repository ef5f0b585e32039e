/*
 * Serializable response wrapper holding an int code, a message and an AlbumData payload. The
 * message starts as "", rejects null in its setter and reads back as "" if null. data starts null
 * and is unchecked, so test getData before use.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class AlbumRecords implements Serializable {
    private int code;
    private AlbumData data;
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

    public final AlbumData getData() {
        return this.data;
    }

    public final void setData(AlbumData albumData) {
        this.data = albumData;
    }
}
