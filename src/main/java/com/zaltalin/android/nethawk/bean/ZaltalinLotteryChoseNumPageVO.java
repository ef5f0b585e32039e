/*
 * Holds an int count, a chosen-number string, a long countdown, a nested ZaltalinLotteryLockBtnVO
 * and two text fields in one serializable bean. The string getters map null to the empty string.
 * The nested button object is returned as stored and is null until setChoseBtn is called. Numeric
 * fields start at 0.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinLotteryChoseNumPageVO implements Serializable {
    private int canChooseNum;
    private String choseNumber = "";
    /**
     * A long, so values beyond the int range fit. This class sets no unit for it, and 0 is both
     * the default and an accepted value.
     */
    private long countDown;
    private ZaltalinLotteryLockBtnVO choseBtn;
    private String tips = "";
    private String countDownAlert = "";

    public final int getCanChooseNum() {
        return this.canChooseNum;
    }

    public final void setCanChooseNum(int canChooseNum) {
        this.canChooseNum = canChooseNum;
    }

    public final String getChoseNumber() {
        String result = this.choseNumber;
        if(this.choseNumber == null) {
            result = "";
        }

        return result;
    }

    public final void setChoseNumber(String value) {
        this.choseNumber = value;
    }

    public final long getCountDown() {
        return this.countDown;
    }

    public final void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public final ZaltalinLotteryLockBtnVO getChoseBtn() {
        // May return null; call getBtnStatus or getBtnText on the result only after a null check.
        return this.choseBtn;
    }

    public final void setChoseBtn(ZaltalinLotteryLockBtnVO choseBtn) {
        this.choseBtn = choseBtn;
    }

    public final String getTips() {
        String result = this.tips;
        if(this.tips == null) {
            result = "";
        }

        return result;
    }

    public final void setTips(String value) {
        this.tips = value;
    }

    public final String getCountDownAlert() {
        String result = this.countDownAlert;
        if(this.countDownAlert == null) {
            result = "";
        }

        return result;
    }

    public final void setCountDownAlert(String value) {
        this.countDownAlert = value;
    }
}
