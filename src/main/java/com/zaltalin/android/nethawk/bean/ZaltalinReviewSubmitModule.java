/*
 * Collects the values needed to submit a review: text, a dish tag, three visibility flags, ints
 * for people, price, star, template and poi, a long reviewId, a picture list and a string score
 * list. String and List setters throw on null, and their getters return "" or a fresh empty list.
 * Primitive fields default to 0 or false. No field is checked against any other field.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinReviewSubmitModule implements Serializable {

    private String content = "";
    private String dishTag = "";
    /**
     * isAnonymous and isFriendVisible have is-style getters and set-style setters without the is
     * prefix. notPublic uses getNotPublic.
     */
    private boolean isAnonymous;
    private boolean isFriendVisible;
    /**
     * All three flags are independent, and nothing prevents them from being true together.
     */
    private boolean notPublic;
    private int peopleNum;
    private List<ZaltalinReviewPicVO> picList = new ArrayList<>();
    private int poiId;
    /**
     * Defaults to 0 and is a long, unlike the int poiId.
     */
    private long reviewId;
    /**
     * A String, not a List. Any structure inside it is up to the caller, and it defaults to "".
     */
    private String scoreList = "";
    private int star;
    private int templateId;
    /**
     * Independent of peopleNum. No per-person value is computed here.
     */
    private int totalPrice;

    public final String getContent() {
        return content == null ? "" : content;
    }

    public final void setContent(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        content = value;
    }

    public final String getDishTag() {
        return dishTag == null ? "" : dishTag;
    }

    public final void setDishTag(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        dishTag = value;
    }

    public final boolean isAnonymous() {
        return isAnonymous;
    }

    public final void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public final boolean isFriendVisible() {
        return isFriendVisible;
    }

    public final void setFriendVisible(boolean friendVisible) {
        isFriendVisible = friendVisible;
    }

    public final boolean getNotPublic() {
        return notPublic;
    }

    public final void setNotPublic(boolean notPublic) {
        this.notPublic = notPublic;
    }

    public final int getPeopleNum() {
        return peopleNum;
    }

    public final void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public final List<ZaltalinReviewPicVO> getPicList() {
        // Returns the stored list itself when present. The fallback list used when the field is
        // null is not stored.
        return picList == null ? new ArrayList<ZaltalinReviewPicVO>() : picList;
    }

    public final void setPicList(List<ZaltalinReviewPicVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        picList = value;
    }

    public final int getPoiId() {
        return poiId;
    }

    public final void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public final long getReviewId() {
        return reviewId;
    }

    public final void setReviewId(long reviewId) {
        this.reviewId = reviewId;
    }

    public final String getScoreList() {
        return scoreList == null ? "" : scoreList;
    }

    public final void setScoreList(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        scoreList = value;
    }

    public final int getStar() {
        return star;
    }

    public final void setStar(int star) {
        this.star = star;
    }

    public final int getTemplateId() {
        return templateId;
    }

    public final void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public final int getTotalPrice() {
        return totalPrice;
    }

    public final void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }
}
