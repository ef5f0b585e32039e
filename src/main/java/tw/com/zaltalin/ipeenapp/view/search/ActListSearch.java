/*
 * Lists shops for a search and lets the user refine it. onCreate builds a SearchCondiVo for the
 * query and a MenuStatusVo for the menu labels from intent extras. The area, category and sort
 * menus update both objects, set mIsFirstSearch and call search(), which sends the first-page
 * query and attaches the paging scroll listener. onProcessCompleted handles "SHOP_SEARCH" results
 * by replacing or appending rows, depending on the stored current page, and then rebuilds the
 * banner ad. The map and advanced-filter screens are opened for a result, and what they return
 * either reloads the stored results or starts a new search.
 */
package tw.com.zaltalin.ipeenapp.view.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;

import java.util.ArrayList;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.dao.AreaDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.model.dao.SearchPOIResultDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.SearchPOIListActivity;
import tw.com.zaltalin.ipeenapp.view.addShop.ActCreateShop;
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinMenuView;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu.OnMenuSelectedListener;
import tw.com.zaltalin.ipeenapp.view.search.map.ActMapSearch;
import tw.com.zaltalin.ipeenapp.vo.SearchAdvancedCondiVo;
import tw.com.zaltalin.ipeenapp.vo.SearchCondiVo;

public class ActListSearch extends SearchPOIListActivity implements
		View.OnClickListener, OnProcessCompletedListener {
	private static final String TAG = ActListSearch.class.getSimpleName();
	ActListSearch activity;
	String mCountryId;
	/**
	 * Set by the scroll listener to one past the last visible row; used to decide when to fetch a
	 * page and where to stay after appending.
	 */
	int visibleLastIndex = 0;
	/**
	 * 0 after a first page; visibleLastIndex - 1 after an appended page. Only 0 moves the list to
	 * its top.
	 */
	int seletcedIndex = 0; // 為了保持LIST選取的位置
	String deviceId;
	String token;
	private static final int REQUEST_CODE_MAP = 1;
	private static final int REQUEST_CODE_ADD = 2;
	private static final int REQUEST_CODE_ADVANCE = 50;
	private Button addPOIBtn;
	private AreaDao areaDao;
	private SearchPOIResultDao resultDao;
	private RelativeLayout emptyView;
	private LinearLayout rootLayout;
	private AdView adView;
	private int channelId = 1;
	/**
	 * The channelId + 1000 value acts as a marker for "no cateId extra", which onCreate turns into
	 * a category of 0 for the query.
	 */
	private int cateId = channelId + 1000;

	SearchCondiVo condiVo;
	ZaltalinMenuView.MenuStatusVo menuStatusVo;
	ZaltalinConfigDao configDao;
	ZaltalinMenuView mMenu;

	/**
	 * Chooses the city shown in the title: a non-empty areaId is looked up in areaDao first, then
	 * country "1" or "f" picks a fixed string. The default title is used only when both the
	 * country and areaId are null.
	 */
	final void setToolBarTitle(String areaId) {
		// The country comes from condiVo, and from menuStatusVo only while condiVo is still null.
		mCountryId = (condiVo == null) ? menuStatusVo.getCountryId() : condiVo
				.getCountryId();

		if (mCountryId == null && areaId == null) {
			getSupportActionBar().setTitle(
					activity.getResources().getString(
							R.string.str_actmapse_actAppbar_default));
			return;
		}

		String city = "";
		if (areaId != null && !areaId.equals("")) { // 如果有areaId就另外處理。
			city = areaDao.queryArea(areaId).getName();
		} else if (mCountryId != null && mCountryId.equals("1")) {
			city = activity
					.getResources()
					.getString(R.string.str_actmapse_actAppbar_area_hongKong);
		} else if (mCountryId != null && mCountryId.equals("f")) {
			city = activity
					.getResources()
					.getString(R.string.str_actmapse_actAppbar_area_macau);
		} else {
			city = areaDao.queryArea(areaId).getName();
		}
		getSupportActionBar().setTitle(
				activity.getResources().getString(
						R.string.str_actmapse_actAppbar_area, city));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the title follows the cities chosen in the last menu pick or map
		// result.
		setToolBarTitle((condiVo == null) ? menuStatusVo.getAreaId() : condiVo
				.getCities());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the rows on return, so changes made while another screen was on top are shown.
		dsAdaPOIList.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_search);
		activity = this;
		deviceId = this.getDeviceId_2();
		token = getToken();
		// The launching intent must carry extras; a missing bundle makes the reads below throw.
		Bundle bundle = getIntent().getExtras();

		// keyword
		String keyword = (String) bundle.getString("keyword");
		String pickedId = (String) bundle.getString("pickedId");
		// Missing number extras read as 0, so an absent districtId or coordinate becomes 0 rather
		// than null.
		int districtId = bundle.getInt("districtId");
		Double custLat = bundle.getDouble("custLat");
		Double custLng = bundle.getDouble("custLng");

		// channelId keeps its default of 1 unless the extra is present.
		if (bundle.get("channelId") != null)
			this.channelId = bundle.getInt("channelId");

		if (bundle.get("cateId") != null)
			this.cateId = bundle.getInt("cateId");
		else
			this.cateId = channelId + 1000;
		mPOIListView = (ListView) findViewById(R.id.layPOIList_poiListView);
		mAddressTextView = (TextView) findViewById(R.id.spPOIList_tvaddress);
		addPOIBtn = (Button) findViewById(R.id.poilist_addpoi_btn);
		emptyView = (RelativeLayout) findViewById(R.id.layPOIList_empty);
		mMenu = (ZaltalinMenuView) findViewById(R.id.iv_poilist_menu);
		configDao = new ZaltalinConfigDao(this);
		areaDao = new AreaDao(this);
		resultDao = new SearchPOIResultDao(this);
		condiVo = new SearchCondiVo();
		condiVo.setChannelId(channelId);
		// 如果cateId沒有傳值，就給0，如果有傳值給傳值。
		if (this.cateId == (channelId + 1000)) {
			condiVo.setCateId(0);
		} else {
			condiVo.setCateId(this.cateId);
		}
		// 預設排序最夯。
		condiVo.setSort("0");
		if (keyword != null) {
			condiVo.setKeyword(keyword);
		}
		if (pickedId != null) {
			condiVo.setPickedId(pickedId);
		}
		if (districtId != 0) {
			condiVo.setDistrictId(districtId);
		} else {
			condiVo.setDistrictId(0);
		}
		// Both coordinates must be nonzero to search around a point; otherwise the search is
		// bounded by the configured city mSettingCityId.
		if (custLat != null && custLng != null && custLat != 0 && custLng != 0) {
			condiVo.setCustLat(custLat);
			condiVo.setCustLng(custLng);
		} else {
			condiVo.setCities(mSettingCityId);
		}

		menuStatusVo = new ZaltalinMenuView.MenuStatusVo();
		menuStatusVo.setAreaId(mSettingCityId);
		// menuStatusVo mirrors condiVo for what the menu shows, and the two are updated together
		// in every listener below.
		menuStatusVo.setBizDistirctId(condiVo.getDistrictId());

		// 如果選「我的位置」以custLat和custLng為主，如果選「行政區」以districtId為主
		String areaDisplay;
		// Uses the same location test as above, so the area label matches the search mode: the
		// bizDisplay extra or city name plus suffix for a district, and a "my address" label for a
		// point.
		if (condiVo.getCustLat() == null
				|| condiVo.getCustLng() == null
				|| (condiVo.getCustLat() == 0 || condiVo.getCustLng() == 0)) {
			areaDisplay = bundle.getString("bizDisplay");
			if (areaDisplay == null) {
				areaDisplay = mSettingCityName
						+ this
								.getResources()
								.getString(
										R.string.str_actlistsearch_actList_areaDisplay_title);
			}
		} else {
			areaDisplay = this
					.getResources()
					.getString(
							R.string.str_actlistsearch_actList_areaDisplay_title_my_address);
		}
		menuStatusVo.setAreaDisplay(areaDisplay);

		// 排序預設「最熱門」
		menuStatusVo.setSort("0");
		menuStatusVo.setSortDisplay(this
				.getResources()
				.getString(
						R.string.str_actlistsearch_actList_sortDisplay_title_most_popular));

		// 分類
		menuStatusVo.setChannelId(channelId);
		menuStatusVo.setMasterId(cateId);
		String cateDisplay = this
				.getResources()
				.getString(
						R.string.str_actlistsearch_actList_cateDisplay_title_all);
		// Channels 1, 4 and 6 get their own labels; any other channel shows the "all" label.
		if (channelId == 1) {
			cateDisplay = this
					.getResources()
					.getString(
							R.string.str_actlistsearch_actList_cateDisplay_title_eat);
		} else if (channelId == 4) {
			cateDisplay = this
					.getResources()
					.getString(
							R.string.str_actlistsearch_actList_cateDisplay_title_buy);
		} else if (channelId == 6) {
			cateDisplay = this
					.getResources()
					.getString(
							R.string.str_actlistsearch_actList_cateDisplay_title_coupon);
		}
		menuStatusVo.setCateDisplay(cateDisplay);
		mMenu.setCurrentSelectStatus(menuStatusVo);

		mMenu.setBizMenuOnItemClickListener(new OnMenuSelectedListener() {

			@Override
			public void onSelected(Context context, Object item) {
				// 沒有選行政區，就給0，table會全撈。
				if (item == null) {
					condiVo.setDistrictId(0);
				} else {
					JSONObject json = (JSONObject) item;
					// Missing JSON keys read as an empty string or 0 from optString and optInt.
					String cities = json.optString("cities");
					int districtId = json.optInt("districtId");
					mCountryId = json.optString("country");

					// 有選就給新值，以後Table就只撈此行政區。
					condiVo.setCities(cities);
					condiVo.setDistrictId(districtId);
					condiVo.setCountryId(mCountryId);
					menuStatusVo.setAreaId(cities);
					menuStatusVo.setBizDistirctId(districtId);
					menuStatusVo.setAreaDisplay(mMenu.getAreaDisplay());
					menuStatusVo.setCountryId(mCountryId);
					setToolBarTitle(cities);
				}

				// Without this flag search() does nothing, so each menu pick must set it to force
				// a fresh first-page query.
				mIsFirstSearch = true;
				seletcedIndex = 0; // 併刪除舊資料，初始化。
				ActListSearch.this.search();
			}
		});

		mMenu.setCateMenuOnItemClickListener(new OnMenuSelectedListener() {

			@Override
			public void onSelected(Context context, Object item) {
				// 沒有選分類，channelId和CateId就給0，table會全撈。
				if (item == null) {
					condiVo.setChannelId(0);
					condiVo.setCateId(0);
					menuStatusVo.setChannelId(0);
					menuStatusVo.setMasterId(0);
				} else {
					JSONObject json = (JSONObject) item;
					int channelId = json.optInt("channelId");
					int cateId = json.optInt("cateId");
					// 有選就給新值，以後Table就只撈此分類。
					condiVo.setChannelId(channelId);
					condiVo.setCateId(cateId);
					menuStatusVo.setChannelId(channelId);
					menuStatusVo.setMasterId(cateId);
					menuStatusVo.setCateDisplay(mMenu.getCateDisplay());
				}

				mIsFirstSearch = true;
				seletcedIndex = 0; // 併刪除舊資料，初始化。
				ActListSearch.this.search();
			}
		});

		mMenu.setSortMenuOnItemClickListener(new OnMenuSelectedListener() {
			@Override
			public void onSelected(Context context, Object item) {
				// 沒有選排序，就給0，預設最熱門。
				String sort = "0";
				if (item != null) {
					sort = (String) item;
				}
				// 排序
				condiVo.setSort(sort);
				menuStatusVo.setSort(sort);
				menuStatusVo.setSortDisplay(mMenu.getSortDisplay());

				mIsFirstSearch = true;
				seletcedIndex = 0; // 併刪除舊資料，初始化。
				ActListSearch.this.search();
			}
		});

		mPOIListView.setOnItemClickListener(this);
		addPOIBtn.setOnClickListener(this);
	}

	/**
	 * Redraws the list and shows the empty view when there are no results; INVISIBLE keeps the
	 * list's layout space. Errors are logged, not rethrown.
	 */
	public void listViewChanged() {
		try {
			dsAdaPOIList.notifyDataSetChanged();

			if (resultList == null || resultList.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			AppLog.e(TAG, "error", e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// REQUEST_CODE_ADD has no case here, but every request code still closes the menu at the
		// end.
		switch (requestCode) {
		case REQUEST_CODE_MAP:
			updateTipStatus();
			// The map screen returns the whole condition and menu state. Its results are read from
			// resultDao instead of being queried again.
			if (resultCode == RESULT_OK) {
				Bundle datas = data.getExtras();
				condiVo = (SearchCondiVo) datas.getSerializable("condition");
				menuStatusVo = (ZaltalinMenuView.MenuStatusVo) datas
						.getSerializable("menuStatusVo");
				// 如果menu重選儲存資料是有供list搜尋的必要資訊，那麼名字顯示一定也該同步選項。
				setToolBarTitle(menuStatusVo.getAreaId());
				mMenu.setCurrentSelectStatus(menuStatusVo);

				// 從db 取出搜尋結果。
				setPOIData(this.resultDao.querySearchData());
				listViewChanged();
				mPOIListView.clearFocus();
				// Posted to run on a later pass of the UI thread, after the refresh above, so the
				// jump to the first row applies to the new data.
				mPOIListView.post(new Runnable() {
					@Override
					public void run() {
						mPOIListView.setSelection(0);
					}
				});
			}
			break;
		case REQUEST_CODE_ADVANCE:
			updateTipStatus();
			if (resultCode == RESULT_OK) {
				Bundle datas = data.getExtras();
				SearchAdvancedCondiVo condi = (SearchAdvancedCondiVo) datas
						.getSerializable("condition");
				// Only the advanced part of the condition is replaced; the area, category and sort
				// choices stay, and a new first search runs.
				if (condi != null) {
					condiVo.setAdvancedCondition(condi);
				}
				mIsFirstSearch = true;
				seletcedIndex = 0;
				this.search();
			}
			break;
		default:
		}
		mMenu.closeAll();
	}

	@Override
	public void onBackPressed() {
		// 如果menu是開的就收起來，如果是關的就關閉本頁。
		if (mMenu.isPickerClicked()) {
			mMenu.closeAll();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 新增餐廳
		case R.id.poilist_addpoi_btn:
			Intent intent = new Intent();
			intent.setClass(activity, ActCreateShop.class);
			activity.startActivityForResult(intent, REQUEST_CODE_ADD);

			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The map gets both the condition and the menu state, and sends them back under the same
		// keys, as REQUEST_CODE_MAP handles.
		case R.id.action_list_to_map:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("condition", condiVo);
			bundle.putSerializable("menuStatusVo", menuStatusVo);
			intent.putExtras(bundle);
			intent.setClass(this, ActMapSearch.class);
			startActivityForResult(intent, REQUEST_CODE_MAP);
			break;
		case R.id.action_advance_condition:
			// The advanced filter gets only the advanced part of the condition; its answer is
			// merged back under REQUEST_CODE_ADVANCE.
			Intent intent2 = new Intent(this, ShopAdvancedFilterView.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("condition",
					condiVo.getAdvancedCondition());
			intent2.putExtras(bundle2);
			this.startActivityForResult(intent2, REQUEST_CODE_ADVANCE);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void search() {
		if (mIsFirstSearch) {
			showLoading();
			if (mCurrentLocation != null) {
				double uLat = mCurrentLocation.getLatitude();
				double uLng = mCurrentLocation.getLongitude();
				condiVo.setULat(uLat);
				condiVo.setULng(uLng);
			}
			SearchShopMgr.querySearchPOI(this, this.condiVo, deviceId, token,
					true);
			mPOIListView.setOnScrollListener(new ActListSearch$LisScrollNextPage(this));
			mIsFirstSearch = false;
		}
	}

	@Override
	public void onProcessCompleted(String method, Object obj) {
		try {
			if (method.equals("SHOP_SEARCH")) {
				// A null result gives a null list, which setPOIData or appendPOIData receive as
				// is.
				ArrayList results = obj != null ? (ArrayList) obj : null;

				// 如果是第一頁，要先清除之前的listview資料
				if (this.configDao.getSearchCurrentPage() == 1) {
					setPOIData(results);
					seletcedIndex = 0;
				} else {
					// 其他頁群，要保持原本listview的資料，
					appendPOIData(results);
					// 只需回到之前的位置就好。
					seletcedIndex = visibleLastIndex - 1;
				}

				listViewChanged();

				// 第一次搜尋結束後，ListView如果有資料，一直移到第0個位置。
				if (results != null) {
					if (seletcedIndex == 0)
						mPOIListView.setSelection(seletcedIndex);
				}
				// Create an ad.
				this.rootLayout = (LinearLayout) findViewById(R.id.layPOIList_rootlayout);
				// The old banner is destroyed and removed first, so only one ad view is in the
				// layout after each result.
				if (adView != null) {
					adView.destroy();
					rootLayout.removeView(adView);
				}
				adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				int ch = condiVo.getChannelId();
				String adUnitId = this.getResources().getString(
						R.string.str_adunit_default);
				// The ad unit follows the channel in the current condition, with the same 1, 4 and
				// 6 split as the category label.
				if (ch == 1) {
					adUnitId = this.getResources().getString(
							R.string.str_adunit_eat);
				} else if (ch == 4) {
					adUnitId = this.getResources().getString(
							R.string.str_adunit_buy);
				} else if (ch == 6) {
					adUnitId = this.getResources().getString(
							R.string.str_adunit_coupon);
				}
				adView.setAdUnitId(adUnitId);
				rootLayout.addView(adView);

				// Initiate a generic request to load it with an ad.
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				checkIsShowTip();
			}
		} finally {
			closeLoading();
		}
	}
}
