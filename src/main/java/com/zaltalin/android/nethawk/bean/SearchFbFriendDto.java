/*
 * Holds one friend search result: two nicknames (fbNickName and nickName), links to a profile
 * photo and a profile page, a description, an attention flag and an int userId. The String getters
 * never return null and fall back to an empty string. attention defaults to false and userId to 0.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class SearchFbFriendDto implements Serializable {

    /**
     * Kept apart from nickName; the class never copies one into the other, so either can be empty
     * while the other is filled.
     */
    private String fbNickName = "";
    private String profilePhotoUrl = "";
    private String userProfileUrl = "";
    private String nickName = "";
    /**
     * Defaults to false, so a record built without this flag reads as not set.
     */
    private boolean attention;
    private String desc = "";
    private int userId;

    public final String getFbNickName() {
        return this.fbNickName == null ? "" : this.fbNickName;
    }

    public final void setFbNickName(String value) {
        this.fbNickName = value;
    }

    public final String getProfilePhotoUrl() {
        return this.profilePhotoUrl == null ? "" : this.profilePhotoUrl;
    }

    public final void setProfilePhotoUrl(String value) {
        this.profilePhotoUrl = value;
    }

    public final String getUserProfileUrl() {
        return this.userProfileUrl == null ? "" : this.userProfileUrl;
    }

    public final void setUserProfileUrl(String value) {
        this.userProfileUrl = value;
    }

    public final String getNickName() {
        return this.nickName == null ? "" : this.nickName;
    }

    public final void setNickName(String value) {
        this.nickName = value;
    }

    public final boolean getAttention() {
        return this.attention;
    }

    public final void setAttention(boolean attention) {
        this.attention = attention;
    }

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
