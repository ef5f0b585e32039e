/*
 * Value object holding the text colors, text sizes, arrow drawables and arrow position for a tab
 * in its normal and selected states. It compares, hashes and prints by all nine fields, so two
 * instances with equal settings count as equal. Defaults come from the mask constructor, which the
 * no-argument constructor calls with every bit set.
 */
package tw.com.zaltalin.android.custom.widget.filter.tab;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Tab外觀樣式設定
 */
public final class TabAppearance {
    private int textColor;
    private int textColorSelected;
    /**
     * Defaults to 12 through the mask constructor, while every other int field defaults to 0.
     */
    private int textSize;
    private int textSizeSelected;
    private Drawable textArrowDrawable;
    private int textArrowDrawableResId;
    private Drawable textArrowDrawableSelected;
    private int textArrowDrawableResIdSelected;
    private TextArrowPosition textArrowPosition;

    /**
     * Only textArrowPosition is null-checked; both drawables may be null.
     */
    public TabAppearance(int textColor, int textColorSelected, int textSize, int textSizeSelected, Drawable textArrowDrawable, int textArrowDrawableResId, Drawable textArrowDrawableSelected, int textArrowDrawableResIdSelected, TextArrowPosition textArrowPosition) {
        Intrinsics.checkParameterIsNotNull(textArrowPosition, "textArrowPosition");
        this.textColor = textColor;
        this.textColorSelected = textColorSelected;
        this.textSize = textSize;
        this.textSizeSelected = textSizeSelected;
        this.textArrowDrawable = textArrowDrawable;
        this.textArrowDrawableResId = textArrowDrawableResId;
        this.textArrowDrawableSelected = textArrowDrawableSelected;
        this.textArrowDrawableResIdSelected = textArrowDrawableResIdSelected;
        this.textArrowPosition = textArrowPosition;
    }

    /**
     * Each mask bit replaces one parameter, in parameter order from bit 1 (textColor) to bit 256
     * (textArrowPosition). For example, mask 4 keeps every argument except textSize, which becomes
     * 12. Mask 256 turns a null position into RIGHT before the primary constructor's null check
     * sees it.
     */
    public TabAppearance(int textColor, int textColorSelected, int textSize, int textSizeSelected, Drawable textArrowDrawable, int textArrowDrawableResId, Drawable textArrowDrawableSelected, int textArrowDrawableResIdSelected, TextArrowPosition textArrowPosition, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 0 : textColor, (defaultsMask & 2) != 0 ? 0 : textColorSelected, (defaultsMask & 4) != 0 ? 12 : textSize, (defaultsMask & 8) != 0 ? 0 : textSizeSelected, (defaultsMask & 16) != 0 ? (Drawable)null : textArrowDrawable, (defaultsMask & 32) != 0 ? 0 : textArrowDrawableResId, (defaultsMask & 64) != 0 ? (Drawable)null : textArrowDrawableSelected, (defaultsMask & 128) != 0 ? 0 : textArrowDrawableResIdSelected, (defaultsMask & 256) != 0 ? TextArrowPosition.RIGHT : textArrowPosition);
    }

    public TabAppearance() {
        // 511 has all nine bits set, so every argument here is replaced: colors and selected size
        // 0, textSize 12, drawables null, resource ids 0 and position RIGHT.
        this(0, 0, 0, 0, (Drawable)null, 0, (Drawable)null, 0, (TextArrowPosition)null, 511, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object other) {
        // Identical references return true directly. Otherwise the result is true only when all
        // nine fields match, reached by breaking out of this block, and false in every other case.
        matched: {
            if(this != other) {
                if(other instanceof TabAppearance) {
                    TabAppearance that = (TabAppearance)other;
                    if(this.textColor == that.textColor && this.textColorSelected == that.textColorSelected && this.textSize == that.textSize && this.textSizeSelected == that.textSizeSelected && Intrinsics.areEqual(this.textArrowDrawable, that.textArrowDrawable) && this.textArrowDrawableResId == that.textArrowDrawableResId && Intrinsics.areEqual(this.textArrowDrawableSelected, that.textArrowDrawableSelected) && this.textArrowDrawableResIdSelected == that.textArrowDrawableResIdSelected && Intrinsics.areEqual(this.textArrowPosition, that.textArrowPosition)) {
                        break matched;
                    }
                }

                return false;
            }

            return true;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int selectedDrawableHash = 0;
        // Standard 31-based hash over the same nine fields that equals compares, with a null
        // drawable or position counting as 0, so equal instances hash alike.
        int result = (((((this.textColor * 31 + this.textColorSelected) * 31 + this.textSize) * 31 + this.textSizeSelected) * 31 + (this.textArrowDrawable != null?this.textArrowDrawable.hashCode():0)) * 31 + this.textArrowDrawableResId) * 31;
        if(this.textArrowDrawableSelected != null) {
            selectedDrawableHash = this.textArrowDrawableSelected.hashCode();
        }

        result = ((result + selectedDrawableHash) * 31 + this.textArrowDrawableResIdSelected) * 31;
        TextArrowPosition position = this.textArrowPosition;
        return result + (position != null?position.hashCode():0);
    }

    @Override
    public String toString() {
        return "TabAppearance(textColor=" + this.textColor + ", textColorSelected=" + this.textColorSelected + ", textSize=" + this.textSize + ", textSizeSelected=" + this.textSizeSelected + ", textArrowDrawable=" + this.textArrowDrawable + ", textArrowDrawableResId=" + this.textArrowDrawableResId + ", textArrowDrawableSelected=" + this.textArrowDrawableSelected + ", textArrowDrawableResIdSelected=" + this.textArrowDrawableResIdSelected + ", textArrowPosition=" + this.textArrowPosition + ")";
    }
}
