/*
 * Groups a list of pictures with a list of hint items. The two lists are independent: nothing here
 * links a hint to a particular picture or keeps their sizes equal.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @filename ZaltalinReviewPicModule
 * @description 点评照片数据
 */
@Keep
public final class ZaltalinReviewPicModule implements Serializable {
    private List<ZaltalinReviewPicVO> picList = (List) new ArrayList();
    /**
     * Both lists start empty, so a module built without setters can still be iterated without a
     * null check.
     */
    private List<ZaltalinReviewPicHintVO> hintList = (List) new ArrayList();

    public final List<ZaltalinReviewPicHintVO> getHintList() {
        // If the field is null, the returned empty list is new and not stored back, so callers
        // must use the setters to change the contents.
        return (hintList != null) ? hintList : (List) new ArrayList();
    }

    public final List<ZaltalinReviewPicVO> getPicList() {
        return (picList != null) ? picList : (List) new ArrayList();
    }

    public final void setHintList(List<ZaltalinReviewPicHintVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        hintList = value;
    }

    public final void setPicList(List<ZaltalinReviewPicVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        picList = value;
    }
}
