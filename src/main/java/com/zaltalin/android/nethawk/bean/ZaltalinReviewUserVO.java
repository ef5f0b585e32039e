/*
 * Holds one user's id, name, profile URL and avatar string, with string getters that give "" for
 * null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewUserVO implements Serializable {

    /**
     * A long that stays 0 until setUserId is called.
     */
    private long userId;
    private String userName = "";
    private String profileUrl = "";
    private String avatar = "";

    public final long getUserId() {
        return userId;
    }

    public final void setUserId(long v) {
        userId = v;
    }

    public final String getUserName() {
        return userName == null ? "" : userName;
    }

    public final void setUserName(String v) {
        userName = v;
    }

    public final String getProfileUrl() {
        return profileUrl == null ? "" : profileUrl;
    }

    public final void setProfileUrl(String v) {
        profileUrl = v;
    }

    public final String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    /**
     * Stores the argument as given; a null stored here is masked only when read through getAvatar.
     */
    public final void setAvatar(String v) {
        avatar = v;
    }
}
