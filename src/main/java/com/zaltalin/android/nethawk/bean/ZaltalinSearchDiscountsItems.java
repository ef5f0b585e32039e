/*
 * Groups a title with a list of ZaltalinSearchDiscountsItem entries.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinSearchDiscountsItems implements Serializable {

    private String title = "";
    /**
     * Starts empty, but a setter can replace it with null or with the caller's own list.
     */
    private List<ZaltalinSearchDiscountsItem> discountList = new ArrayList();

    public final String getTitle() {
        return title == null ? "" : title;
    }

    public final void setTitle(String v) {
        title = v;
    }

    /**
     * On null this returns a new, unstored list, so additions to it are lost.
     */
    public final List<ZaltalinSearchDiscountsItem> getDiscountList() {
        return discountList == null ? new ArrayList() : discountList;
    }

    public final void setDiscountList(List<ZaltalinSearchDiscountsItem> v) {
        discountList = v;
    }
}
