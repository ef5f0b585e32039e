/*
 * Holds one shop comment as a serializable bean: counts, flags and ratings as primitives, text
 * fields, two string lists, and nested ZaltalinShopCommentPoiItem, ZaltalinShopCommentFavoriteTag
 * and ZaltalinShopCommentStopTime objects. String and list fields start non-null, their setters
 * reject null through Kotlin's Intrinsics check, and their getters still turn a null field into an
 * empty string or a new empty list, so callers of those getters never see null. The three
 * nested-object fields have no such guard: they start null, accept null and return it. Instances
 * appear as the data of ZaltalinShopCommentResponse and as elements of the comment list in
 * ZaltalinShopCommentListModuleDataItem.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinShopCommentItem implements Serializable {
    private int authorUserId;

    private int blogCommentCount;

    private int envDecorate;

    /**
     * Nullable: starts null, the setter stores null without complaint and the getter returns it
     * unchanged, so callers must check before use.
     */
    private ZaltalinShopCommentFavoriteTag favoriteTag;

    private boolean givenBang;

    private boolean hasCollectPoi;

    private boolean hasFollowed;

    private int id;

    private boolean isExperienceComment;

    private boolean isOpinionComment;

    private boolean isShowAd;

    private boolean isShowNativeAd;

    private boolean isUsefulComment;

    /**
     * Nullable in the same way as favoriteTag; when present it holds the shop's details as a
     * ZaltalinShopCommentPoiItem.
     */
    private ZaltalinShopCommentPoiItem poi;

    private int pricePpl;

    private int priceTotal;

    private int ratingStar;

    private int replyCount;

    private int serviceQuality;

    /**
     * Typed as ZaltalinShopCommentStopTime, a label plus an int time, and separate from the int
     * stopTime field below; each has its own setter and nothing here keeps the two in step.
     */
    private ZaltalinShopCommentStopTime spentTime;

    private int stopTime;

    private int taste;

    /**
     * String fields from here on start as an empty string rather than null, and because their
     * setters refuse null, an empty string is also what an unset value looks like.
     */
    private String ogDescription = "";

    private String viewCountDesc = "";

    private String ogTitle = "";

    private String thumbUrl = "";

    private String title = "";

    private String myHaoPeenName = "";

    private String body = "";

    /**
     * Starts as a mutable empty ArrayList. The setter stores the caller's list itself, so later
     * changes the caller makes to that list show through this object.
     */
    private List<String> favoriteMenuTag = new ArrayList<>();

    private String publishDate = "";

    private String viewNumber = "";

    private String avgPrice = "";

    private String bangNumber = "";

    private String url = "";

    private String authorProfile = "";

    private String author = "";

    private String authorAvatarUrl = "";

    /**
     * Same ownership rule as favoriteMenuTag: starts empty and mutable, and the setter keeps the
     * caller's reference.
     */
    private List<String> reviewItems = new ArrayList<>();

    private String haoPeenNumber = "";

    /**
     * Returns the field, or an empty string when it holds null. Since the field starts non-null
     * and the setter rejects null, null can only arrive by a path that writes the field without
     * the setter. Every String getter in this class uses this same fallback.
     */
    public final String getAuthor() {
        String authorOrEmptyString = this.author;
        return authorOrEmptyString == null ? "" : authorOrEmptyString;
    }

    public final String getAuthorAvatarUrl() {
        String authorAvatarUrlOrEmptyString = this.authorAvatarUrl;
        return authorAvatarUrlOrEmptyString == null ? "" : authorAvatarUrlOrEmptyString;
    }

    public final String getAuthorProfile() {
        String authorProfileOrEmptyString = this.authorProfile;
        return authorProfileOrEmptyString == null ? "" : authorProfileOrEmptyString;
    }

    /**
     * Zero until set, and a stored zero cannot be told apart from an unset id; the same holds for
     * id and the other int fields.
     */
    public final int getAuthorUserId() {
        return this.authorUserId;
    }

    public final String getAvgPrice() {
        String avgPriceOrEmptyString = this.avgPrice;
        return avgPriceOrEmptyString == null ? "" : avgPriceOrEmptyString;
    }

    public final String getBangNumber() {
        String bangNumberOrEmptyString = this.bangNumber;
        return bangNumberOrEmptyString == null ? "" : bangNumberOrEmptyString;
    }

    public final int getBlogCommentCount() {
        return this.blogCommentCount;
    }

    public final String getBody() {
        String bodyOrEmptyString = this.body;
        return bodyOrEmptyString == null ? "" : bodyOrEmptyString;
    }

    public final int getEnvDecorate() {
        return this.envDecorate;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this object.
     * Only when the field is null does it return a fresh ArrayList, and edits to that list are
     * lost because it is never stored back.
     */
    public final List<String> getFavoriteMenuTag() {
        List<String> favoriteMenuTagOrEmptyList = this.favoriteMenuTag;
        return favoriteMenuTagOrEmptyList == null ? new ArrayList<>() : favoriteMenuTagOrEmptyList;
    }

    /**
     * May return null; unlike the String and list getters there is no fallback.
     */
    public final ZaltalinShopCommentFavoriteTag getFavoriteTag() {
        return this.favoriteTag;
    }

    public final boolean getGivenBang() {
        return this.givenBang;
    }

    public final String getHaoPeenNumber() {
        String haopeenNumberOrEmptyString = this.haoPeenNumber;
        return haopeenNumberOrEmptyString == null ? "" : haopeenNumberOrEmptyString;
    }

    public final boolean getHasCollectPoi() {
        return this.hasCollectPoi;
    }

    public final boolean getHasFollowed() {
        return this.hasFollowed;
    }

    public final int getId() {
        return this.id;
    }

    public final String getMyHaoPeenName() {
        String myHaoPeenNameOrEmptyString = this.myHaoPeenName;
        return myHaoPeenNameOrEmptyString == null ? "" : myHaoPeenNameOrEmptyString;
    }

    public final String getOgDescription() {
        String ogDescriptionOrEmptyString = this.ogDescription;
        return ogDescriptionOrEmptyString == null ? "" : ogDescriptionOrEmptyString;
    }

    public final String getOgTitle() {
        String ogTitleOrEmptyString = this.ogTitle;
        return ogTitleOrEmptyString == null ? "" : ogTitleOrEmptyString;
    }

    public final ZaltalinShopCommentPoiItem getPoi() {
        return this.poi;
    }

    public final int getPricePpl() {
        return this.pricePpl;
    }

    public final int getPriceTotal() {
        return this.priceTotal;
    }

    public final String getPublishDate() {
        String publishDateOrEmptyString = this.publishDate;
        return publishDateOrEmptyString == null ? "" : publishDateOrEmptyString;
    }

    public final int getRatingStar() {
        return this.ratingStar;
    }

    public final int getReplyCount() {
        return this.replyCount;
    }

    /**
     * Behaves like getFavoriteMenuTag: the live list when set, a throwaway empty list when the
     * field is null.
     */
    public final List<String> getReviewItems() {
        List<String> reviewItemsOrEmptyList = this.reviewItems;
        return reviewItemsOrEmptyList == null ? new ArrayList<>() : reviewItemsOrEmptyList;
    }

    public final int getServiceQuality() {
        return this.serviceQuality;
    }

    /**
     * May return null, with no fallback.
     */
    public final ZaltalinShopCommentStopTime getSpentTime() {
        return this.spentTime;
    }

    public final int getStopTime() {
        return this.stopTime;
    }

    public final int getTaste() {
        return this.taste;
    }

    public final String getThumbUrl() {
        String thumbUrlOrEmptyString = this.thumbUrl;
        return thumbUrlOrEmptyString == null ? "" : thumbUrlOrEmptyString;
    }

    public final String getTitle() {
        String titleOrEmptyString = this.title;
        return titleOrEmptyString == null ? "" : titleOrEmptyString;
    }

    public final String getUrl() {
        String urlOrEmptyString = this.url;
        return urlOrEmptyString == null ? "" : urlOrEmptyString;
    }

    public final String getViewCountDesc() {
        String viewCountDescOrEmptyString = this.viewCountDesc;
        return viewCountDescOrEmptyString == null ? "" : viewCountDescOrEmptyString;
    }

    public final String getViewNumber() {
        String viewNumberOrEmptyString = this.viewNumber;
        return viewNumberOrEmptyString == null ? "" : viewNumberOrEmptyString;
    }

    /**
     * The field and the getter share the name isExperienceComment while the setter is
     * setExperienceComment; isOpinionComment, isShowAd, isShowNativeAd and isUsefulComment are
     * paired the same way.
     */
    public final boolean isExperienceComment() {
        return this.isExperienceComment;
    }

    public final boolean isOpinionComment() {
        return this.isOpinionComment;
    }

    public final boolean isShowAd() {
        return this.isShowAd;
    }

    public final boolean isShowNativeAd() {
        return this.isShowNativeAd;
    }

    public final boolean isUsefulComment() {
        return this.isUsefulComment;
    }

    public final void setAuthor(String value) {
        // checkParameterIsNotNull throws before the assignment when value is null, so a rejected
        // call leaves the old value in place. Every String and List setter in this class does the
        // same.
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.author = value;
    }

    public final void setAuthorAvatarUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.authorAvatarUrl = value;
    }

    public final void setAuthorProfile(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.authorProfile = value;
    }

    public final void setAuthorUserId(int authorUserId) {
        this.authorUserId = authorUserId;
    }

    public final void setAvgPrice(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.avgPrice = value;
    }

    public final void setBangNumber(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.bangNumber = value;
    }

    public final void setBlogCommentCount(int blogCommentCount) {
        this.blogCommentCount = blogCommentCount;
    }

    public final void setBody(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.body = value;
    }

    public final void setEnvDecorate(int envDecorate) {
        this.envDecorate = envDecorate;
    }

    public final void setExperienceComment(boolean isExperienceComment) {
        this.isExperienceComment = isExperienceComment;
    }

    /**
     * Keeps the reference without copying, so the caller and this object share one list
     * afterwards.
     */
    public final void setFavoriteMenuTag(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.favoriteMenuTag = value;
    }

    /**
     * Accepts null without any check, unlike the String and List setters.
     */
    public final void setFavoriteTag(ZaltalinShopCommentFavoriteTag zaltalinShopCommentFavoriteTag) {
        this.favoriteTag = zaltalinShopCommentFavoriteTag;
    }

    public final void setGivenBang(boolean givenBang) {
        this.givenBang = givenBang;
    }

    public final void setHaoPeenNumber(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.haoPeenNumber = value;
    }

    public final void setHasCollectPoi(boolean hasCollectPoi) {
        this.hasCollectPoi = hasCollectPoi;
    }

    public final void setHasFollowed(boolean hasFollowed) {
        this.hasFollowed = hasFollowed;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setMyHaoPeenName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.myHaoPeenName = value;
    }

    public final void setOgDescription(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.ogDescription = value;
    }

    public final void setOgTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.ogTitle = value;
    }

    public final void setOpinionComment(boolean isOpinionComment) {
        this.isOpinionComment = isOpinionComment;
    }

    /**
     * Accepts null, which getPoi then returns as is.
     */
    public final void setPoi(ZaltalinShopCommentPoiItem zaltalinShopCommentPoiItem) {
        this.poi = zaltalinShopCommentPoiItem;
    }

    public final void setPricePpl(int pricePpl) {
        this.pricePpl = pricePpl;
    }

    public final void setPriceTotal(int priceTotal) {
        this.priceTotal = priceTotal;
    }

    public final void setPublishDate(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.publishDate = value;
    }

    /**
     * No range check: any int is stored, zero and negatives included, so any limit on the rating
     * has to be enforced by callers; taste, serviceQuality and envDecorate behave the same.
     */
    public final void setRatingStar(int ratingStar) {
        this.ratingStar = ratingStar;
    }

    public final void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Shares the caller's list without copying it, like setFavoriteMenuTag.
     */
    public final void setReviewItems(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.reviewItems = value;
    }

    public final void setServiceQuality(int serviceQuality) {
        this.serviceQuality = serviceQuality;
    }

    public final void setShowAd(boolean isShowAd) {
        this.isShowAd = isShowAd;
    }

    public final void setShowNativeAd(boolean isShowNativeAd) {
        this.isShowNativeAd = isShowNativeAd;
    }

    /**
     * Accepts null with no check.
     */
    public final void setSpentTime(ZaltalinShopCommentStopTime zaltalinShopCommentStopTime) {
        this.spentTime = zaltalinShopCommentStopTime;
    }

    public final void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    public final void setTaste(int taste) {
        this.taste = taste;
    }

    public final void setThumbUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.thumbUrl = value;
    }

    public final void setTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.title = value;
    }

    public final void setUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.url = value;
    }

    public final void setUsefulComment(boolean isUsefulComment) {
        this.isUsefulComment = isUsefulComment;
    }

    public final void setViewCountDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.viewCountDesc = value;
    }

    public final void setViewNumber(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.viewNumber = value;
    }
}
