/*
 * Holds a serializable page of lottery lock data: an optional button object, a list of lock
 * entries and a tips string. The list and tips getters never return null. They fall back to a new
 * empty list or "", while getLockBtn returns whatever was set, null included.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinLotteryUnlockPageVO implements Serializable {
    /**
     * Starts null, and setLockBtn accepts null, so callers must check getLockBtn before use.
     */
    private ZaltalinLotteryLockBtnVO lockBtn;

    private List<ZaltalinLotteryLockVO> lockList = (List) new ArrayList();

    private String lotteryTips = "";

    public final ZaltalinLotteryLockBtnVO getLockBtn() {
        return this.lockBtn;
    }

    public final List<ZaltalinLotteryLockVO> getLockList() {
        return this.lockList == null ? (List) new ArrayList() : this.lockList;
    }

    public final String getLotteryTips() {
        return this.lotteryTips == null ? "" : this.lotteryTips;
    }

    public final void setLockBtn(ZaltalinLotteryLockBtnVO lockBtn) {
        this.lockBtn = lockBtn;
    }

    public final void setLockList(List<ZaltalinLotteryLockVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.lockList = value;
    }

    public final void setLotteryTips(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.lotteryTips = value;
    }
}
