/*
 * Pairs an int status with a button text string. The status is 0 until set and has no checked
 * range, and getBtnText returns "" for a null field.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinLotteryLockBtnVO implements Serializable {
    private int btnStatus;
    private String btnText = "";

    public final int getBtnStatus() {
        return this.btnStatus;
    }

    public final void setBtnStatus(int btnStatus) {
        this.btnStatus = btnStatus;
    }

    public final String getBtnText() {
        String result = this.btnText;
        if(this.btnText == null) {
            result = "";
        }

        return result;
    }

    public final void setBtnText(String value) {
        this.btnText = value;
    }
}
