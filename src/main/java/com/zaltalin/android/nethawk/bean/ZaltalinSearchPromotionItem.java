/*
 * Holds one promotion as three strings (content, extra info and type), all starting empty.
 * ZaltalinSearchPoiItem keeps a list of these.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Has the same three fields as ZaltalinShopCommentDetailPromotionItem but is a distinct type, so one
 * cannot be assigned to the other without copying each field.
 */
@Keep
public final class ZaltalinSearchPromotionItem implements Serializable {
    private String promotionContent = "";
    private String promotionExtInfo = "";
    private String promotionType = "";

    public final String getPromotionContent() {
        String str = this.promotionContent;
        // Returns an empty string when the field is null, so callers can test the result with
        // isEmpty without a null check.
        return str != null ? str : "";
    }

    public final void setPromotionContent(String value) {
        // Throws on null before assigning, so a rejected call leaves the previous content in
        // place.
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.promotionContent = value;
    }

    public final String getPromotionExtInfo() {
        String str = this.promotionExtInfo;
        return str != null ? str : "";
    }

    public final void setPromotionExtInfo(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.promotionExtInfo = value;
    }

    public final String getPromotionType() {
        // promotionType is a free string: no set of allowed values is checked here.
        String str = this.promotionType;
        return str != null ? str : "";
    }

    public final void setPromotionType(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.promotionType = value;
    }
}
