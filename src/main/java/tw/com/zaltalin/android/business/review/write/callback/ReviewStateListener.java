/*
 * Two hooks: reset state, and report whether anything has changed.
 */
package tw.com.zaltalin.android.business.review.write.callback;

public interface ReviewStateListener {
    void reset();

    boolean hasChanges();
}
