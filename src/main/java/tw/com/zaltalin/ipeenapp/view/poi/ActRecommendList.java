/*
 * Shows a paged list of recommendations for one place. onCreate starts the first query as a new
 * search. The scroll listener records the last visible position, and when scrolling stops on the
 * final row while the manager's total exceeds the rows loaded, it asks for the next page.
 * onProcessCompleted replaces the list for a new search and appends to it for a later page.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.PoiRecommandSearchMgr;
import tw.com.zaltalin.ipeenapp.vo.poi.Recommand;

public class ActRecommendList extends POIBaseActivity {
	private ListView mListView;
	/**
	 * The adapter holds this same list, so set and append change it in place and call
	 * notifyDataSetChanged rather than giving the adapter a new list.
	 */
	private List <Recommand> mDatas=new ArrayList<Recommand>();
	private String mTitle;
	final ActRecommendList mThis=this;
	DsAdaPoiRecommandListAdapter mAdapter;
	int mVisibleLastIndex;
	PoiRecommandSearchMgr mMgr=new PoiRecommandSearchMgr();
	String mSId;
	boolean isNewSearch;
	private int mSeletcedIndex;
	/**
	 * Adds the page to the end of the current rows; does nothing if data is null.
	 */
	protected void appendRecommandsData(List <Recommand> data) {
		if(mDatas!=null&&data!=null){
			for (Recommand recommand : data) {
				mDatas.add(recommand);
			}
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_poi_recommend_list);
		Bundle bundle = getIntent().getExtras();
		mSId=bundle.getString("s_id");
		mTitle = bundle.getString("title");
		mListView = (ListView) findViewById(R.id.findex_hot_new_region_LV);
		mAdapter = new DsAdaPoiRecommandListAdapter(mThis, android.R.layout.simple_expandable_list_item_1, mDatas);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new LisScrollNextPage());
		showLoading();
		isNewSearch=true;
		mMgr.queryRecommandList(mThis, isNewSearch,mThis.mSId,mThis.getToken(),mThis.getDeviceId_2());
	}
	
	@Override public void onProcessCompleted(String cmdType, Object objResult) {
		try {
			if (cmdType.equals("poi/getRecommend")) {
				if (objResult != null) {
					List <Recommand> dataResult = (List <Recommand>) objResult;
					if (isNewSearch) {
						mSeletcedIndex = 0;
						setRecommandsData(dataResult);
					}
					else {
						// For an appended page the index becomes one before the last visible
						// position; the list is scrolled only when the index is 0, which a new
						// search always gives, so the view jumps to the top for a new search.
						mSeletcedIndex = mVisibleLastIndex - 1;
						appendRecommandsData(dataResult);
					}
					if (mSeletcedIndex == 0) {
						mListView.setSelection(mSeletcedIndex);
					}
				}
			}
			super.onProcessCompleted(cmdType, objResult);
		}
		finally {
			closeLoading();
		}
	}
	
	@Override protected void onStart() {
		super.onStart();
		getSupportActionBar().setTitle(mTitle);
	}
	
	/**
	 * Clears the rows and refills them from data; a null data leaves the old rows in place.
	 */
	protected void setRecommandsData(List <Recommand> data) {
		
		if(mDatas!=null&&data!=null){
			mDatas.clear();
			for (Recommand recommand : data) {
				mDatas.add(recommand);
			}
			mAdapter.notifyDataSetChanged();
		}
		
	}

	// 捲到最底且還有資料時，載入下一頁
	class LisScrollNextPage implements OnScrollListener {
		
		@Override public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
			// With first 10 and 8 rows visible this is 18, which equals the adapter count only
			// when the last row is on screen.
			mThis.mVisibleLastIndex = first + visibleCount;
		}
		
		@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
			int itemsLastIndex = mThis.mAdapter.getCount();
			int lastIndex = itemsLastIndex;
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mThis.mVisibleLastIndex == lastIndex) {
				// More pages exist only while the manager's total count is greater than the rows
				// already loaded; isNewSearch is set false first so the result is appended.
				if (mMgr.getTotalCount() > itemsLastIndex) {
					mThis.showLoading();
					mThis.isNewSearch = false;
					mMgr.queryRecommandList(mThis, isNewSearch,mThis.mSId,mThis.getToken(),mThis.getDeviceId_2());
				}
			}
		}
	}
}
