/*
 * Envelope of an int code, a message and a ZaltalinIndexLottoEntryVO payload. code starts at 0 and
 * msg at "". getMsg maps a stored null to "", whereas getData returns whatever was set, null
 * included.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinIndexLottoEntryModule implements Serializable {

    private int code;
    private String msg = "";
    private ZaltalinIndexLottoEntryVO data;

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

    public final ZaltalinIndexLottoEntryVO getData() {
        return data;
    }

    public final void setData(final ZaltalinIndexLottoEntryVO data) {
        this.data = data;
    }
}
