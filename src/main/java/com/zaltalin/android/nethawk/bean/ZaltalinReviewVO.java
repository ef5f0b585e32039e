/*
 * Holds one review: its id, star value, counts, flags, dates and other text kept as strings, and
 * lists of scores, pictures and recommended dishes. Counts such as likeCount sit beside ready-made
 * text forms such as likeCountDesc, and the class computes neither one from the other. String and
 * list getters give an empty value for null, while numbers and flags are returned as stored.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinReviewVO implements Serializable {

    /**
     * Numeric fields start at 0 and take any int or long the setters pass, with no range checks.
     */
    private long reviewId;
    private int star;
    private int picCount;
    private int viewCount;
    private int replyCount;
    /**
     * All four flags start false.
     */
    private boolean anonymous;
    private boolean like;
    private boolean showContentMore;
    private boolean notPublic;
    private int likeCount;
    /**
     * Each string field starts as "", but a setter can store null, which the matching getter then
     * turns back into "".
     */
    private String content = "";
    private String avgPriceDesc = "";
    /**
     * Dates are kept as plain strings, and nothing here parses or checks their format.
     */
    private String updateDate = "";
    private String reportErrorUrl = "";
    private String recommendText = "";
    private String addDate = "";
    /**
     * These text forms are stored apart from viewCount, replyCount and likeCount, so setting a
     * count does not update its text.
     */
    private String viewCountDesc = "";
    private String replyCountDesc = "";
    private String reviewDetailUrl = "";
    private String likeCountDesc = "";
    /**
     * The lists start empty, and a setter may replace one with null or with a list shared with the
     * caller.
     */
    private List<ZaltalinReviewScoreVO> scoreList = new ArrayList();
    private List<ZaltalinReviewPicVO> picList = new ArrayList();
    private List<String> recommendDishList = new ArrayList();

    public final long getReviewId() {
        return reviewId;
    }

    public final void setReviewId(long v) {
        reviewId = v;
    }

    public final int getStar() {
        return star;
    }

    public final void setStar(int v) {
        star = v;
    }

    public final int getPicCount() {
        return picCount;
    }

    /**
     * picCount is not derived from picList, so the two can differ.
     */
    public final void setPicCount(int v) {
        picCount = v;
    }

    public final int getViewCount() {
        return viewCount;
    }

    public final void setViewCount(int v) {
        viewCount = v;
    }

    public final int getReplyCount() {
        return replyCount;
    }

    public final void setReplyCount(int v) {
        replyCount = v;
    }

    public final boolean getAnonymous() {
        return anonymous;
    }

    public final void setAnonymous(boolean v) {
        anonymous = v;
    }

    public final boolean getLike() {
        return like;
    }

    public final void setLike(boolean v) {
        like = v;
    }

    public final boolean getShowContentMore() {
        return showContentMore;
    }

    public final void setShowContentMore(boolean v) {
        showContentMore = v;
    }

    public final boolean getNotPublic() {
        return notPublic;
    }

    public final void setNotPublic(boolean v) {
        notPublic = v;
    }

    public final int getLikeCount() {
        return likeCount;
    }

    /**
     * Setting likeCount leaves the like flag unchanged, because the two are independent fields.
     */
    public final void setLikeCount(int v) {
        likeCount = v;
    }

    public final String getContent() {
        return content == null ? "" : content;
    }

    public final void setContent(String v) {
        content = v;
    }

    public final String getAvgPriceDesc() {
        return avgPriceDesc == null ? "" : avgPriceDesc;
    }

    public final void setAvgPriceDesc(String v) {
        avgPriceDesc = v;
    }

    public final String getUpdateDate() {
        return updateDate == null ? "" : updateDate;
    }

    public final void setUpdateDate(String v) {
        updateDate = v;
    }

    public final String getReportErrorUrl() {
        return reportErrorUrl == null ? "" : reportErrorUrl;
    }

    public final void setReportErrorUrl(String v) {
        reportErrorUrl = v;
    }

    public final String getRecommendText() {
        return recommendText == null ? "" : recommendText;
    }

    public final void setRecommendText(String v) {
        recommendText = v;
    }

    public final String getAddDate() {
        return addDate == null ? "" : addDate;
    }

    public final void setAddDate(String v) {
        addDate = v;
    }

    public final String getViewCountDesc() {
        return viewCountDesc == null ? "" : viewCountDesc;
    }

    public final void setViewCountDesc(String v) {
        viewCountDesc = v;
    }

    public final String getReplyCountDesc() {
        return replyCountDesc == null ? "" : replyCountDesc;
    }

    public final void setReplyCountDesc(String v) {
        replyCountDesc = v;
    }

    public final String getReviewDetailUrl() {
        return reviewDetailUrl == null ? "" : reviewDetailUrl;
    }

    public final void setReviewDetailUrl(String v) {
        reviewDetailUrl = v;
    }

    public final String getLikeCountDesc() {
        return likeCountDesc == null ? "" : likeCountDesc;
    }

    public final void setLikeCountDesc(String v) {
        likeCountDesc = v;
    }

    /**
     * For a null field this returns a new list that is not stored, so additions to it are lost;
     * otherwise it returns the field's own list.
     */
    public final List<ZaltalinReviewScoreVO> getScoreList() {
        return scoreList == null ? new ArrayList() : scoreList;
    }

    public final void setScoreList(List<ZaltalinReviewScoreVO> v) {
        scoreList = v;
    }

    public final List<ZaltalinReviewPicVO> getPicList() {
        return picList == null ? new ArrayList() : picList;
    }

    public final void setPicList(List<ZaltalinReviewPicVO> v) {
        picList = v;
    }

    /**
     * Follows the same null rule as the other list getters, and each entry is a plain string.
     */
    public final List<String> getRecommendDishList() {
        return recommendDishList == null ? new ArrayList() : recommendDishList;
    }

    public final void setRecommendDishList(List<String> v) {
        // Stores the list as given, so later changes the caller makes to it show through
        // getRecommendDishList.
        recommendDishList = v;
    }
}
