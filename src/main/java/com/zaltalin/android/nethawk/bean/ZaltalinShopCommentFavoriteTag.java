/*
 * Pairs a label string with a list of tag strings as a serializable bean. Both start empty, the
 * setters refuse null, and the getters return empty values in place of null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinShopCommentFavoriteTag implements Serializable {
    private String label = "";
    private List<String> tags = new ArrayList();

    public final String getLabel() {
        String str = this.label;
        return str != null ? str : "";
    }

    public final void setLabel(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.label = value;
    }

    public final List<String> getTags() {
        List<String> list = this.tags;
        // The stored list itself is returned, so adding tags through it changes this bean;
        // duplicate tags are not filtered.
        return list != null ? list : new ArrayList();
    }

    public final void setTags(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.tags = value;
    }
}
