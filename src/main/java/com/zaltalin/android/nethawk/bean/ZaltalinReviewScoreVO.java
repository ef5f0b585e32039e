/*
 * Describes one score item: a name, a list of tip strings and an int value. The name and the tips
 * are null-guarded through setter checks and getter fallbacks.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinReviewScoreVO implements Serializable {

    private String scoreName = "";
    private List<String> scoreTips = new ArrayList<>();
    /**
     * An int with no range check, defaulting to 0.
     */
    private int value;

    public final String getScoreName() {
        return scoreName == null ? "" : scoreName;
    }

    /**
     * The parameter named value shadows the int field value. Because this method assigns
     * scoreName, the field is left untouched.
     */
    public final void setScoreName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        scoreName = value;
    }

    public final List<String> getScoreTips() {
        // The fallback list is new on each call and is not stored.
        return scoreTips == null ? new ArrayList<String>() : scoreTips;
    }

    public final void setScoreTips(List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        scoreTips = value;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
