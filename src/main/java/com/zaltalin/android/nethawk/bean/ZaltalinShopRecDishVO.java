/*
 * Holds a module of detailed dish items with its title, link texts and target URLs, and a
 * shouldShow flag that stays false until set. Every String getter and getDishList replace a null
 * field with an empty string or a new empty list, so callers can use the results without null
 * checks. The constructor sets the same empty defaults, so a new instance reads the same way.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinShopRecDishVO implements Serializable {
    private String allDishTargetUrl;
    private String allRecDishText;
    private String btnTargetUrl;
    private List<ZaltalinRecDishDetailItemVO> dishList;
    private String moduleTitle;
    private boolean shouldShow;

    public ZaltalinShopRecDishVO() {
        this.allDishTargetUrl = "";
        this.dishList = (List)(new ArrayList());
        this.allRecDishText = "";
        this.moduleTitle = "";
        this.btnTargetUrl = "";
    }

    public final String getAllDishTargetUrl() {
        return this.allDishTargetUrl == null ? "" : this.allDishTargetUrl;
    }

    public final void setAllDishTargetUrl(String value) {
        this.allDishTargetUrl = value;
    }

    public final List<ZaltalinRecDishDetailItemVO> getDishList() {
        // Returns the stored list itself when present, so edits are shared with this object. For a
        // null field each call makes a fresh list, and additions to it are lost.
        return (List)(this.dishList == null ? (List)(new ArrayList()) : this.dishList);
    }

    public final void setDishList(List<ZaltalinRecDishDetailItemVO> value) {
        this.dishList = (List)value;
    }

    public final boolean getShouldShow() {
        return this.shouldShow;
    }

    public final void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    public final String getAllRecDishText() {
        return this.allRecDishText == null ? "" : this.allRecDishText;
    }

    public final void setAllRecDishText(String value) {
        this.allRecDishText = value;
    }

    public final String getModuleTitle() {
        return this.moduleTitle == null ? "" : this.moduleTitle;
    }

    public final void setModuleTitle(String value) {
        this.moduleTitle = value;
    }

    public final String getBtnTargetUrl() {
        return this.btnTargetUrl == null ? "" : this.btnTargetUrl;
    }

    public final void setBtnTargetUrl(String value) {
        this.btnTargetUrl = value;
    }
}
