/*
 * Holds one set of reviews together with a tab list, a selected user, a lastPage flag, a
 * nextStartReviewId value, and a review count with its text form. The list and string getters give
 * empty values for null, and the other getters return fields as stored.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinReviewUserReviewModule implements Serializable {

    /**
     * Both lists start empty, and each list getter returns a new, unstored list if a setter set
     * its field to null.
     */
    private List<ZaltalinUgcTabVO> tabList = new ArrayList();
    private List<ZaltalinReviewDetailVO> reviewList = new ArrayList();
    private ZaltalinReviewUserVO selectedUserInfo;
    private boolean lastPage;
    private long nextStartReviewId;
    /**
     * reviewCount and reviewCountDesc are set separately, and nothing here keeps either one equal
     * to reviewList's size.
     */
    private int reviewCount;
    private String reviewCountDesc = "";

    public final List<ZaltalinUgcTabVO> getTabList() {
        return tabList == null ? new ArrayList() : tabList;
    }

    public final void setTabList(List<ZaltalinUgcTabVO> v) {
        tabList = v;
    }

    public final List<ZaltalinReviewDetailVO> getReviewList() {
        return reviewList == null ? new ArrayList() : reviewList;
    }

    public final void setReviewList(List<ZaltalinReviewDetailVO> v) {
        reviewList = v;
    }

    /**
     * May return null, unlike the list and string getters.
     */
    public final ZaltalinReviewUserVO getSelectedUserInfo() {
        return selectedUserInfo;
    }

    public final void setSelectedUserInfo(ZaltalinReviewUserVO v) {
        selectedUserInfo = v;
    }

    public final boolean getLastPage() {
        return lastPage;
    }

    public final void setLastPage(boolean v) {
        lastPage = v;
    }

    public final long getNextStartReviewId() {
        return nextStartReviewId;
    }

    public final void setNextStartReviewId(long v) {
        nextStartReviewId = v;
    }

    public final int getReviewCount() {
        return reviewCount;
    }

    public final void setReviewCount(int v) {
        reviewCount = v;
    }

    public final String getReviewCountDesc() {
        return reviewCountDesc == null ? "" : reviewCountDesc;
    }

    public final void setReviewCountDesc(String v) {
        reviewCountDesc = v;
    }
}
