/*
 * Holds a list of ZaltalinIndexPromotionItem plus two strings, moreUrlSchema and
 * morePromotionTitle. The strings start as "" and their getters map null to "". The three fields
 * are independent, so an empty list can sit beside non-empty "more" strings.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinIndexPromotionListData implements Serializable {

    private List<ZaltalinIndexPromotionItem> promotionList = new ArrayList();
    private String moreUrlSchema = "";
    private String morePromotionTitle = "";

    /**
     * A null promotionList reads back as a new empty list that is not stored, so adding to that
     * result does not change this object.
     */
    public final List<ZaltalinIndexPromotionItem> getPromotionList() {
        return promotionList == null ? (List<ZaltalinIndexPromotionItem>) new ArrayList()
            : promotionList;
    }

    public final void setPromotionList(List<ZaltalinIndexPromotionItem> value) {
        this.promotionList = value;
    }

    public final String getMoreUrlSchema() {
        return moreUrlSchema == null ? "" : moreUrlSchema;
    }

    public final void setMoreUrlSchema(String value) {
        this.moreUrlSchema = value;
    }

    public final String getMorePromotionTitle() {
        return morePromotionTitle == null ? "" : morePromotionTitle;
    }

    public final void setMorePromotionTitle(String value) {
        this.morePromotionTitle = value;
    }
}
