/*
 * Holds review text with a hint and two integer length bounds, none of which is checked against
 * the others or against the content.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewContentModule implements Serializable {

    private String content = "";

    private String hint = "";

    /**
     * Both bounds default to zero and accept any int, so nothing here ensures minLength does not
     * exceed maxLength or that the content fits between them. A caller enforcing limits must check
     * this itself; for example, a 12-character text with bounds 15 and 500 is too short.
     */
    private int maxLength;

    private int minLength;

    // <editor-fold desc="withNull">
    public final String getContent() {
        return this.content == null ? "": this.content;
    }

    public final String getHint() {
        return this.hint == null ? "": this.hint;
    }

    public final int getMaxLength() {
        return this.maxLength;
    }

    public final int getMinLength() {
        return this.minLength;
    }

    public final void setContent(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.content = value;
    }

    public final void setHint(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.hint = value;
    }

    public final void setMaxLength(int value) {
        this.maxLength = value;
    }

    public final void setMinLength(int value) {
        this.minLength = value;
    }
    // </editor-fold>

}
