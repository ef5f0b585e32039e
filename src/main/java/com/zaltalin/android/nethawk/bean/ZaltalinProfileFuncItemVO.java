/*
 * Serializable holder for one function entry's comment, link and display text, with @Keep stopping
 * code shrinking from stripping or renaming its members.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinProfileFuncItemVO implements Serializable {

    private String funcComment = "";

    private String funcUrl = "";

    private String funcText = "";

    // <editor-fold desc="withNull">
    public final String getFuncComment() {
        // A field can still hold null if it was filled without going through the setter, for
        // example by deserialization, and the getter turns that into an empty string.
        return this.funcComment == null ? "": this.funcComment;
    }

    public final String getFuncText() {
        return this.funcText == null ? "": this.funcText;
    }

    public final String getFuncUrl() {
        return this.funcUrl == null ? "": this.funcUrl;
    }

    public final void setFuncComment(String value) {
        // Throws when passed null, so the setters themselves never store null.
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.funcComment = value;
    }

    public final void setFuncText(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.funcText = value;
    }

    public final void setFuncUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.funcUrl = value;
    }
    // </editor-fold>

}
