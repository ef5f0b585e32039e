/*
 * Collects one page state: an int id, a count kept as a string, an int type, a boolean flag, a
 * share URL, and two nested objects, ZaltalinLotteryUnlockPageVO and
 * ZaltalinLotteryChoseNumPageVO. Strings come back as "" when null. The nested objects come back
 * as stored and can be null. Nothing here ties homepageType to which of the two is filled.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinLotteryHomePageVO implements Serializable {
    private int lottoId;
    /**
     * Held as a String, not a number, so any arithmetic needs parsing by the caller; a stored null
     * reads back as "".
     */
    private String participateCount = "";
    /**
     * Starts at 0; the class defines no constants or range checks for its values.
     */
    private int homepageType;
    private boolean hasTaskUnlockChance;
    private String shareUrl = "";
    private ZaltalinLotteryUnlockPageVO lockPage;
    private ZaltalinLotteryChoseNumPageVO choseNumPage;

    public final int getLottoId() {
        return this.lottoId;
    }

    public final void setLottoId(int lottoId) {
        this.lottoId = lottoId;
    }

    public final String getParticipateCount() {
        String result = this.participateCount;
        if(this.participateCount == null) {
            result = "";
        }

        return result;
    }

    public final void setParticipateCount(String value) {
        this.participateCount = value;
    }

    public final int getHomepageType() {
        return this.homepageType;
    }

    public final void setHomepageType(int homepageType) {
        this.homepageType = homepageType;
    }

    public final boolean getHasTaskUnlockChance() {
        return this.hasTaskUnlockChance;
    }

    public final void setHasTaskUnlockChance(boolean hasTaskUnlockChance) {
        this.hasTaskUnlockChance = hasTaskUnlockChance;
    }

    public final String getShareUrl() {
        String result = this.shareUrl;
        if(this.shareUrl == null) {
            result = "";
        }

        return result;
    }

    public final void setShareUrl(String value) {
        this.shareUrl = value;
    }

    public final ZaltalinLotteryUnlockPageVO getLockPage() {
        return this.lockPage;
    }

    public final void setLockPage(ZaltalinLotteryUnlockPageVO lockPage) {
        this.lockPage = lockPage;
    }

    public final ZaltalinLotteryChoseNumPageVO getChoseNumPage() {
        return this.choseNumPage;
    }

    public final void setChoseNumPage(ZaltalinLotteryChoseNumPageVO choseNumPage) {
        this.choseNumPage = choseNumPage;
    }
}
