/*
 * Holds one dish entry of name, picture and price, all as strings starting at "". Each getter
 * falls back to "" if its field became null by a path that skips the setters, and each setter
 * throws on null, so callers always read a non-null string.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDishAddItemVO implements Serializable {

    private String dishName = "";
    private String dishPic = "";
    /**
     * Price is kept as text, not a number, so any parsing or formatting is left to the caller.
     */
    private String dishPrice = "";

    public final String getDishName() {
        String string = this.dishName;
        return string != null ? string : "";
    }

    public final void setDishName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.dishName = value;
    }

    public final String getDishPic() {
        String string = this.dishPic;
        return string != null ? string : "";
    }

    public final void setDishPic(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.dishPic = value;
    }

    public final String getDishPrice() {
        String string = this.dishPrice;
        return string != null ? string : "";
    }

    public final void setDishPrice(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.dishPrice = value;
    }
}
