package tw.com.zaltalin.android.business.review.write.model;

/**
 * Layout values with no setters, so spanCount stays 1 and maxSpanCount stays 4.
 */
public final class ReviewConfig {
    private static final int modeGrid = 3;
    private static final int modeList = 2;
    public static final ReviewConfig INSTANCE = new ReviewConfig();
    private static int spanCount = 1;
    private static int maxSpanCount = 4;

    private ReviewConfig() {
    }

    public final int getSpanCount() {
        return spanCount;
    }

    public final int getMaxSpanCount() {
        return maxSpanCount;
    }
}
