/*
 * Describes one text hint with its colour, background colour and style, all kept as raw strings.
 * Nothing here parses or validates the colour or style values, so consumers must handle whatever
 * format arrives, including the "" defaults.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * @filename ZaltalinReviewPicHintVO
 * @description 点评照片提示数据
 */
@Keep
public final class ZaltalinReviewPicHintVO implements Serializable {
    /**
     * All four strings start as "", so a hint built without setters reads as empty text rather
     * than null.
     */
    private String text = "";
    private String textColor = "";
    private String backgroundColor = "";
    private String textStyle = "";

    public final String getBackgroundColor() {
        // Each getter maps a null field to "", which leaves callers a single empty case to check.
        return (backgroundColor != null) ? backgroundColor : "";
    }

    public final String getText() {
        return (text != null) ? text : "";
    }

    public final String getTextColor() {
        return (textColor != null) ? textColor : "";
    }

    public final String getTextStyle() {
        return (textStyle != null) ? textStyle : "";
    }

    public final void setBackgroundColor(String value) {
        // Every setter in this class throws on null through the Kotlin runtime check instead of
        // storing it.
        Intrinsics.checkParameterIsNotNull(value, "value");
        backgroundColor = value;
    }

    public final void setText(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        text = value;
    }

    public final void setTextColor(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        textColor = value;
    }

    public final void setTextStyle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        textStyle = value;
    }
}
