/*
 * Describes one promotion entry as three strings. Each setter rejects null through the Kotlin
 * check, and each getter returns "" rather than null, so readers can use the values without null
 * checks. ZaltalinReviewPoiWithPromVO holds a list of these entries.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ZaltalinReviewPromotionVO implements Serializable {

    private String promotionContent = "";
    private String promotionExtInfo = "";
    /**
     * The type is kept as free text. No set of allowed values is checked here, so any string,
     * including "", is stored.
     */
    private String promotionType = "";

    public final String getPromotionContent() {
        return promotionContent == null ? "" : promotionContent;
    }

    public final void setPromotionContent(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        promotionContent = value;
    }

    public final String getPromotionExtInfo() {
        return promotionExtInfo == null ? "" : promotionExtInfo;
    }

    public final void setPromotionExtInfo(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        promotionExtInfo = value;
    }

    public final String getPromotionType() {
        return promotionType == null ? "" : promotionType;
    }

    public final void setPromotionType(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        promotionType = value;
    }
}
