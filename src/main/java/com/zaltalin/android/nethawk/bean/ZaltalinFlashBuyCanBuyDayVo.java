/*
 * Pairs a date, kept as an unparsed string, with an int count num that defaults to 0. The date
 * getter returns "" in place of null, and its setter throws on null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinFlashBuyCanBuyDayVo implements Serializable {

    private String date = "";
    private int num;

    public final String getDate() {
        String string = this.date;
        return string != null ? string : "";
    }

    public final void setDate(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.date = value;
    }

    public final int getNum() {
        return this.num;
    }

    public final void setNum(int value) {
        this.num = value;
    }
}
