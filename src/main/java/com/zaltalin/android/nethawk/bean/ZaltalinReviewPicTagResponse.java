/*
 * Reply envelope for a picture-tag request, whose data is a list of tag items rather than a single
 * module. An empty reply therefore reads as an empty list instead of null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @filename ZaltalinReviewPicTagResponse
 * @description 点评照片标签响应数据
 */
@Keep
public final class ZaltalinReviewPicTagResponse implements Serializable {
    private int code;
    private String msg = "";
    /**
     * Starts as an empty list, unlike the envelopes whose data object starts null.
     */
    private List<ZaltalinReviewPicTagVO> data = (List) new ArrayList();

    public final int getCode() {
        return this.code;
    }

    public final List<ZaltalinReviewPicTagVO> getData() {
        // A null field gives a new empty list that is not saved, so edits made to it are dropped.
        return (data != null) ? data : (List) new ArrayList();
    }

    public final String getMsg() {
        return (msg != null) ? msg : "";
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(List<ZaltalinReviewPicTagVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        data = value;
    }

    public final void setMsg(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        msg = value;
    }
}
