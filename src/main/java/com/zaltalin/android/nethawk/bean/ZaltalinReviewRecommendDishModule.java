/*
 * Carries the recommended-dish block of a review: a title and two hint strings, two string lists,
 * a total count and a show flag. String and List setters throw on null. Getters return "" or a new
 * empty list if a field is null anyway, but an empty list returned that way is not stored back.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinReviewRecommendDishModule implements Serializable {

    private String addHint = "";
    /**
     * tags and values are separate lists. Nothing pairs their entries or keeps their sizes equal.
     */
    private List<String> tags = new ArrayList<>();
    private String title = "";
    private List<String> values = new ArrayList<>();
    private String lookMoreHint = "";
    /**
     * totalCount is not derived from either list. With three values and totalCount 10, both
     * numbers are reported as they are.
     */
    private int totalCount;
    /**
     * Defaults to false, so the block reads as hidden until show is set to true.
     */
    private boolean show;

    public final String getAddHint() {
        return addHint == null ? "" : addHint;
    }

    public final void setAddHint(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        addHint = value;
    }

    public final boolean getShow() {
        return show;
    }

    public final void setShow(boolean show) {
        this.show = show;
    }

    public final List<String> getTags() {
        // Returns the stored list itself, so changes made through it persist. The fallback list
        // exists only when the field is null.
        return tags == null ? new ArrayList<String>() : tags;
    }

    public final void setTags(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        tags = value;
    }

    public final String getTitle() {
        return title == null ? "" : title;
    }

    public final void setTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        title = value;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final List<String> getValues() {
        return values == null ? new ArrayList<String>() : values;
    }

    public final void setValues(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        values = value;
    }

    public final String getLookMoreHint() {
        return lookMoreHint == null ? "" : lookMoreHint;
    }

    public final void setLookMoreHint(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        lookMoreHint = value;
    }
}
