/*
 * Scroll listener for ActFocus that pauses image loading while the list scrolls or flings.
 * Whenever scrolling stops, it saves the first visible position into the activity's
 * visibleLastIndex, which listViewChanged restores.
 */
package tw.com.zaltalin.ipeenapp.view.top;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

class LisScrollNextPage extends PauseOnScrollListener {
	final ActFocus focusActivity;
	
	public LisScrollNextPage(ActFocus activity) {
		super(ImageLoader.getInstance(), true, true);
		focusActivity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		// Despite the field's name, the value stored is the first visible row.
		if (scrollState == SCROLL_STATE_IDLE) {
			focusActivity.visibleLastIndex = focusActivity.listView
					.getFirstVisiblePosition();
		}
	}
}
