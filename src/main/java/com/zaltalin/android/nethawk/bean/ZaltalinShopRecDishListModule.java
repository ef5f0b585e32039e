/*
 * Wraps a reply that carries a ZaltalinShopRecDishListVO as data, together with an int code and a
 * msg string, in the same code/data/msg layout as the comment response beans here. data starts
 * null and may be returned as null, while msg starts empty, its setter throws on null and its
 * getter turns null into an empty string.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinShopRecDishListModule implements Serializable {

    private int code;

    private ZaltalinShopRecDishListVO data;

    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final ZaltalinShopRecDishListVO getData() {
        return this.data;
    }

    public final String getMsg() {
        String msgOrEmptyString = this.msg;
        return msgOrEmptyString == null ? "" : msgOrEmptyString;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(ZaltalinShopRecDishListVO zaltalinShopRecDishListVO) {
        this.data = zaltalinShopRecDishListVO;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.msg = value;
    }

}
