/*
 * Holds one photo entry: a numeric type and tag type, a long photo id, and text fields for the
 * comment, links, nickname, price description, tags and add time. Every String getter returns an
 * empty string instead of null, so display code can use the results directly. The int and long
 * fields read as zero when never set.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class PhotoOverview implements Serializable {

    private int type;
    private String comment = "";
    /**
     * Stored as a long, so ids beyond the int range, such as 3000000000, are kept exactly; it is 0
     * when unset.
     */
    private long photoId;
    private String photoUrl = "";
    private String nickName = "";
    private String detailUrl = "";
    private String priceDesc = "";
    private String tag = "";
    /**
     * Kept as text and not parsed; the getter returns it unchanged, or an empty string if it is
     * null.
     */
    private String addTime = "";
    /**
     * Stored apart from tag, so changing one does not affect the other.
     */
    private int tagType;
    private String subTag = "";
    private String profilePhotoUrl = "";

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getComment() {
        return this.comment == null ? "" : this.comment;
    }

    public final void setComment(String value) {
        this.comment = value;
    }

    public final long getPhotoId() {
        return this.photoId;
    }

    public final void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    /**
     * Follows the same null rule as the other String getters: after setPhotoUrl(null), this
     * returns "" rather than null.
     */
    public final String getPhotoUrl() {
        return this.photoUrl == null ? "" : this.photoUrl;
    }

    public final void setPhotoUrl(String value) {
        this.photoUrl = value;
    }

    public final String getNickName() {
        return this.nickName == null ? "" : this.nickName;
    }

    public final void setNickName(String value) {
        this.nickName = value;
    }

    public final String getDetailUrl() {
        return this.detailUrl == null ? "" : this.detailUrl;
    }

    public final void setDetailUrl(String value) {
        this.detailUrl = value;
    }

    public final String getPriceDesc() {
        return this.priceDesc == null ? "" : this.priceDesc;
    }

    public final void setPriceDesc(String value) {
        this.priceDesc = value;
    }

    public final String getTag() {
        return this.tag == null ? "" : this.tag;
    }

    public final void setTag(String value) {
        this.tag = value;
    }

    public final String getAddTime() {
        return this.addTime == null ? "" : this.addTime;
    }

    public final void setAddTime(String value) {
        this.addTime = value;
    }

    public final int getTagType() {
        return this.tagType;
    }

    public final void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public final String getSubTag() {
        return this.subTag == null ? "" : this.subTag;
    }

    public final void setSubTag(String value) {
        this.subTag = value;
    }

    public final String getProfilePhotoUrl() {
        return this.profilePhotoUrl == null ? "" : this.profilePhotoUrl;
    }

    public final void setProfilePhotoUrl(String value) {
        this.profilePhotoUrl = value;
    }
}
