/*
 * Holds a promotion's type, content and extra info as three strings. They start empty, setter
 * checks guard them against null, and the getters turn a stored null into an empty string.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Mirrors ZaltalinSearchPromotionItem field for field, yet the types are unrelated, so code written
 * for one does not accept the other.
 */
@Keep
public final class ZaltalinShopCommentDetailPromotionItem implements Serializable {
    private String promotionContent = "";
    private String promotionExtInfo = "";
    private String promotionType = "";

    public final String getPromotionType() {
        String str = this.promotionType;
        return str != null ? str : "";
    }

    public final void setPromotionType(String value) {
        // Throws on a null value before assigning, so promotionType never becomes null through
        // this method.
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.promotionType = value;
    }

    public final String getPromotionContent() {
        String str = this.promotionContent;
        return str != null ? str : "";
    }

    public final void setPromotionContent(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.promotionContent = value;
    }

    public final String getPromotionExtInfo() {
        // A null field, reachable only by writing it without the setter, comes back as an empty
        // string.
        String str = this.promotionExtInfo;
        return str != null ? str : "";
    }

    public final void setPromotionExtInfo(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.promotionExtInfo = value;
    }
}
