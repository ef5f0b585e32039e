/*
 * Listener for an add action and for photos deleted, moved or selected, each given an int.
 */
package tw.com.zaltalin.android.business.review.write.callback;

public interface ReviewCellListener {
    void onAddClick();

    void onPhotoDeleted(int i);

    void onPhotoMoved(int i);

    void onPhotoSelected(int i);
}
