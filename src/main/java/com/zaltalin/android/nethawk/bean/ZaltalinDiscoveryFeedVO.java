/*
 * Describes one item of the discovery feed. It holds common fields (content id, title, type, url,
 * picture URL, size and info, view count, index) plus seven nested sections, such as an activity,
 * author, comment, culture event, deep-news, flash-buy, promoted-users or review section. Nested
 * sections have no default and may stay null, so callers must null-check them. String fields start
 * as "", reject null in their setters and read back as "" when null. An instance is also carried
 * as the item inside the like-UGC result.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinDiscoveryFeedVO implements Serializable {

    /**
     * This and the other six nested section fields stay null until their setters are called; the
     * class does not require any particular section to be set.
     */
    private ZaltalinDiscoveryFeedActivityVO activity;

    private ZaltalinDiscoveryFeedAuthorVO author;

    private ZaltalinDiscoveryFeedCommentVO comment;

    /**
     * One of seven string fields the constructor sets to "". Its getter never returns null.
     */
    private String contentId;

    private ZaltalinDiscoveryFeedCultureEventVO cultureEvent;

    private ZaltalinDiscoveryFeedDeepNewsVO deepnews;

    private ZaltalinDiscoveryFeedFlashBuyVO flashBuy;

    /**
     * Stored as given with no range check; the class does not relate it to a position in any list.
     */
    private int index;

    private int numViewed;

    private String numViewedDesc;

    /**
     * picHeight and picWidth are separate ints that start at 0 and are never checked. A caller
     * working out an aspect ratio from them must deal with a width of 0 itself.
     */
    private int picHeight;

    private String picInfo;

    private String picUrl;

    private int picWidth;

    private ZaltalinDiscoveryFeedPromotedUserContentVO promotedUsers;

    private ZaltalinDiscoveryFeedReviewVO review;

    private String title;

    private String type;

    private String url;

    /**
     * Sets every string field to ""; the int fields start at 0 and the nested sections at null.
     */
    public ZaltalinDiscoveryFeedVO() {
        contentId = "";
        numViewedDesc = "";
        title = "";
        url = "";
        picUrl = "";
        picInfo = "";
        type = "";
    }

    /**
     * Returns the field as it is, with no null substitute, unlike the string getters.
     */
    public final ZaltalinDiscoveryFeedActivityVO getActivity() {
        return activity;
    }

    public final ZaltalinDiscoveryFeedAuthorVO getAuthor() {
        return author;
    }

    public final ZaltalinDiscoveryFeedCommentVO getComment() {
        return comment;
    }

    /**
     * A null field reads back as "", so callers never get null for contentId.
     */
    public final String getContentId() {
        String value = this.contentId;
        return value == null ? "" : value;
    }

    public final ZaltalinDiscoveryFeedCultureEventVO getCultureEvent() {
        return cultureEvent;
    }

    public final ZaltalinDiscoveryFeedDeepNewsVO getDeepnews() {
        return deepnews;
    }

    public final ZaltalinDiscoveryFeedFlashBuyVO getFlashBuy() {
        return flashBuy;
    }

    public final int getIndex() {
        return index;
    }

    public final int getNumViewed() {
        return numViewed;
    }

    public final String getNumViewedDesc() {
        String value = this.numViewedDesc;
        return value == null ? "" : value;
    }

    public final int getPicHeight() {
        return picHeight;
    }

    public final String getPicInfo() {
        String value = this.picInfo;
        return value == null ? "" : value;
    }

    public final String getPicUrl() {
        String value = this.picUrl;
        return value == null ? "" : value;
    }

    public final int getPicWidth() {
        return picWidth;
    }

    public final ZaltalinDiscoveryFeedPromotedUserContentVO getPromotedUsers() {
        return promotedUsers;
    }

    public final ZaltalinDiscoveryFeedReviewVO getReview() {
        return review;
    }

    public final String getTitle() {
        String value = this.title;
        return value == null ? "" : value;
    }

    public final String getType() {
        String value = this.type;
        return value == null ? "" : value;
    }

    public final String getUrl() {
        String value = this.url;
        return value == null ? "" : value;
    }

    /**
     * Accepts null, which clears the section; only the string setters reject null.
     */
    public final void setActivity(ZaltalinDiscoveryFeedActivityVO activity) {
        this.activity = activity;
    }

    public final void setAuthor(ZaltalinDiscoveryFeedAuthorVO author) {
        this.author = author;
    }

    public final void setComment(ZaltalinDiscoveryFeedCommentVO comment) {
        this.comment = comment;
    }

    /**
     * Throws on null. Both contentId and the other string fields need "" to mark an empty value.
     */
    public final void setContentId(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        contentId = value;
    }

    public final void setCultureEvent(ZaltalinDiscoveryFeedCultureEventVO cultureEvent) {
        this.cultureEvent = cultureEvent;
    }

    public final void setDeepnews(ZaltalinDiscoveryFeedDeepNewsVO deepnews) {
        this.deepnews = deepnews;
    }

    public final void setFlashBuy(ZaltalinDiscoveryFeedFlashBuyVO flashBuy) {
        this.flashBuy = flashBuy;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setNumViewed(int numViewed) {
        this.numViewed = numViewed;
    }

    public final void setNumViewedDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        numViewedDesc = value;
    }

    public final void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public final void setPicInfo(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        picInfo = value;
    }

    public final void setPicUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        picUrl = value;
    }

    public final void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public final void setPromotedUsers(ZaltalinDiscoveryFeedPromotedUserContentVO promotedUsers) {
        this.promotedUsers = promotedUsers;
    }

    public final void setReview(ZaltalinDiscoveryFeedReviewVO review) {
        this.review = review;
    }

    public final void setTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        title = value;
    }

    public final void setType(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        type = value;
    }

    public final void setUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        url = value;
    }
}
