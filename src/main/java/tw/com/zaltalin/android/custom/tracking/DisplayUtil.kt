/*
 * Converts dp to px using the current screen density.
 */
package tw.com.zaltalin.android.custom.tracking

import android.content.Context

/**
 * Screen size conversions.
 */
class DisplayUtil {
    /**
     * Math.round on a Float rounds half up: 3 dp at density 1.5 gives 4.5, so 5 px.
     */
    companion object {
        /** Density-independent pixels to whole pixels, rounded. */
        fun dpToPx(context: Context, dp: Float): Int =
            Math.round(dp * context.resources.displayMetrics.density)
    }
}
