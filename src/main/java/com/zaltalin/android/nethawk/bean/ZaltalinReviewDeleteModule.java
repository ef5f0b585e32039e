/*
 * Holds a review id as a long and an integer source for a delete request, with plain accessors and
 * no checks.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewDeleteModule implements Serializable {

    /**
     * Zero until set, and any long is accepted.
     */
    private long reviewId;

    private int source;

    // <editor-fold desc="withNull">
    public final long getReviewId() {
        return this.reviewId;
    }

    public final int getSource() {
        return this.source;
    }

    public final void setReviewId(long value) {
        this.reviewId = value;
    }

    public final void setSource(int value) {
        this.source = value;
    }
    // </editor-fold>

}
