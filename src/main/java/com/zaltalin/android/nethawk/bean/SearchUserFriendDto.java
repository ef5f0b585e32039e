/*
 * Holds one user search result: a nickname, a profile page link, a profile photo link, a
 * description and an int userId. Each String getter returns an empty string when its field is
 * null, and userId reads 0 until set.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class SearchUserFriendDto implements Serializable {

    private String nickName = "";
    private String userProfileUrl = "";
    private String profilePhotoUrl = "";
    private String desc = "";
    /**
     * A plain int, so ids above 2147483647 cannot be stored here, unlike the long photo ids in
     * PhotoOverview.
     */
    private int userId;

    public final String getNickName() {
        return this.nickName == null ? "" : this.nickName;
    }

    public final void setNickName(String value) {
        this.nickName = value;
    }

    public final String getUserProfileUrl() {
        return this.userProfileUrl == null ? "" : this.userProfileUrl;
    }

    public final void setUserProfileUrl(String value) {
        this.userProfileUrl = value;
    }

    public final String getProfilePhotoUrl() {
        return this.profilePhotoUrl == null ? "" : this.profilePhotoUrl;
    }

    public final void setProfilePhotoUrl(String value) {
        this.profilePhotoUrl = value;
    }

    /**
     * No length or format check is applied; any string, including an empty one, is stored as
     * given.
     */
    public final String getDesc() {
        return this.desc == null ? "" : this.desc;
    }

    public final void setDesc(String value) {
        this.desc = value;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }
}
