/*
 * Describes one user in a follow list: a numeric id, photo and profile URLs, a nickname, a
 * description and an attention flag. Text getters map a null field to "" and text setters throw on
 * null, so reads of text never yield null. The attention flag defaults to false and userId
 * defaults to 0.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class UserAttentionInfo implements Serializable {

    private int userId;
    private String profilePhotoUrl = "";
    private String userProfileUrl = "";
    private String nickName = "";
    private boolean attention;
    private String desc = "";

    public final boolean getAttention() {
        return attention;
    }

    /**
     * A null desc can only come from filling the field without going through setDesc, such as
     * reflective field access. This getter hides that case behind "".
     */
    public final String getDesc() {
        return desc == null ? "" : desc;
    }

    public final String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public final String getProfilePhotoUrl() {
        return profilePhotoUrl == null ? "" : profilePhotoUrl;
    }

    public final int getUserId() {
        return userId;
    }

    public final String getUserProfileUrl() {
        return userProfileUrl == null ? "" : userProfileUrl;
    }

    public final void setAttention(boolean attention) {
        this.attention = attention;
    }

    public final void setDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        desc = value;
    }

    public final void setNickName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        nickName = value;
    }

    public final void setProfilePhotoUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        profilePhotoUrl = value;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final void setUserProfileUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        userProfileUrl = value;
    }
}
