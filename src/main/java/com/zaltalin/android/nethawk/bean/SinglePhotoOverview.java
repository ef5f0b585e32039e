/*
 * Holds one photo's details: a type, a comment, a long photo id, links for the photo, detail page
 * and profile photo, a nickname, a tag and an add time, plus an optional SinglePhotoSeoData. Every
 * String getter replaces null with an empty string, but the nested seoData has no default. It has
 * the same fields as PhotoOverview except the price description, tag type and sub tag.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class SinglePhotoOverview implements Serializable {

    private int type;
    private String comment = "";
    private long photoId;
    private String photoUrl = "";
    private String nickName = "";
    private String detailUrl = "";
    private String tag = "";
    private String addTime = "";
    private String profilePhotoUrl = "";
    /**
     * Has no default object, so getSeoData returns null unless setSeoData was called; check it
     * before reading names from it.
     */
    private SinglePhotoSeoData seoData;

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

    /**
     * Returns 0 for a photo whose id was never set, because long fields start at zero.
     */
    public final long getPhotoId() {
        return this.photoId;
    }

    public final void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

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

    public final String getTag() {
        return this.tag == null ? "" : this.tag;
    }

    public final void setTag(String value) {
        this.tag = value;
    }

    /**
     * The add time is text and is returned as stored, with no parsing or format check.
     */
    public final String getAddTime() {
        return this.addTime == null ? "" : this.addTime;
    }

    public final void setAddTime(String value) {
        this.addTime = value;
    }

    public final String getProfilePhotoUrl() {
        return this.profilePhotoUrl == null ? "" : this.profilePhotoUrl;
    }

    public final void setProfilePhotoUrl(String value) {
        this.profilePhotoUrl = value;
    }

    public final SinglePhotoSeoData getSeoData() {
        return this.seoData;
    }

    public final void setSeoData(SinglePhotoSeoData seoData) {
        this.seoData = seoData;
    }
}
