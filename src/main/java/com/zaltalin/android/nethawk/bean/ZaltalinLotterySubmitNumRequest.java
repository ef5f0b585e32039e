/*
 * Carries a list of number strings and an int id to be sent together. A new instance starts with
 * an empty list and id 0.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinLotterySubmitNumRequest implements Serializable {
    private List<String> choseNumber = new ArrayList<>();
    private int lottoId;

    public final List<String> getChoseNumber() {
        // Returns the stored list itself, so adding to it fills this request. After
        // setChoseNumber(null), additions go to a throwaway list instead.
        List<String> result = this.choseNumber;
        if(this.choseNumber == null) {
            result = new ArrayList<>();
        }

        return result;
    }

    public final void setChoseNumber(List<String> value) {
        this.choseNumber = value;
    }

    public final int getLottoId() {
        return this.lottoId;
    }

    public final void setLottoId(int lottoId) {
        this.lottoId = lottoId;
    }
}
