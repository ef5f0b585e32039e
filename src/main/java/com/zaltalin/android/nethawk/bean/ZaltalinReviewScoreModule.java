/*
 * Groups a list of score entries with a separate star entry, both of type ZaltalinReviewScoreVO.
 * The list setter rejects null, and its getter falls back to a fresh empty list.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinReviewScoreModule implements Serializable {

    private List<ZaltalinReviewScoreVO> score = new ArrayList<>();
    /**
     * Nullable and unguarded, unlike score. getStar returns null until it is set.
     */
    private ZaltalinReviewScoreVO star;

    public final List<ZaltalinReviewScoreVO> getScore() {
        // Returns the stored list itself when it is present, so additions made through it persist.
        return score == null ? new ArrayList<ZaltalinReviewScoreVO>() : score;
    }

    public final void setScore(List<ZaltalinReviewScoreVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        score = value;
    }

    public final ZaltalinReviewScoreVO getStar() {
        return star;
    }

    public final void setStar(ZaltalinReviewScoreVO star) {
        this.star = star;
    }
}
