/*
 * Loads the next page of search results for ActListSearch as the user scrolls. onScroll stores the
 * position just past the last visible row in the activity's shared visibleLastIndex. When
 * scrolling stops at the end of the list and the stored total is larger than the loaded count, it
 * shows loading and queries another page with false as the last flag.
 */
package tw.com.zaltalin.ipeenapp.view.search;

import android.widget.AbsListView;

import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;

class ActListSearch$LisScrollNextPage implements AbsListView.OnScrollListener {
	final ActListSearch listSearch;
	
	ActListSearch$LisScrollNextPage (ActListSearch listSearch) {
		this.listSearch = listSearch;
	}
	
	// 當滑到最下面一個ITEM時，若還有資料就繼續呼叫後台程式
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listSearch.visibleLastIndex = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int totalItemCount = listSearch.dsAdaPOIList.getCount();
		if (scrollState == SCROLL_STATE_IDLE) {
			// Example: with 20 rows loaded and rows 12 to 19 visible, visibleLastIndex is 20; a
			// total of 45 then requests a further page, while a total of 20 does nothing.
			if (listSearch.visibleLastIndex == totalItemCount
					&& listSearch.configDao.getSearchTotalCount() > totalItemCount) {
				listSearch.activity.showLoading();
				SearchShopMgr.querySearchPOI(
						listSearch.activity,
						listSearch.condiVo, listSearch.deviceId, listSearch.token, 
						false);
			}
		}
	}
}
