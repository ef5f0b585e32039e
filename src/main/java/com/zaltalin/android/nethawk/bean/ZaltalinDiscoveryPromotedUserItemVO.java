/*
 * Describes one promoted user on the discovery page. It holds an int user id, a follow flag, and
 * eight strings: name, description, avatar, picture and profile URLs, and fan, review and comment
 * counts. Each string field starts as "", rejects null in its setter and reads back as "" when
 * null. userId and hasFollowed use the plain Java defaults, and their setters do no checks.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDiscoveryPromotedUserItemVO implements Serializable {

    private String avatarUrl;

    private String desc;

    /**
     * Starts false and is changed only by setHasFollowed; nothing in this class keeps it in step
     * with numFans.
     */
    private boolean hasFollowed;

    private String name;

    /**
     * The counts numComments, numFans and numReviews are held as strings, not ints, so they are
     * shown as given. Doing arithmetic on them needs parsing elsewhere, which fails for values
     * such as "".
     */
    private String numComments;

    private String numFans;

    private String numReviews;

    private String picUrl;

    private String profileUrl;

    /**
     * Starts at 0, and any int is accepted, so 0 cannot be told apart from a user id that was
     * never set.
     */
    private int userId;

    /**
     * Sets all eight string fields to ""; userId stays 0 and hasFollowed stays false.
     */
    public ZaltalinDiscoveryPromotedUserItemVO() {
        numFans = "";
        name = "";
        avatarUrl = "";
        numReviews = "";
        profileUrl = "";
        picUrl = "";
        numComments = "";
        desc = "";
    }

    /**
     * A null field reads back as "", so the result can go to an image loader without a null check,
     * though it may be empty.
     */
    public final String getAvatarUrl() {
        String value = this.avatarUrl;
        return value == null ? "" : value;
    }

    public final String getDesc() {
        String value = this.desc;
        return value == null ? "" : value;
    }

    public final boolean getHasFollowed() {
        return hasFollowed;
    }

    public final String getName() {
        String value = this.name;
        return value == null ? "" : value;
    }

    public final String getNumComments() {
        String value = this.numComments;
        return value == null ? "" : value;
    }

    public final String getNumFans() {
        String value = this.numFans;
        return value == null ? "" : value;
    }

    public final String getNumReviews() {
        String value = this.numReviews;
        return value == null ? "" : value;
    }

    public final String getPicUrl() {
        String value = this.picUrl;
        return value == null ? "" : value;
    }

    public final String getProfileUrl() {
        String value = this.profileUrl;
        return value == null ? "" : value;
    }

    public final int getUserId() {
        return userId;
    }

    /**
     * Throws on null; the value's format is not checked, so "" or any other string is stored.
     */
    public final void setAvatarUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        avatarUrl = value;
    }

    public final void setDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        desc = value;
    }

    /**
     * Stores only the flag; no follower count is changed.
     */
    public final void setHasFollowed(boolean hasFollowed) {
        this.hasFollowed = hasFollowed;
    }

    public final void setName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        name = value;
    }

    public final void setNumComments(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        numComments = value;
    }

    public final void setNumFans(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        numFans = value;
    }

    public final void setNumReviews(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        numReviews = value;
    }

    public final void setPicUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        picUrl = value;
    }

    public final void setProfileUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        profileUrl = value;
    }

    /**
     * Accepts any int, including 0 and negative values.
     */
    public final void setUserId(int userId) {
        this.userId = userId;
    }
}
