/*
 * Carries three strings for one entry: a picture URL, picture info text and a method text. Each
 * getter returns the empty string when its field is null. Each setter stores the given value
 * unchanged, null included.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinLotteryAwardIntroVO implements Serializable {
    private String awardPicUrl = "";
    private String awardPicInfo = "";
    private String awardMethod = "";

    public final String getAwardPicUrl() {
        // An unset or null URL yields "", so callers should test for emptiness rather than null
        // before loading it.
        String result = this.awardPicUrl;
        if(this.awardPicUrl == null) {
            result = "";
        }

        return result;
    }

    public final void setAwardPicUrl(String value) {
        this.awardPicUrl = value;
    }

    public final String getAwardPicInfo() {
        String result = this.awardPicInfo;
        if(this.awardPicInfo == null) {
            result = "";
        }

        return result;
    }

    public final void setAwardPicInfo(String value) {
        this.awardPicInfo = value;
    }

    public final String getAwardMethod() {
        String result = this.awardMethod;
        if(this.awardMethod == null) {
            result = "";
        }

        return result;
    }

    public final void setAwardMethod(String value) {
        this.awardMethod = value;
    }
}
