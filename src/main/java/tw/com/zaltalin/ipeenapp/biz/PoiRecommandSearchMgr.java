/*
 * Tracks paging for recommendation queries and starts a GetRecommand command for the current page.
 * A new search resets to page 1 and sets the total to 1, while a follow-up search moves one page
 * forward.
 */
package tw.com.zaltalin.ipeenapp.biz;

import android.content.Context;

import tw.com.zaltalin.ipeenapp.biz.cmd.poi.GetRecommand;

public class PoiRecommandSearchMgr {
	private boolean isNewSearch;
	private int currentPage;
	/**
	 * Static, so every instance shares one total page count, which setTotalPage can change without
	 * an instance.
	 */
	private static int totalPage;
	
	private void checkNewSearch() {
		if (isNewSearch) {
			currentPage = 1;
			setTotalPage(1);
		} else {
			currentPage++;
		}
	}
	
	public static void setTotalPage(int total) {
		totalPage = total;
	}
	
	public int getTotalCount() {
		// Counts five items per page, so 3 pages gives 15.
		return getTotalPage() * 5;
	}
	
	public int getTotalPage() {
		return totalPage;
	}
	
	public void queryRecommandList(Context context, boolean isNewSearch, String text, String type, String category) {
		this.isNewSearch = isNewSearch;
		checkNewSearch();
		
		GetRecommand get = new GetRecommand(context, text, currentPage);
		get.execute("");
	}
}
