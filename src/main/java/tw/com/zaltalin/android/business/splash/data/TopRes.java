/*
 * Value holder for a resource id, a float ratio and a marginTop flag, with equality, hashing and
 * text built from all three fields. The mask constructor puts the defaults 0.0f and true in place
 * of any argument whose bit is set.
 */
package tw.com.zaltalin.android.business.splash.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TopRes {
    private int topRes;
    private float ratio;
    private boolean marginTop;

    public final int getTopRes() {
        return topRes;
    }

    public final float getRatio() {
        return ratio;
    }

    public final boolean getMarginTop() {
        return marginTop;
    }

    public TopRes(int topRes, float ratio, boolean marginTop) {
        this.topRes = topRes;
        this.ratio = ratio;
        this.marginTop = marginTop;
    }

    // Bits 2 and 4 of mask select the default ratio and marginTop.
    public TopRes(int topRes, float ratio, boolean marginTop, int mask, DefaultConstructorMarker obj) {
        // With mask 6 both bits are set, so new TopRes(r, 0.5f, false, 6, null) gives ratio 0.0f
        // and marginTop true. With mask 0 the given values pass through unchanged.
        this(topRes, (mask & 2) != 0 ? 0.0f : ratio, (mask & 4) != 0 ? true : marginTop);
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TopRes) {
                TopRes topRes = (TopRes) other;
                // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This
                // matches the floatToIntBits used in hashCode, so equal objects always hash alike.
                if (this.topRes == topRes.topRes && Float.compare(this.ratio, topRes.ratio) == 0 && this.marginTop == topRes.marginTop) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = (this.topRes * 31 + Float.floatToIntBits(this.ratio)) * 31;
        return hash + (this.marginTop ? 1 : 0);
    }

    @Override
    public String toString() {
        return "TopRes(topRes=" + this.topRes + ", ratio=" + this.ratio + ", marginTop=" + this.marginTop + ")";
    }
}
