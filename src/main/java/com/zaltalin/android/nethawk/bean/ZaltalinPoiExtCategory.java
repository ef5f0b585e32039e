package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares ZaltalinPoiDetailCategory with ZaltalinPoiDetail. categoryList starts empty, and a null field
 * makes the getter return a new list that is not stored back.
 */
@Keep
public final class ZaltalinPoiExtCategory implements Serializable {

    private List<ZaltalinPoiDetailCategory> categoryList = (List) new ArrayList();

    private String title = "";

    public final List<ZaltalinPoiDetailCategory> getCategoryList() {
        return this.categoryList == null ? (List) new ArrayList() : this.categoryList;
    }

    public final String getTitle() {
        return this.title == null ? "" : this.title;
    }

    public final void setCategoryList(List<ZaltalinPoiDetailCategory> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.categoryList = value;
    }

    public final void setTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.title = value;
    }
}
