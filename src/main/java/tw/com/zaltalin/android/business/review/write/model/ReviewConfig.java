package tw.com.zaltalin.android.business.review.write.model;

/**
 * Layout values with no setters, so spanCount stays 1 and maxSpanCount stays 4.
 */
public final class ReviewConfig {
    // Photo tag types: a hidden tag shows no tag, a price tag shows the price.
    public static final int hiddenTagType = 3;
    public static final int priceTagType = 2;
    public static final ReviewConfig INSTANCE = new ReviewConfig();
    public static int spanCount = 1;
    public static int maxSpanCount = 4;

    private ReviewConfig() {
    }

    public final int getSpanCount() {
        return spanCount;
    }

    public final int getMaxSpanCount() {
        return maxSpanCount;
    }
}
