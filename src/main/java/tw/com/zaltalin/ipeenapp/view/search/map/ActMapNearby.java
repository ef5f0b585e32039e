/*
 * Shows nearby shops on a map and keeps a NearbyCondiVo search condition in step with the range,
 * category and sort menus at the top of the screen. The condition and the menu state
 * (MenuStatusVo) arrive in the launching Intent under "condition" and "menuStatusVo". Menu
 * listeners and the advanced filter change both objects, then call updateMapWhenConditionChange.
 * That method queries SearchShopMgr.queryNearbyForMap, whose result comes back through
 * onProcessCompleted. Leaving through back or the list menu item hands both objects back as the
 * activity result.
 */
package tw.com.zaltalin.ipeenapp.view.search.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;

import org.json.JSONObject;

import java.util.ArrayList;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.view.SearchPOIMapActivity;
import tw.com.zaltalin.ipeenapp.view.addShop.ActCreateShop;
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinMenuView;
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinMenuView.MenuStatusVo;
import tw.com.zaltalin.ipeenapp.view.common.RangeMenu;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu;
import tw.com.zaltalin.ipeenapp.view.search.ShopAdvancedFilterView;
import tw.com.zaltalin.ipeenapp.vo.NearbyCondiVo;
import tw.com.zaltalin.ipeenapp.vo.SearchAdvancedCondiVo;

public class ActMapNearby extends SearchPOIMapActivity implements
		View.OnClickListener, OnProcessCompletedListener {

	/**
	 * Search condition sent with every queryNearbyForMap call; menu listeners and the advanced
	 * filter change it in place.
	 */
	public NearbyCondiVo mConditionVo;
	/**
	 * True from a condition change until the next result arrives; onProcessCompleted sets it false
	 * before its follow-up query.
	 */
	protected boolean mIsNewSearch;
	protected static final int REQUEST_CODE_ADVANCE = 50;
	private static final int REQUEST_CODE_ADD_POI = 100;
	private ZaltalinConfigDao mConfigDao;
	private String         token;
	/**
	 * Menu selection state; kept in step with mConditionVo so the caller can restore the menu from
	 * the activity result.
	 */
	public ZaltalinMenuView.MenuStatusVo mMenuStatusVo;

	ZaltalinMenuView mMenu;

	/**
	 * Looks up the top menu, restores its selection from mMenuStatusVo, and installs one listener
	 * per menu. Each listener writes the choice into the condition, mirrors it into the menu
	 * status, and re-queries.
	 */
	private void _setMenuUI() {

		mMenu = (ZaltalinMenuView) findViewById(R.id.map_top_menu);
		mMenu.setCurrentSelectStatus(mMenuStatusVo);

		mMenu.setRangeMenuOnItemClickListener(new SelectOptionMenu.OnMenuSelectedListener() {

			@Override
			public void onSelected(Context context, Object value) {
				mConditionVo.setRange((Integer) value);
				mMenuStatusVo.setRange(mConditionVo.getRange());
				updateMapWhenConditionChange();
			}
		});

		mMenu.setCateMenuOnItemClickListener(new SelectOptionMenu.OnMenuSelectedListener() {
			@Override
			public void onSelected(Context context, Object value) {

				// A null value means no category is chosen, so both ids in the condition drop to
				// 0.
				if (value == null) {
					mConditionVo.setChannelId(0);
					mConditionVo.setCateId(0);
				} else {
					JSONObject json = (JSONObject) value;
					mConditionVo.setChannelId(json.optInt("channelId"));
					mConditionVo.setCateId(json.optInt("cateId"));
					mMenuStatusVo.setChannelId(mConditionVo.getChannelId());
					mMenuStatusVo.setMasterId(mConditionVo.getCateId());
				}
				mMenuStatusVo.setCateDisplay(mMenu.getCateDisplay());
				updateMapWhenConditionChange();
			}
		});

		mMenu.setSortMenuOnItemClickListener(new SelectOptionMenu.OnMenuSelectedListener() {

			@Override
			public void onSelected(Context context, Object value) {
				mConditionVo.setSort((String) value);
				mMenuStatusVo.setSort(mConditionVo.getSort());
				mMenuStatusVo.setSortDisplay(mMenu.getSortDisplay());
				updateMapWhenConditionChange();
			}
		});
	}

	private void _showDataNotFoundView() {
		View dataNotFoundView = findViewById(R.id.shop_list_dataNotFound);

		dataNotFoundView.setVisibility(View.VISIBLE);
	}

	/**
	 * 連接回搜尋列表
	 */
	protected void _setActivityResult() {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("menuStatusVo", mMenuStatusVo);
		bundle.putSerializable("condition", mConditionVo);
		intent.putExtras(bundle);

		setResult(RESULT_OK, intent);
		finish();

	}

	/**
	 * 依目前定位的城市增減距離選單項目
	 */
	protected void changeMenu() {
		// Runs after an address lookup (see onAddressCompleted). A non-empty geoCities adds a city
		// range item; otherwise that item is removed.
		if((geoCities != null) && (!geoCities.equals(""))) {
			mMenu.appendRangeItem(geoCities);
		} else {
			// If the sixth range item was selected and is about to disappear, the selection falls
			// back to 1000 and the menu is refreshed first.
			if(mMenuStatusVo.getRange() == RangeMenu.ITEM_VALUES[5]) {
				mMenuStatusVo.setRange(1000);
				mMenu.setCurrentSelectStatus(mMenuStatusVo);
			}
			mMenu.removeRangeItem(geoCities);
		}
	}

	/*
	 * 1.更新查詢條件 2.更新地圖 (non-Javadoc)
	 * 
	 * @see
	 * tw.com.zaltalin.ipeenapp.view.SearchPOIMapActivity#onActivityResult(int,
	 * int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the advanced-filter result is handled here; the create-shop result
		// (REQUEST_CODE_ADD_POI) and any other code go to the parent.
		switch (requestCode) {
		case REQUEST_CODE_ADVANCE:
			if (resultCode == RESULT_OK) {
				SearchAdvancedCondiVo vo = (SearchAdvancedCondiVo) data
						.getExtras().getSerializable("condition");
				// A null condition keeps the previous advanced filter, but the map is re-queried
				// anyway.
				if (vo != null)
					mConditionVo.setAdvancedCondition(vo);
				updateMapWhenConditionChange();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/* (non-Javadoc)
	 * @see tw.com.zaltalin.ipeenapp.view.SearchPOIMapActivity#onAddressCompleted(android.location.Address)
	 */
	@Override
	public void onAddressCompleted(Address address) {
		super.onAddressCompleted(address);
		changeMenu();
	}

	@Override
	public void onBackPressed() {

		// An open menu picker is closed first, so the first back press does not leave the map.
		if (mMenu.isPickerClicked()) {
			mMenu.closeAll();
		} else {
			_setActivityResult();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCreatePOI:
			Intent intent = new Intent();
			intent.setClass(this, ActCreateShop.class);
			startActivityForResult(intent, REQUEST_CODE_ADD_POI);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout and map view are set before super.onCreate runs, so both are in place when
		// the parent's onCreate executes.
		setContentView(R.layout.act_map_nearby);
		setMapView((MapView)findViewById(R.id.map));
		super.onCreate(savedInstanceState);
		
		token = getToken();
		mTotalLabel          = (TextView)        findViewById(R.id.txtTotalCount);
		mIndicatorLabel      = (TextView)        findViewById(R.id.mapSearchItems);
		mCurrentLocationLabel = (TextView)       findViewById(R.id.current_location_label);	
		mConditionVo         = (NearbyCondiVo)   getIntent().getExtras().getSerializable("condition");
		mMenuStatusVo        = (MenuStatusVo)    getIntent().getExtras().getSerializable("menuStatusVo");
		mConfigDao           = new ZaltalinConfigDao(this);
		// Integer.valueOf throws if the stored config value is missing or not numeric.
		mTotalPOICount       = Integer.valueOf(mConfigDao.getConfig("nearby_total_count"));
		_setMenuUI();

		findViewById(R.id.btnCreatePOI).setOnClickListener(this);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns true for the two items handled here and the parent's answer for everything else.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_list:
			_setActivityResult();
			break;
		case R.id.menu_search_advance:
			Intent intent = new Intent(this, ShopAdvancedFilterView.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isBonus", false);
			bundle.putSerializable("condition", mConditionVo.getAdvancedCondition());
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_CODE_ADVANCE);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/**
	 * Receives search results. closeLoading in the finally block runs even if the cast or a later
	 * step throws.
	 */
	@Override
	public void onProcessCompleted(String action, Object object) {
		try {
			findViewById(R.id.shop_list_dataNotFound).setVisibility(View.GONE);
		
			mPOIList = (ArrayList) object;
			mTotalPOICount = Integer.valueOf(mConfigDao.getConfig("nearby_total_count"));
			if( mPOIList != null && mPOIList.size() != 0) {
				// A non-empty result for "NEARBY_SHOP_SEARCH" triggers a second, non-new query for
				// the current map page. A non-empty result for "SearchShopMgr" updates the label
				// and map.
				if (action.equals("NEARBY_SHOP_SEARCH")) {
					mIsNewSearch = false;
					SearchShopMgr.queryNearbyForMap(this, mConditionVo,
							token, mIsNewSearch, mMapPage);
				} else {
					if (action.equals("SearchShopMgr")) {
						// In the conditions, the view is "invisible" rather than "gone"
						findViewById(R.id.shop_list_dataNotFound).setVisibility(View.INVISIBLE);

						setIndicatorLabel(mTotalPOICount,
								mPOIList.size() <= 10 ? mPOIList
										.size() : 10);
						// The listener removes itself on its first call, so resetMap runs once,
						// after the next layout pass. Before API 16 only the deprecated
						// removeGlobalOnLayoutListener exists, which is why the version check is
						// there.
						mMenu.getViewTreeObserver().addOnGlobalLayoutListener(
								new ViewTreeObserver.OnGlobalLayoutListener() {

									@SuppressLint("NewApi")
									@Override
									public void onGlobalLayout() {

										if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
											mMenu.getViewTreeObserver()
													.removeGlobalOnLayoutListener(
															this);
										} else {
											mMenu.getViewTreeObserver()
													.removeOnGlobalLayoutListener(
															this);
										}
										resetMap();
									}
								});
					}
				}
			} else {
				_showDataNotFoundView();
			}
		}finally
		{
		closeLoading();
		}
		
		
	}

	/**
	 * 查詢地圖
	 */
	@Override
	protected void search() {
		showLoading();
		SearchShopMgr.queryNearbyForMap(this, mConditionVo, token,
				mIsNewSearch, mMapPage);
	}

	/**
	 * 當條件改變時，AP重新query gis以便更新map資料
	 */
	public void updateMapWhenConditionChange() {
		// A condition change always restarts at page 1 as a new search.
		mMapPage = 1;
		mIsNewSearch = true;
		// The sixth range item is turned into a city search: with cities known, the condition gets
		// them and range 0; with getCities() null, range becomes 1000 instead.
		if(mConditionVo.getRange() == RangeMenu.ITEM_VALUES[5]) {
			String cities = getCities();
			if(cities != null) {
				mConditionVo.setCities(cities);
				mConditionVo.setRange(0);
			}else{
				mConditionVo.setRange(1000);
			}
		}
		showLoading();
		SearchShopMgr.queryNearbyForMap(this, mConditionVo, token,
				mIsNewSearch, mMapPage);

	}

}
