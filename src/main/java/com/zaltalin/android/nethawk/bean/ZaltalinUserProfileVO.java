/*
 * Holds one user's profile: an int id, two photo URLs, int counts for blogs, ugc items and unread
 * messages, string texts for attention, fans, bang and popular counts, an intro, a nickname, a
 * region name, a hasAttention flag, and two nested objects for level and activity. Each String
 * getter swaps null for an empty string, and the constructor starts all nine strings empty. The
 * int and boolean getters and the two object getters return the stored value directly, so the
 * nested objects are null until set.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinUserProfileVO implements Serializable {
    private ZaltalinActiveUserVO activeUserVO;
    /**
     * Some counts are Strings and others ints. The String ones are returned exactly as set, with
     * no parsing or number check here, so a caller wanting a number must convert it itself.
     */
    private String attentionCount;
    private String bangCountDesc;
    private String bigPhotoUrl;
    private int blogCount;
    private String fansCount;
    /**
     * False until set. setHasAttention stores the flag without touching attentionCount or
     * fansCount.
     */
    private boolean hasAttention;
    private String intro;
    private String nickName;
    private String photoUrl;
    private String popularCountDesc;
    private String regionName;
    private int ugcCount;
    private int unreadMsgCount;
    /**
     * The id is a plain int that reads 0 on a new instance, so this class cannot tell a 0 id from
     * one never set.
     */
    private int userId;
    /**
     * Nested level object. Unlike the String getters, getUserLevelVO returns null until
     * setUserLevelVO gives a value, so callers check it before reading the icon or level name.
     */
    private ZaltalinUserLevelVO userLevelVO;

    public ZaltalinUserProfileVO() {
        this.bigPhotoUrl = "";
        this.photoUrl = "";
        this.attentionCount = "";
        this.fansCount = "";
        this.bangCountDesc = "";
        this.intro = "";
        this.popularCountDesc = "";
        this.nickName = "";
        this.regionName = "";
    }

    public final int getUserId() {
        return this.userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final String getBigPhotoUrl() {
        return this.bigPhotoUrl == null ? "" : this.bigPhotoUrl;
    }

    public final void setBigPhotoUrl(String value) {
        this.bigPhotoUrl = value;
    }

    public final String getPhotoUrl() {
        return this.photoUrl == null ? "" : this.photoUrl;
    }

    public final void setPhotoUrl(String value) {
        this.photoUrl = value;
    }

    public final int getBlogCount() {
        return this.blogCount;
    }

    public final void setBlogCount(int blogCount) {
        this.blogCount = blogCount;
    }

    public final int getUgcCount() {
        return this.ugcCount;
    }

    public final void setUgcCount(int ugcCount) {
        this.ugcCount = ugcCount;
    }

    public final int getUnreadMsgCount() {
        return this.unreadMsgCount;
    }

    public final void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public final String getAttentionCount() {
        return this.attentionCount == null ? "" : this.attentionCount;
    }

    public final void setAttentionCount(String value) {
        this.attentionCount = value;
    }

    public final String getFansCount() {
        return this.fansCount == null ? "" : this.fansCount;
    }

    public final void setFansCount(String value) {
        this.fansCount = value;
    }

    public final String getBangCountDesc() {
        return this.bangCountDesc == null ? "" : this.bangCountDesc;
    }

    public final void setBangCountDesc(String value) {
        this.bangCountDesc = value;
    }

    public final String getIntro() {
        return this.intro == null ? "" : this.intro;
    }

    public final void setIntro(String value) {
        this.intro = value;
    }

    public final String getPopularCountDesc() {
        return this.popularCountDesc == null ? "" : this.popularCountDesc;
    }

    public final void setPopularCountDesc(String value) {
        this.popularCountDesc = value;
    }

    public final String getNickName() {
        return this.nickName == null ? "" : this.nickName;
    }

    public final void setNickName(String value) {
        this.nickName = value;
    }

    public final String getRegionName() {
        return this.regionName == null ? "" : this.regionName;
    }

    public final void setRegionName(String value) {
        this.regionName = value;
    }

    public final boolean getHasAttention() {
        return this.hasAttention;
    }

    public final void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }

    public final ZaltalinUserLevelVO getUserLevelVO() {
        return this.userLevelVO;
    }

    public final void setUserLevelVO(ZaltalinUserLevelVO userLevelVO) {
        this.userLevelVO = userLevelVO;
    }

    public final ZaltalinActiveUserVO getActiveUserVO() {
        return this.activeUserVO;
    }

    public final void setActiveUserVO(ZaltalinActiveUserVO activeUserVO) {
        this.activeUserVO = activeUserVO;
    }
}
