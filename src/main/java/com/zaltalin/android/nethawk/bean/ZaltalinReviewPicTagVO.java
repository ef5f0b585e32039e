/*
 * Describes one picture tag: its text, a hint, a count, a type code, a dish flag and nested
 * sub-tags. Numeric and boolean fields default to 0 and false. The string and list fields stay
 * non-null through setters that throw on null and getters that fall back.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @filename ZaltalinReviewPicTagVO
 * @description 点评照片标签数据
 */
@Keep
public final class ZaltalinReviewPicTagVO implements Serializable {
    private int count;
    private boolean dish;
    private String hint = "";
    private List<ZaltalinReviewPicSubTagVO> subTagList = (List) new ArrayList();
    private String tag = "";
    /**
     * A plain int stored with no range check; any value passed to setTagType is kept as given.
     */
    private int tagType;

    public final int getCount() {
        return this.count;
    }

    public final boolean getDish() {
        return this.dish;
    }

    public final String getHint() {
        return (hint != null) ? hint : "";
    }

    public final List<ZaltalinReviewPicSubTagVO> getSubTagList() {
        // Returns a new empty list when the field is null. That list is not stored, so adding
        // sub-tags to it has no effect on this tag.
        return (subTagList != null) ? subTagList : (List) new ArrayList();
    }

    public final String getTag() {
        return (tag != null) ? tag : "";
    }

    public final int getTagType() {
        return this.tagType;
    }

    /**
     * Stored as given, with no check for negative values and no comparison with the subTagList
     * size.
     */
    public final void setCount(int count) {
        this.count = count;
    }

    public final void setDish(boolean onDish) {
        this.dish = onDish;
    }

    public final void setHint(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        hint = value;
    }

    public final void setSubTagList(List<ZaltalinReviewPicSubTagVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        subTagList = value;
    }

    public final void setTag(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        tag = value;
    }

    public final void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
