/*
 * Holds one page of dish items with its title, a count text, a next start index, an end flag and
 * an optional seo data object. String and list getters swap a null field for an empty string or a
 * new empty list. The int, boolean and seoData getters return the field as stored, so seoData may
 * be null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinShopRecDishListVO implements Serializable {
    private String allRecDishCountText;
    private List<ZaltalinRecDishListItemVO> dishList;
    private boolean end;
    private String listPageTitle;
    private int nextStartIndex;
    private RecDishSeoDataVO seoData;

    public ZaltalinShopRecDishListVO() {
        this.dishList = (List)(new ArrayList());
        this.listPageTitle = "";
        this.allRecDishCountText = "";
    }

    public final List<ZaltalinRecDishListItemVO> getDishList() {
        // A non-null field is returned itself, so edits to it change this object. A null field
        // yields a new list on each call, so items added to that list are not kept.
        return (List)(this.dishList == null ? (List)(new ArrayList()) : this.dishList);
    }

    public final void setDishList(List<ZaltalinRecDishListItemVO> value) {
        this.dishList = (List)value;
    }

    public final int getNextStartIndex() {
        return this.nextStartIndex;
    }

    public final void setNextStartIndex(int nextStartIndex) {
        this.nextStartIndex = nextStartIndex;
    }

    public final boolean getEnd() {
        return this.end;
    }

    public final void setEnd(boolean end) {
        this.end = end;
    }

    public final String getListPageTitle() {
        return this.listPageTitle == null ? "" : this.listPageTitle;
    }

    public final void setListPageTitle(String value) {
        this.listPageTitle = value;
    }

    public final String getAllRecDishCountText() {
        return this.allRecDishCountText == null ? "" : this.allRecDishCountText;
    }

    public final void setAllRecDishCountText(String value) {
        this.allRecDishCountText = value;
    }

    public final RecDishSeoDataVO getSeoData() {
        return this.seoData;
    }

    public final void setSeoData(RecDishSeoDataVO seoData) {
        this.seoData = seoData;
    }
}
