/*
 * Describes one entry by an int id, a text, a boolean today flag and an int status, in a
 * serializable bean. All primitives default to 0 or false. Only lockText has a null guard,
 * returning "" when the field is null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinLotteryLockVO implements Serializable {
    private int lockDayId;
    private String lockText = "";
    private boolean today;
    /**
     * Plain int with no range check; 0 on a new instance.
     */
    private int lockStatus;

    public final int getLockDayId() {
        return this.lockDayId;
    }

    public final void setLockDayId(int lockDayId) {
        this.lockDayId = lockDayId;
    }

    public final String getLockText() {
        String result = this.lockText;
        if(this.lockText == null) {
            result = "";
        }

        return result;
    }

    public final void setLockText(String value) {
        this.lockText = value;
    }

    public final boolean getToday() {
        return this.today;
    }

    public final void setToday(boolean today) {
        this.today = today;
    }

    public final int getLockStatus() {
        return this.lockStatus;
    }

    public final void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }
}
