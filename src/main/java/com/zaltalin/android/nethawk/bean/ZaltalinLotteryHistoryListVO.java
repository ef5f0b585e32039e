/*
 * Pairs a list of ZaltalinLotteryAwardHistoryVO entries with a lastPage flag and a URL string as
 * one serializable page of results. lastPage is false on a new instance.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinLotteryHistoryListVO implements Serializable {
    private List<ZaltalinLotteryAwardHistoryVO> historyList = new ArrayList<>();
    private boolean lastPage;
    private String lottoOfficialUrl = "";

    public final List<ZaltalinLotteryAwardHistoryVO> getHistoryList() {
        // Returns the stored list by reference. A null field yields a fresh empty list that is not
        // kept, so appending to it has no effect on this object.
        List<ZaltalinLotteryAwardHistoryVO> result = this.historyList;
        if(this.historyList == null) {
            result = new ArrayList<>();
        }

        return result;
    }

    public final void setHistoryList(List<ZaltalinLotteryAwardHistoryVO> value) {
        this.historyList = value;
    }

    public final boolean getLastPage() {
        return this.lastPage;
    }

    public final void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public final String getLottoOfficialUrl() {
        String result = this.lottoOfficialUrl;
        if(this.lottoOfficialUrl == null) {
            result = "";
        }

        return result;
    }

    public final void setLottoOfficialUrl(String value) {
        this.lottoOfficialUrl = value;
    }
}
