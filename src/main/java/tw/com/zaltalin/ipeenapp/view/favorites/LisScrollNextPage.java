/*
 * Scroll listener for ActListSearch's result list. It keeps image loading paused while the list
 * scrolls or flings and records the last visible row. When scrolling stops at the end of the list,
 * it asks the activity for the next page.
 */
package tw.com.zaltalin.ipeenapp.view.favorites;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;

class LisScrollNextPage extends PauseOnScrollListener {

    final ActListSearch activity;

    public LisScrollNextPage(ActListSearch activity) {
        super(ImageLoader.getInstance(), true, true);
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // Stores one past the last visible row; for example, first row 12 with 8 rows visible
        // gives 20.
        activity.visibleLastIndex = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        int listLastIndex = activity.mDsAdaPOIList.getCount();
        // Loads more only when scrolling is idle, the final row is visible and mTotal exceeds the
        // row count; for example, 20 rows shown to the end with mTotal 25 moves from page 1 to
        // page 2 of the list chosen by mFrom.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && activity.visibleLastIndex == listLastIndex
                && activity.mTotal > listLastIndex)
        {
            activity.currentPage += 1;
            switch (activity.mFrom) {
                case 1:
                    activity.reviewedSearch();
                    break;

                default:
                    activity.collectedSearch();
                    break;
            }
        }
    }
}
