/*
 * Wraps a friend search response made of a code, a message, a success flag and a
 * SearchFbFriendInfo payload. Only the message is guarded against null, so getData can return
 * null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class SearchFbFriendResponse implements Serializable {

    private SearchFbFriendInfo data;
    private int code;
    private String msg = "";
    /**
     * Stored separately from code; nothing here derives one from the other, so callers may need to
     * check both.
     */
    private boolean success;

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final SearchFbFriendInfo getData() {
        return this.data;
    }

    public final void setData(SearchFbFriendInfo data) {
        this.data = data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setMsg(String value) {
        this.msg = value;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
