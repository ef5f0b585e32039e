/*
 * Stores one history entry as an int id plus five strings, in a serializable bean kept by @Keep.
 * Every string getter falls back to the empty string when its field holds null, so display code
 * can concatenate or compare without null checks. The id is a plain int that reads 0 until set.
 * The strings are kept as given, with no parsing or format check.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinLotteryAwardHistoryVO implements Serializable {
    private int lottoId;
    private String choseNumber = "";
    private String lotteryNumber = "";
    private String lotteryTime = "";
    private String specialNumber = "";
    private String awardResult = "";

    public final int getLottoId() {
        return this.lottoId;
    }

    public final void setLottoId(int lottoId) {
        this.lottoId = lottoId;
    }

    public final String getChoseNumber() {
        // Returned exactly as stored; this class does no splitting or validation of the number
        // text.
        String result = this.choseNumber;
        if(this.choseNumber == null) {
            result = "";
        }

        return result;
    }

    public final void setChoseNumber(String value) {
        this.choseNumber = value;
    }

    public final String getLotteryNumber() {
        String result = this.lotteryNumber;
        if(this.lotteryNumber == null) {
            result = "";
        }

        return result;
    }

    public final void setLotteryNumber(String value) {
        this.lotteryNumber = value;
    }

    public final String getLotteryTime() {
        // Held as text rather than a date type, so no parsing or time-zone handling happens here.
        String result = this.lotteryTime;
        if(this.lotteryTime == null) {
            result = "";
        }

        return result;
    }

    public final void setLotteryTime(String value) {
        this.lotteryTime = value;
    }

    public final String getSpecialNumber() {
        String result = this.specialNumber;
        if(this.specialNumber == null) {
            result = "";
        }

        return result;
    }

    public final void setSpecialNumber(String value) {
        this.specialNumber = value;
    }

    public final String getAwardResult() {
        String result = this.awardResult;
        if(this.awardResult == null) {
            result = "";
        }

        return result;
    }

    public final void setAwardResult(String value) {
        this.awardResult = value;
    }
}
