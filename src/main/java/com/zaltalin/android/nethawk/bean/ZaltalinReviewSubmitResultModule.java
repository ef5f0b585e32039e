/*
 * Holds one review result as plain fields: id, star value, picture count, text, links, a picture
 * list and nested user, poi and share objects. Setters store values as given, and the string and
 * list getters give an empty value in place of null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinReviewSubmitResultModule implements Serializable {

    /**
     * Starts empty, but setPicList can set it to null; picCount is a separate field and nothing
     * here ties it to this list's size.
     */
    private List<ZaltalinReviewPicVO> picList = new ArrayList();
    private ZaltalinReviewPoiVO poiInfo;
    private ZaltalinReviewShareVO shareInfo;
    private ZaltalinReviewUserVO userInfo;
    private long reviewId;
    private int star;
    private int picCount;
    private String reviewQrcode = "";
    private String content = "";
    private String reviewDetailUrl = "";

    public final String getReviewQrcode() {
        return reviewQrcode == null ? "" : reviewQrcode;
    }

    public final void setReviewQrcode(String v) {
        reviewQrcode = v;
    }

    public final void setReviewId(long v) {
        reviewId = v;
    }

    public final String getContent() {
        return content == null ? "" : content;
    }

    public final void setContent(String v) {
        content = v;
    }

    public final void setStar(int v) {
        star = v;
    }

    public final void setPicCount(int v) {
        picCount = v;
    }

    /**
     * When the field is null this returns a new list that is not stored, so items added to it are
     * lost; otherwise callers get the field's own list and can change it.
     */
    public final List<ZaltalinReviewPicVO> getPicList() {
        return picList == null ? new ArrayList() : picList;
    }

    public final void setPicList(List<ZaltalinReviewPicVO> v) {
        picList = v;
    }

    public final long getReviewId() {
        return reviewId;
    }

    public final int getStar() {
        return star;
    }

    public final int getPicCount() {
        return picCount;
    }

    /**
     * Unlike the string and list getters, the nested-object getters return null when nothing was
     * set.
     */
    public final ZaltalinReviewUserVO getUserInfo() {
        return userInfo;
    }

    public final void setUserInfo(ZaltalinReviewUserVO v) {
        userInfo = v;
    }

    public final ZaltalinReviewPoiVO getPoiInfo() {
        return poiInfo;
    }

    public final void setPoiInfo(ZaltalinReviewPoiVO v) {
        poiInfo = v;
    }

    public final ZaltalinReviewShareVO getShareInfo() {
        return shareInfo;
    }

    public final void setShareInfo(ZaltalinReviewShareVO v) {
        shareInfo = v;
    }

    public final String getReviewDetailUrl() {
        return reviewDetailUrl == null ? "" : reviewDetailUrl;
    }

    public final void setReviewDetailUrl(String v) {
        reviewDetailUrl = v;
    }
}
