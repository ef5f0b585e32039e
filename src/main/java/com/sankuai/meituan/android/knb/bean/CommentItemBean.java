/*
 * Mutable data holder for one comment entry. Author, deal, shop, order, score, image and reply
 * fields are plain get/set pairs with no checks. Two extra flags hold view state: whether the long
 * comment is expanded and whether the business reply is shown. The reply flag is tied to bizreply,
 * so it can only read true while bizreply is non-empty.
 */
package com.sankuai.meituan.android.knb.bean;

import android.text.TextUtils;

public class CommentItemBean {
    private String avatar;
    private String bizreply;
    /**
     * Boxed fields such as dealId, poiid, readcnt, useful, isAnonymous and votestatus stay null
     * until set, so a caller that unboxes them must check for null first.
     */
    private Long dealId;
    private String dealTitle;
    private String doyenUrl;
    private String feedbacktime;
    private int growthlevel;
    private long id;
    /**
     * The array getters and setters pass the same array reference through, so a caller that edits
     * a returned or supplied array changes what the bean holds.
     */
    private String[] imageDescriptions;
    private String[] imageUrls;
    private Boolean isAnonymous;
    private int isdoyen;
    private int orderType;
    private long orderid;
    private String phrase;
    private Long poiid;
    private Long readcnt;
    private String replytime;
    private int score;
    private String scoretext;
    private String shopName;
    private String type;
    private Long useful;
    private int userattr;
    private long userid;
    private String username;
    private Integer votestatus;
    private boolean showdeal;
    private String comment;
    /**
     * View state that is not part of the comment data: the long comment starts collapsed.
     */
    private boolean mShowLongComment = false;
    /**
     * The reply starts as shown, but this only counts while bizreply is non-empty; see
     * isShowingBizReply and setShowBizReply.
     */
    private boolean mShowBizReply = true;
    private boolean canModify;
    private boolean isHighQuality;

    public String getAvatar() {
        return avatar;
    }

    public String getBizreply() {
        return bizreply;
    }

    public String getComment() {
        return comment;
    }

    public Long getDealId() {
        return dealId;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public String getDoyenUrl() {
        return doyenUrl;
    }

    public String getFeedbacktime() {
        return feedbacktime;
    }

    public int getGrowthlevel() {
        return growthlevel;
    }

    public long getId() {
        return id;
    }

    public String[] getImageDescriptions() {
        return imageDescriptions;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public Boolean getIsAnonymous() {
        return isAnonymous;
    }

    public int getIsdoyen() {
        return isdoyen;
    }

    public int getOrderType() {
        return orderType;
    }

    public long getOrderid() {
        return orderid;
    }

    public String getPhrase() {
        return phrase;
    }

    public Long getPoiid() {
        return poiid;
    }

    public Long getReadcnt() {
        return readcnt;
    }

    public int getScore() {
        return score;
    }

    public String getScoretext() {
        return scoretext;
    }

    public String getShopName() {
        return shopName;
    }

    public String getType() {
        return type;
    }

    public Long getUseful() {
        return useful;
    }

    public int getUserattr() {
        return userattr;
    }

    public long getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public Integer getVotestatus() {
        return votestatus;
    }

    public boolean isCanModify() {
        return canModify;
    }

    public boolean isHighQuality() {
        return isHighQuality;
    }

    public boolean isShowdeal() {
        return showdeal;
    }

    /**
     * Reading this flag also writes it. An empty or null bizreply forces mShowBizReply to false,
     * and it stays false even if bizreply is filled later, until setShowBizReply(true) is called
     * again.
     */
    public boolean isShowingBizReply() {
        if (TextUtils.isEmpty(bizreply)) {
            mShowBizReply = false;
        }
        return mShowBizReply;
    }

    public boolean isShowingLongComment() {
        return mShowLongComment;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBizreply(String bizreply) {
        this.bizreply = bizreply;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDealId(Long dealId) {
        this.dealId = dealId;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    public void setDoyenUrl(String doyenUrl) {
        this.doyenUrl = doyenUrl;
    }

    public void setFeedbacktime(String feedbacktime) {
        this.feedbacktime = feedbacktime;
    }

    public void setGrowthlevel(int growthlevel) {
        this.growthlevel = growthlevel;
    }

    /**
     * setHighQuality and setIsHighQuality both write the same isHighQuality field, so either one
     * may be used.
     */
    public void setHighQuality(boolean highQuality) {
        isHighQuality = highQuality;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageDescriptions(String[] imageDescriptions) {
        this.imageDescriptions = imageDescriptions;
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setIsAnonymous(Boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setIsHighQuality(boolean isHighQuality) {
        this.isHighQuality = isHighQuality;
    }

    public void setIsdoyen(int isdoyen) {
        this.isdoyen = isdoyen;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public void setPoiid(Long poiid) {
        this.poiid = poiid;
    }

    public void setReadcnt(Long readcnt) {
        this.readcnt = readcnt;
    }

    public void setReplytime(String replytime) {
        this.replytime = replytime;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoretext(String scoretext) {
        this.scoretext = scoretext;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShowBizReply(boolean showBizReply) {
        // The stored value is clamped by bizreply. With bizreply null, setShowBizReply(true) still
        // stores false; with bizreply "ok" it stores the given value unchanged.
        mShowBizReply = TextUtils.isEmpty(bizreply) ? false : showBizReply;
    }

    public void setShowLongComment(boolean showLongComment) {
        mShowLongComment = showLongComment;
    }

    public void setShowdeal(boolean showdeal) {
        this.showdeal = showdeal;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUseful(Long useful) {
        this.useful = useful;
    }

    public void setUserattr(int userattr) {
        this.userattr = userattr;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVotestatus(Integer votestatus) {
        this.votestatus = votestatus;
    }
}
