/*
 * Envelope pairing an int code and a message with a ZaltalinFlashBuySerialNoModule payload; @Keep
 * stops code shrinkers from removing or renaming the class and its members. getMsg returns "" in
 * place of null, while getData returns null until setData is called.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinFlashBuySerialNoResponse implements Serializable {

    private int code;
    private String msg = "";
    private ZaltalinFlashBuySerialNoModule data;

    public final int getCode() {
        return code;
    }

    public final void setCode(final int code) {
        this.code = code;
    }

    public final String getMsg() {
        return msg == null ? "" : msg;
    }

    public final void setMsg(String value) {
        this.msg = value;
    }

    public final ZaltalinFlashBuySerialNoModule getData() {
        return data;
    }

    public final void setData(final ZaltalinFlashBuySerialNoModule data) {
        this.data = data;
    }
}
