/*
 * Holds a single sub-tag string that defaults to "", and its getter never returns null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * @filename ZaltalinReviewPicSubTagVO
 * @description 点评照片子标签数据
 */
@Keep
public final class ZaltalinReviewPicSubTagVO implements Serializable {
    private String subTag = "";

    public final String getSubTag() {
        return (subTag != null) ? subTag : "";
    }

    public final void setSubTag(String value) {
        // Throws on null, so clearing the value means passing "".
        Intrinsics.checkParameterIsNotNull(value, "value");
        subTag = value;
    }
}
