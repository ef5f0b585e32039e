/*
 * Shows a paged list of the shops the user has reviewed, with a banner ad and area, category and
 * sort menus, and opens a shop's detail screen when a row is tapped. onCreateView builds the query
 * conditions in condiVo and runs the first search. Each menu listener edits condiVo, sets
 * isNewSearch and calls search. search shows the host activity's loading indicator and hands this
 * fragment to FavoritesMgr.queryReviewedPOI as the callback. onProcessCompleted then replaces or
 * extends the shared reviewedList, or picks an empty view, and closes the loading indicator in a
 * finally block; the scroll listener asks for the next page once the list rests on its last loaded
 * row.
 */
package tw.com.zaltalin.ipeenapp.view.favorites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.FavoritesMgr;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.ReviewedPoiData;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper.OnKeyboardOnAndCloseListener;
import tw.com.zaltalin.ipeenapp.view.common.DsAdaPOIList;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu;
import tw.com.zaltalin.ipeenapp.view.poi.ActPOIInfo;
import tw.com.zaltalin.ipeenapp.vo.CollectCondiVo;
import tw.com.zaltalin.ipeenapp.vo.MyReviewResult;

public class FragReviewed extends Fragment implements
		View.OnClickListener,
		AdapterView.OnItemClickListener, OnProcessCompletedListener,
		OnKeyboardOnAndCloseListener {
	private final static String TAG = FragReviewed.class.getSimpleName();
	/**
	 * Passed to startActivityForResult in onItemClick; onActivityResult takes this code and does
	 * nothing with its result.
	 */
	private static final int REQUEST_CODE_SHOP = 1;

	/**
	 * Set by casting getActivity() in onCreateView, so the host must be an ActListCollect; it
	 * supplies the token, device id, location, loading indicator and error handling.
	 */
	private ActListCollect activity;
	/**
	 * Points to this fragment and is passed to FavoritesMgr as the completion listener in search.
	 */
	private FragReviewed reviewedFrag;
	private View mEmptyView;
	private ListView listView;
	private TextView emptyResult;
	private View mShadedArea;
	private CollectMenuView mMenu;

	private String token;
	private String deviceId;
	
	ZaltalinConfigDao configDao;
	DsAdaPOIList dsAdaPOIList;
	private List<SearchPOIResult> reviewedList;
	
	CollectCondiVo condiVo;
	
	//condition value
	int channelId = 0;
	/**
	 * Together with sort, these hold the current menu choices and are copied into condiVo whenever
	 * they change; 0 means no channel or category filter.
	 */
	int cateId = 0;
	String sort = SortMenu.REVIEWED_VALUES[0];
	private int bizDistrictId = 0;
	/**
	 * Stays null until the area menu reports a selection with a country.
	 */
	String mCountryId;
	
	//loading value
	boolean isNewSearch = true;
	/**
	 * One past the index of the last visible row, updated in onScroll and compared with the
	 * adapter count to detect the bottom of the list.
	 */
	int visibleLastIndex = 0;
	private int seletcedIndex = 0;
	
	private boolean canClear = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host activity and configDao are set before initPullDownMenu, because it reads
		// configDao and activity, and condiVo is created first because the menu setup writes the
		// area into it.
		View rootView = inflater.inflate(R.layout.frag_eated, container, false);

		activity = (ActListCollect) this.getActivity();
		token = activity.getToken();
		deviceId = activity.getDeviceId_2();
		configDao = new ZaltalinConfigDao(activity);

		reviewedFrag = this;
		emptyResult = (TextView) rootView.findViewById(R.id.txt_empty_result);
		listView = (ListView) rootView.findViewById(R.id.list_result);
		mMenu = (CollectMenuView) rootView.findViewById(R.id.eated_menu);
		mEmptyView = (View) rootView.findViewById(R.id.common_layout_empty);
		
		((Button) rootView.findViewById(R.id.fdButton)).setVisibility(View.GONE);
		mShadedArea = rootView.findViewById(R.id.shaded_area);
		initAdMob(rootView);
	
		//init member data value
		Double[] location = activity.getLocation();
		channelId = 0;
		cateId = 0;
		sort = SortMenu.REVIEWED_VALUES[0];
		
		condiVo = new CollectCondiVo();
		condiVo.setChannelId(channelId);
		condiVo.setCateId(cateId);
		condiVo.setSort(sort);
		condiVo.setuLat(location[0]);
		condiVo.setuLng(location[1]);
	
		initPullDownMenu();
	
		// init list view
		reviewedList = new ArrayList<SearchPOIResult>();
		// The adapter and this fragment share reviewedList, so setReviewedList and appendPOIData
		// change it in place and then call notifyDataSetChanged.
		dsAdaPOIList = new DsAdaPOIList(activity, android.R.layout.simple_expandable_list_item_1,
				reviewedList, listView);
		listView.setAdapter(dsAdaPOIList);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new LisScrollNextPage());
	
		mShadedArea.setOnClickListener(this);
		// query poi info from server
		isNewSearch = true;
		search();
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.canClear = true;
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	/**
	 * Seeds condiVo's area from the stored search area and shows the default choices in the menu,
	 * then registers listeners on the three menus so that each one starts a new search from page
	 * one.
	 */
	private void initPullDownMenu(){
		String areaId = configDao.getSearchArea();
		String areaName = SearchShopMgr.getSettingAreaName(activity);
		condiVo.setCities(areaId);
		condiVo.setDistrictId(bizDistrictId);
		condiVo.setCountry(mCountryId);
		
		CollectMenuView.MenuStatusVo vo = new CollectMenuView.MenuStatusVo();
		vo.setChannelId(channelId);
		vo.setMasterId(cateId);
		vo.setCateDisplay(getResources().getString(R.string.collect_seach_menu_cate_holder));
		vo.setSort(sort);
		vo.setSortDisplay(getResources().getString(R.string.collect_seach_menu_sort_value_rcheck));
		vo.setAreaId(areaId);
		vo.setBizDistirctId(bizDistrictId);
		vo.setAreaDisplay(areaName);
		vo.setCountryId(mCountryId);
		mMenu.setCurrentSelectStatus(vo);
		
		
		mMenu.setBizMenuOnItemClickListener(new SelectOptionMenu.OnMenuSelectedListener(){

			@Override
			public void onSelected(Context context, Object selectedObj) {
				// A null selection clears only the district; cities and country keep their earlier
				// values.
				if(selectedObj == null){	
					//clean district
					condiVo.setDistrictId(0);
				}else{
					// optString returns an empty string and optInt returns 0 for a missing key, so
					// an incomplete item becomes an empty city list and district 0.
					JSONObject json = (JSONObject)selectedObj;
					String cities = json.optString("cities");
					int districtId = json.optInt("districtId");
					mCountryId = json.optString("country");
					
					condiVo.setCities(cities);
					condiVo.setDistrictId(districtId);
					condiVo.setCountry(mCountryId);
				}
				
				isNewSearch = true;
				search();
			}
		});
		
		mMenu.setCateMenuOnItemClickListener(new SelectOptionMenu.OnMenuSelectedListener(){

			@Override
			public void onSelected(Context context, Object selectedObj) {
				// A null selection removes the category filter by setting channel and category to
				// 0.
				if(selectedObj == null){	
					channelId = 0;
					cateId = 0;
				}else{
					JSONObject json = (JSONObject)selectedObj;
					int bChannelId = json.optInt("channelId");
					int bCateId = json.optInt("cateId");
					
					channelId = bChannelId;
					cateId = bCateId;
				}
				condiVo.setChannelId(channelId);
				condiVo.setCateId(cateId);
				
				isNewSearch = true;
				search();
			}
		});
		
		mMenu.setSortMenuOnItemClickListener(new SelectOptionMenu.OnMenuSelectedListener(){

			@Override
			public void onSelected(Context context, Object selectedObj) {
				// A null selection keeps the previous sort key, so the same query runs again from
				// the first page.
				if(selectedObj != null){		
					sort = (String)selectedObj;
				}
				condiVo.setSort(sort);
				
				isNewSearch = true;
				search();
			}
		});
	}
	
	/**
	 * Callers set isNewSearch first, because it tells queryReviewedPOI whether to start again or
	 * fetch the next page.
	 */
	final void search(){
	activity.showLoading();
	FavoritesMgr.queryReviewedPOI(activity, token, deviceId, condiVo, isNewSearch, this.reviewedFrag);
	}
	
	/**
	 * Adds a smart banner to the R.id.fragment_list_ad layout and asks it to load an ad with a
	 * default request.
	 */
	private void initAdMob(View rootView) {
	    // AD Mob logic
    	AdView mAdView = new AdView(activity);
    	mAdView.setAdSize(AdSize.SMART_BANNER);
    	mAdView.setAdUnitId(this.getResources().getString(
    			R.string.zaltalin_banner_ad_unit_id));
    	LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_list_ad);
    	layout.addView(mAdView);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	mAdView.loadAd(adRequest);
	}

	/**
	 * A null argument leaves the list empty; the empty-result branches in onProcessCompleted use
	 * this to clear old rows.
	 */
	private void setReviewedList(List<SearchPOIResult> searchPOIResults) {
		reviewedList.clear();
		if (searchPOIResults != null) {
			Iterator<SearchPOIResult> it = searchPOIResults.iterator();
			while (it.hasNext()) {
				reviewedList.add(it.next());
			}
		}
		dsAdaPOIList.notifyDataSetChanged();
	}
	
	/**
	 * A null page is ignored and the adapter is not notified.
	 */
	private void appendPOIData(List<SearchPOIResult> searchPOIResults) {
		if (reviewedList != null && searchPOIResults != null) {
			Iterator<SearchPOIResult> it = searchPOIResults.iterator();
			while (it.hasNext()) {
				reviewedList.add(it.next());
			}
			dsAdaPOIList.notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns false when an open picker was just closed, so the host should not go on with its
	 * back handling, and true otherwise.
	 */
	public boolean onBackPressed(){
		if (mMenu.isPickerClicked()) {
			mMenu.closeAll();
			return false;
		} else {
			return true;
		}
	}
	/**
	 * Passing the image loader with true, true pauses image loading while the list scrolls and
	 * while it flings.
	 */
	class LisScrollNextPage extends PauseOnScrollListener {

		public LisScrollNextPage() {
			super(com.nostra13.universalimageloader.core.ImageLoader
					.getInstance(), true, true);
		}

		// loads the next page once the list comes to rest on its last item
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			super.onScrollStateChanged(view, scrollState);

			int rrsCnt = dsAdaPOIList.getCount();

			// Example: with 20 rows loaded, a resting last index of 20 and a stored total of 45,
			// the next page is requested; with a total of 20, nothing more is fetched.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& visibleLastIndex == rrsCnt
					&& configDao.getMyReviewTotalCount() > rrsCnt) {
				isNewSearch = false;
				search();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			super.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
			// Example: first visible row 12 and 8 visible rows give 20.
			visibleLastIndex = firstVisibleItem + visibleItemCount;
		}
	}

	@Override
	public void onProcessCompleted(String method, Object value) {
		try {

			// Only results for GET_MY_REVIEW_SHOPS are handled; for any other method name the
			// loading indicator is still closed.
			if (method.equals("GET_MY_REVIEW_SHOPS")) {
				List<SearchPOIResult> searchPOIResults = null;
				MyReviewResult reviewedCount = (MyReviewResult) value;
				ReviewedPoiData[] poiDatas = reviewedCount
						.getReviewedPoiData();
				if (poiDatas != null) {
					searchPOIResults = FavoritesMgr
							.covertToSearchResult(poiDatas);
				}
				int totalCount = reviewedCount.getUserTotal();
				int totalPage = reviewedCount.getTotalPage();
				// A user total of zero shows the emptyResult text, while zero pages with a nonzero
				// total shows the common empty layout; both cases clear the list and stop before
				// paging.
				if (totalCount == 0) {
					listView.setEmptyView(emptyResult);
					emptyResult.setVisibility(View.VISIBLE);
					mEmptyView.setVisibility(View.GONE);
					setReviewedList(null);
					return;
				}
				if (totalPage == 0) {
					listView.setEmptyView(mEmptyView);
					mEmptyView.setVisibility(View.VISIBLE);
					emptyResult.setVisibility(View.GONE);
					setReviewedList(null);
					return;
				}
				
				// The page number is read from configDao: page 1 replaces the rows and every later
				// page appends them.
				int currentPage = configDao.getMyReviewCurrentPage();
				if (currentPage == 1) {
					setReviewedList(searchPOIResults);
					seletcedIndex = 0;
				} else {
					appendPOIData(searchPOIResults);
					seletcedIndex = visibleLastIndex - 1;
					
				}
				// The list jumps to the top only when the index is 0, which is always true after
				// page 1; after an append the scroll position stays unless visibleLastIndex was 1.
				if(seletcedIndex == 0){
					this.listView.setSelection(this.seletcedIndex);
				}
				
				isNewSearch = false;
			}
		} finally {
			activity.closeLoading();
		}
	}

	@Override
	public void onProcessError(String method, int errCode, String errMessage,
			JSONObject jsonObject) {

		// Errors are passed to the host activity unchanged; the loading indicator is not closed
		// here.
		activity.onProcessError(method, errCode, errMessage, jsonObject);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.shaded_area:
			// A tap on the shaded area, which is shown only while the keyboard is open, removes
			// focus.
			ZaltalinUIHelper.unFocus(activity);
			break;
		}
	}
	

	@Override
	public void onKeyboardOpen() {
		mShadedArea.setVisibility(View.VISIBLE);
		// Any open picker is closed so that it does not stay open under the keyboard.
		if (mMenu.isPickerClicked()) {
			mMenu.closeAll();
		}
	}

	@Override
	public void onKeyboardClose() {
		mShadedArea.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		// The row's shop id is sent to ActPOIInfo as a string extra under the key s_id.
		SearchPOIResult searchPOIResult = null;
		searchPOIResult = (SearchPOIResult) listView.getItemAtPosition(position);

		int sId = searchPOIResult.getsId();

		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putString("s_id", String.valueOf(sId));
		intent.putExtras(bundle);

		intent.setClass(activity, ActPOIInfo.class);
		canClear = false;
		startActivityForResult(intent, REQUEST_CODE_SHOP);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		switch (requestCode) {
		case REQUEST_CODE_SHOP:
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
}
