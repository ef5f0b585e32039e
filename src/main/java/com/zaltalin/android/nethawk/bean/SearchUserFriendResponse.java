/*
 * Wraps a user search response made of a code, a message and a SearchUserFriendInfo payload. The
 * message getter returns an empty string for null, but getData returns null when no payload is
 * set.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class SearchUserFriendResponse implements Serializable {

    private SearchUserFriendInfo data;
    private int code;
    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final SearchUserFriendInfo getData() {
        return this.data;
    }

    public final void setData(SearchUserFriendInfo data) {
        this.data = data;
    }

    public final String getMsg() {
        return this.msg == null ? "" : this.msg;
    }

    public final void setMsg(String value) {
        this.msg = value;
    }
}
