/*
 * Shows a paged list of bonus shop search results. It builds a search condition (condiVo) and a
 * menu display state (menuStatusVo) from the launching intent and keeps the two in step. Each menu
 * listener updates both objects, resets paging and calls search(), which sends the first-page
 * query through SearchShopMgr. Results come back in onProcessCompleted, which either replaces or
 * appends list data according to the current page stored in ZaltalinConfigDao, then rebuilds the
 * bottom banner ad. The scroll listener installed by search() sends a further query when the list
 * stops at its last row and the stored total count is larger than the loaded rows. The map and
 * advanced-filter screens are started for result, and their returned conditions are applied in
 * onActivityResult.
 */
package tw.com.zaltalin.ipeenapp.view.search.bonus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinMenuView;
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinMenuView.MenuStatusVo;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu.OnMenuSelectedListener;
import tw.com.zaltalin.ipeenapp.view.search.ShopAdvancedFilterView;
import tw.com.zaltalin.ipeenapp.vo.SearchAdvancedCondiVo;
import tw.com.zaltalin.ipeenapp.vo.SearchCondiVo;

public class ActBonusListSearch extends SearchPOIListActivity implements
		OnClickListener, OnProcessCompletedListener {
	private static final String TAG = ActBonusListSearch.class.getSimpleName();
	/**
	 * Holds this instance, set in onCreate; the inner scroll listener and setToolBarTitle use it
	 * for resources, loading and queries.
	 */
	ActBonusListSearch activity;

	private LinearLayout rootLayout;
	private Button addPOIBtn;
	private AdView adView;

	private ZaltalinConfigDao configDao;
	private SearchPOIResultDao resultDao;
	/**
	 * One past the last visible row, updated by the scroll listener; for example, first visible
	 * row 10 with 5 rows visible gives 15.
	 */
	int visibleLastIndex = 0;
	SearchCondiVo condiVo;
	MenuStatusVo menuStatusVo;
	ZaltalinMenuView mMenu;
	private AreaDao areaDao;
	/**
	 * Country code from the area menu's "country" field; null until an area is picked, and it
	 * steers the toolbar title.
	 */
	String mCountryId;
	String deviceId, token;
	/**
	 * Reset to 0 on each new search; after an appended page it becomes visibleLastIndex - 1, and
	 * the list is only scrolled when it is 0.
	 */
	int seletcedIndex = 0;
	private int channelId = 1;
    /**
     * This starts from the default channelId 1, giving 1001, and is recomputed once the
     * channelId extra is read.
     */
    private int cateId = channelId + 1000;
	private RelativeLayout emptyView;

	/**
	 * With no country and no city, the title is just the all-areas string. With an empty city and
	 * country "1" or "f", a fixed abroad label is used. Otherwise the city's name from areaDao is
	 * used. Both of the latter cases are wrapped in the nearby_me format.
	 */
	final void setToolBarTitle(String cityId) {
		String cityName;
		if (mCountryId == null && cityId == null) {
			cityName = activity.getResources().getString(
					R.string.nearby_all_area);
			getSupportActionBar().setTitle(cityName);
		} else {
			if ((cityId == null || cityId.equals(""))
					&& (mCountryId != null && mCountryId.equals("1"))) {
				cityName = activity.getResources().getString(
						R.string.nearby_abroad_outside);
			} else if ((cityId == null || cityId.equals(""))
					&& (mCountryId != null && mCountryId.equals("f"))) {
				cityName = activity.getResources().getString(
						R.string.nearby_abroad_hmt);
			} else {
				// Needs areaDao, which onCreate creates, so this branch only works after onCreate.
				cityName = areaDao.queryArea(cityId).getName();
			}
			String title = activity.getResources().getString(
					R.string.nearby_me, cityName);
			getSupportActionBar().setTitle(title);
		}
	}

	private static final int REQUEST_CODE_MAP = 1;
	private static final int REQUEST_CODE_ADVANCE = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bonus_list);
		activity = this;
		// getInt and getDouble return 0 for absent keys, so a districtId of 0 or coordinates of 0
		// below mean the value was not given.
		final Bundle bundle = getIntent().getExtras();
		final String keyword = bundle.getString("keyword");
		final String pickedId = bundle.getString("pickedId");
		final int districtId = bundle.getInt("districtId");
		final Double custLat = bundle.getDouble("custLat");
		final Double custLng = bundle.getDouble("custLng");
		final String bonusCateId = bundle.getString("bonusCateId");
		int pos = 0;
		// pos and channelId are only overwritten when their key exists, so a missing channelId
		// keeps the default 1 instead of becoming 0.
		if (bundle.get("pos") != null)
			pos = bundle.getInt("pos");
		if (bundle.get("channelId") != null)
			channelId = bundle.getInt("channelId");
		// Derived cateId, for example channelId 4 gives 1004; an explicit cateId extra then
		// overrides it.
		cateId = channelId + 1000;

		if (bundle.get("cateId") != null)
			cateId = bundle.getInt("cateId");

		mPOIListView = (ListView) findViewById(R.id.list_view_poisearch);
		mAddressTextView = (TextView) findViewById(R.id.txt_poi_list_current_address);
		addPOIBtn = (Button) findViewById(R.id.btn_poi_list_add_poi);
		addPOIBtn.setVisibility(View.GONE);
		emptyView = (RelativeLayout) findViewById(R.id.list_empty_view);
		mMenu = (ZaltalinMenuView) findViewById(R.id.menu_poi_list);
		configDao = new ZaltalinConfigDao(this);
		areaDao = new AreaDao(this);
		resultDao = new SearchPOIResultDao(this);

		condiVo = new SearchCondiVo();
		condiVo.setChannelId(channelId);
		// A cateId equal to the derived value means no specific category was passed, so the query
		// uses 0. For example, channel 4 with no cateId extra gives 1004, and the condition gets
		// 0, while the menu master id below still gets 1004.
		if(cateId == channelId + 1000) {
            condiVo.setCateId(0);
        } else {
            condiVo.setCateId(cateId);
        }

		condiVo.setDistrictId(0);
		condiVo.setSort("0");

		if (keyword != null)
			condiVo.setKeyword(keyword);

		if (pickedId != null)
			condiVo.setPickedId(pickedId);

		if (districtId != 0)
			condiVo.setDistrictId(districtId);

		// Non-zero coordinates search around the customer point; otherwise the search is by the
		// inherited setting city.
		if (custLat != null && custLng != null && custLat != 0 && custLng != 0) {
			condiVo.setCustLat(custLat);
			condiVo.setCustLng(custLng);
		} else {
			condiVo.setCities(mSettingCityId);
		}

		if (bonusCateId == null) {
			condiVo.setBonusCateId("all");
		} else {
			condiVo.setBonusCateId(bonusCateId);
		}

		menuStatusVo = new MenuStatusVo();
		menuStatusVo.setAreaId(mSettingCityId);
		menuStatusVo.setBizDistirctId(condiVo.getDistrictId());
		String areaDisplay = "";
		// Area label: "nearby" when coordinates are set, else the bizDisplay extra, else the
		// setting city name followed by the all-locations string.
		if (condiVo.getCustLat() != null && condiVo.getCustLng() != null
				&& condiVo.getCustLat() != 0.0d
				&& condiVo.getCustLng() != 0.0d) {
			areaDisplay = getResources().getString(R.string.cond_filter_nearby);
		} else {
			areaDisplay = bundle.getString("bizDisplay");
			if (areaDisplay == null)
				areaDisplay = mSettingCityName
						+ getResources().getString(R.string.location_all);
		}
		menuStatusVo.setAreaDisplay(areaDisplay);
		menuStatusVo.setSort("0");
		menuStatusVo.setSortDisplay(getResources().getString(R.string.sort_auto));
		menuStatusVo.setBonusPosition(pos);
		menuStatusVo.setChannelId(channelId);
		menuStatusVo.setMasterId(cateId);
		String cateDisplay = getResources()
				.getString(R.string.search_all_cate);
		// Channels 1, 4 and 6 get their own "all" labels; any other channel keeps the generic one.
		if (channelId == 1) {
			cateDisplay = getResources().getString(R.string.search_all_food);
		} else if (channelId == 4) {
			cateDisplay = getResources().getString(R.string.search_all_hotel);
		} else if (channelId == 6) {
			cateDisplay = getResources().getString(R.string.search_all_beauty);
		}
		menuStatusVo.setCateDisplay(cateDisplay);

		// set menu status
		mMenu.setCurrentSelectStatus(menuStatusVo);

		// A null selection clears only the district. Otherwise cities, district and country are
		// copied into both objects and the title is refreshed.
		mMenu.setBizMenuOnItemClickListener(new OnMenuSelectedListener() {

			@Override
			public void onSelected(Context context, Object attachObj) {
				if (attachObj == null) {
					condiVo.setDistrictId(0);
				} else {
					JSONObject data = (JSONObject) attachObj;
					String cities = data.optString("cities");
					int districtId = data.optInt("districtId");
					mCountryId = data.optString("country");
					condiVo.setCities(cities);
					condiVo.setDistrictId(districtId);
					condiVo.setCountryId(mCountryId);

					menuStatusVo.setAreaId(cities);
					menuStatusVo.setBizDistirctId(districtId);
					menuStatusVo.setAreaDisplay(mMenu.getAreaDisplay());
					menuStatusVo.setCountryId(mCountryId);

					setToolBarTitle(cities);

				}
				// search() does nothing unless this flag is true, so it must be set before the
				// call; seletcedIndex 0 makes the new results scroll to the top.
				mIsFirstSearch = true;
				seletcedIndex = 0;
				search();
			}
		});

		mMenu.setBonusMenuOnItemClickListener(new OnMenuSelectedListener() {

			@Override
			public void onSelected(Context context, Object attachObj) {
				// A null selection returns to all bonus categories at menu position 0.
				if (attachObj == null) {
					condiVo.setBonusCateId("all");
					menuStatusVo.setBonusPosition(0);
				} else {
					JSONObject data = (JSONObject) attachObj;
					int pos = data.optInt("pos");
					String type = data.optString("type");
					condiVo.setBonusCateId(type);
					menuStatusVo.setBonusPosition(pos);
				}

				mIsFirstSearch = true;
				seletcedIndex = 0;
				search();
			}
		});

		mMenu.setCateMenuOnItemClickListener(new OnMenuSelectedListener() {

			@Override
			public void onSelected(Context context, Object attachObj) {
				// A null selection clears both channel and category to 0 in the condition and in
				// the menu state.
				if (attachObj == null) {
					condiVo.setChannelId(0);
					condiVo.setCateId(0);

					menuStatusVo.setChannelId(0);
					menuStatusVo.setMasterId(0);
				} else {
					JSONObject data = (JSONObject) attachObj;
					int channelId = data.optInt("channelId");
					int cateId = data.optInt("cateId");

					condiVo.setChannelId(channelId);
					condiVo.setCateId(cateId);

					menuStatusVo.setChannelId(channelId);
					menuStatusVo.setMasterId(cateId);
					menuStatusVo.setCateDisplay(mMenu.getCateDisplay());

				}
				mIsFirstSearch = true;
				seletcedIndex = 0;
				search();
			}
		});

		mMenu.setSortMenuOnItemClickListener(new OnMenuSelectedListener() {

			@Override
			public void onSelected(Context context, Object attachObj) {
				// The attached object is the sort value itself; no selection means "0".
				String sort = "0";
				if (attachObj != null) {
					sort = (String) attachObj;
				}
				condiVo.setSort(sort);
				menuStatusVo.setSort(sort);
				menuStatusVo.setSortDisplay(mMenu.getSortDisplay());
				mIsFirstSearch = true;
				seletcedIndex = 0;
				search();
			}
		});

		mPOIListView.setOnItemClickListener(this);

		// Fetched once here and reused for every page query.
		deviceId = getDeviceId_2();
		token = getToken();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_MAP:
			updateTipStatus();
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// The map screen's condition and menu state replace the current ones wholesale.
				// The list is refilled from resultDao's stored search data rather than by a new
				// query.
				condiVo = (SearchCondiVo) bundle.getSerializable("condition");
				menuStatusVo = (MenuStatusVo) bundle.getSerializable("menuStatusVo");
				setToolBarTitle(menuStatusVo.getAreaId());
				mMenu.setCurrentSelectStatus(menuStatusVo);

				setPOIData(resultDao.querySearchData());
				listViewChanged();
				mPOIListView.clearFocus();
				// Deferred with post so the top selection is applied after the list has processed
				// the data change.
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
				Bundle bundle = data.getExtras();
				SearchAdvancedCondiVo tmpAdvancedCondi = (SearchAdvancedCondiVo) bundle
						.getSerializable("condition");
				// Only the advanced part of the condition is replaced, and only when one was
				// returned; a new first-page search follows.
				if (tmpAdvancedCondi != null)
					condiVo.setAdvancedCondition(tmpAdvancedCondi);
				mIsFirstSearch = true;
				seletcedIndex = 0;
				search();
			}
			break;
		}

		// Runs for every handled result, including cancelled ones, so no menu stays open on
		// return.
		mMenu.closeAll();
	}

	@Override
	public void onBackPressed() {
		// Back closes an open picker first and only leaves the screen when none is open.
		if (mMenu.isPickerClicked()) {
			mMenu.closeAll();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onProcessCompleted(String type, Object obj) {
		try {
			if (type.equals("SHOP_SEARCH")) {
				ArrayList result;
				if (obj != null) {
					result = (ArrayList) obj;
				} else {
					result = null;
				}
				// Page 1 replaces the data and resets to the top. Later pages append, and the
				// remembered row is visibleLastIndex - 1; for example, 20 rows with the last
				// visible at 20 gives 19.
				if (configDao.getSearchCurrentPage() == 1) {
					setPOIData(result);
					seletcedIndex = 0;
				} else {
					appendPOIData(result);
					seletcedIndex = visibleLastIndex - 1;
				}
				listViewChanged();
				if (result != null && seletcedIndex == 0) {
					mPOIListView.setSelection(seletcedIndex);
				}

				AppLog.d(TAG, "rootLayout:"
						+ findViewById(R.id.layout_ads_bottom));
				rootLayout = (LinearLayout) findViewById(R.id.layout_ads_bottom);
				// The previous banner is destroyed and removed before a new one is added, so
				// repeated searches leave one banner in the layout.
				if (adView != null) {
					adView.destroy();
					rootLayout.removeView(adView);
				}

				adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				// The ad unit follows the condition's current channel, which the category menu can
				// change: 1, 4 and 6 get their own unit, anything else the generic bonus unit.
				int ch = condiVo.getChannelId();
				String unitId = getResources().getString(
						R.string.ads_bonus_banner_id);
				if (ch == 1) {
					unitId = getResources().getString(
							R.string.ads_bonus_food_banner_id);
				} else if (ch == 4) {
					unitId = getResources().getString(
							R.string.ads_bonus_stay_banner_id);
				} else if (ch == 6) {
					unitId = getResources().getString(
							R.string.ads_bonus_beauty_banner_id);
				}
				adView.setAdUnitId(unitId);
				rootLayout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);

				checkIsShowTip();
			}
		} finally {
			closeLoading();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		 case R.id.menu_to_map:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Both objects go to the map screen, which sends its own versions back for
			// REQUEST_CODE_MAP.
			bundle.putSerializable("condition",
					condiVo);
			bundle.putSerializable("menuStatusVo",
					menuStatusVo);
			intent.putExtras(bundle);
			intent.setClass(this, ActBonusMapSearch.class);
			startActivityForResult(intent, REQUEST_CODE_MAP);
			break;
		case R.id.menu_advanced_condition:
			Intent advanced = new Intent(this, ShopAdvancedFilterView.class);
			Bundle advanceBundle = new Bundle();
			// The filter screen gets the bonus flag and the current advanced condition, and
			// returns a new one for REQUEST_CODE_ADVANCE.
			advanceBundle.putBoolean("isBonus", true);
			advanceBundle.putSerializable("condition", condiVo.getAdvancedCondition());
			advanced.putExtras(advanceBundle);
			startActivityForResult(advanced, REQUEST_CODE_ADVANCE);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// condiVo is created in onCreate, so the cities of the condition are normally used;
		// menuStatusVo's area id is the fallback.
		final String id = (condiVo == null) ? menuStatusVo.getAreaId()
				: condiVo.getCities();

		setToolBarTitle(id);

	}

	@Override
	protected void search() {
		// The flag is cleared after sending, so repeated calls do not resend. The current
		// location, when known, is copied into the condition as user coordinates. A fresh scroll
		// listener replaces the old one each time.
		if (mIsFirstSearch) {
			showLoading();
			if (mCurrentLocation != null) {
				final double uLat = mCurrentLocation.getLatitude();
				final double uLng = mCurrentLocation.getLongitude();
				condiVo.setULat(uLat);
				condiVo.setULng(uLng);
			}
			SearchShopMgr.querySearchPOI(this, condiVo, deviceId, token, true);
			mPOIListView.setOnScrollListener(new LisScrollNextPage());
			mIsFirstSearch = false;
		}

	}

	public void listViewChanged() {
		try {
			dsAdaPOIList.notifyDataSetChanged();
			// resultList is the inherited data list; a null or empty list shows the empty view,
			// and any exception is only logged.
			if (resultList == null || resultList.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			AppLog.e(TAG, "error", e);
		}
	}

	/*
	 * 結果的列表捲軸事件偵測類別
	 */
	class LisScrollNextPage implements OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			visibleLastIndex = firstVisibleItem + visibleItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			int itemsLastIndex = dsAdaPOIList.getCount(); // 資料集的筆數

			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& visibleLastIndex == itemsLastIndex) {
				// A new ZaltalinConfigDao is built on each scroll stop to read the stored total.
				// For example, with 20 rows loaded, the last visible at 20 and a total of 45, a
				// further query is sent with the last argument false.
				ZaltalinConfigDao configDao = new ZaltalinConfigDao(activity);
				int TOTAL_COUNT = configDao.getSearchTotalCount();// 搜尋結果總筆數
				if (TOTAL_COUNT > itemsLastIndex) { // 尚有資料時載入下一頁
					activity.showLoading();
					SearchShopMgr.querySearchPOI(activity, condiVo, deviceId,
							token, false);
				}
			}
		}

	}

}
