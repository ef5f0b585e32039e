/*
 * Shows keyword or area search results on a map. A SearchCondiVo condition and a MenuStatusVo menu
 * state, both taken from the launching Intent, are kept in step with the area, category and sort
 * menus and the advanced filter. Each change resets paging and re-queries
 * SearchShopMgr.querySearchForMap, whose results come back through onProcessCompleted. The toolbar
 * title follows the selected cities and country, and uses the bonus title format when mIsBonus is
 * set. Leaving through back or the list menu item returns both objects to the caller as the
 * activity result.
 */
package tw.com.zaltalin.ipeenapp.view.search.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import tw.com.zaltalin.ipeenapp.model.dao.AreaDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.view.SearchPOIMapActivity;
import tw.com.zaltalin.ipeenapp.view.addShop.ActCreateShop;
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinMenuView;
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinMenuView.MenuStatusVo;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu;
import tw.com.zaltalin.ipeenapp.view.search.ShopAdvancedFilterView;
import tw.com.zaltalin.ipeenapp.vo.SearchAdvancedCondiVo;
import tw.com.zaltalin.ipeenapp.vo.SearchCondiVo;

/**
 * 搜尋列表地圖view
 */
public class ActMapSearch extends SearchPOIMapActivity implements
		View.OnClickListener, OnProcessCompletedListener {

	public SearchCondiVo     mConditionVo;
	public MenuStatusVo      mMenuStatusVo;
	/**
	 * Last selected country id; both the area listener and _setToolBarTitle overwrite it.
	 */
	protected String         mCountryId;
	/**
	 * True after a condition change until onProcessCompleted runs, which sets it false before any
	 * branch.
	 */
	protected boolean        mIsNewSearch;
	protected static final int REQUEST_CODE_ADVANCE = 50;
	private static final int REQUEST_CODE_ADD_POI = 100;
	private ZaltalinConfigDao   mConfigDao;
	private String           token;
	private AreaDao          mAreaDao;
	/**
	 * Holds this activity and is used only to reach resources in _setToolBarTitle.
	 */
	private ActMapSearch     mActivity;
	ZaltalinMenuView            mMenu;
	/**
	 * Selects the bonus title format; false unless setmIsBonus is called.
	 */
	private boolean          mIsBonus = false;

	/**
	 * 初始化menu
	 */
	private void _setMenu() {

		mMenu = (ZaltalinMenuView) findViewById(R.id.search_map_menu);
		mMenu.setCurrentSelectStatus(mMenuStatusVo);
		
		// The area menu passes a JSONObject with "country", "cities" and "districtId". Each one is
		// copied into both the condition and the menu status, then the map is re-queried and the
		// title is redrawn from the new cities.
		mMenu.setBizMenuOnItemClickListener(new SelectOptionMenu.OnMenuSelectedListener() {

			@Override
			public void onSelected(Context context, Object value) {
				JSONObject json = (JSONObject) value;
				mCountryId = json.optString("country");
				mConditionVo.setCities(json.optString("cities"));
				mConditionVo.setDistrictId(json.optInt("districtId"));
				mConditionVo.setCountryId(mCountryId);
				mMenuStatusVo.setAreaId(json.optString("cities"));
				mMenuStatusVo.setBizDistirctId(json.optInt("districtId"));
				mMenuStatusVo.setAreaDisplay(mMenu.getAreaDisplay());
				mMenuStatusVo.setCountryId(mCountryId);
				updateMapWhenCondiChange();
				_setToolBarTitle(json.optString("cities"));
			}
		});

		mMenu.setCateMenuOnItemClickListener(new SelectOptionMenu.OnMenuSelectedListener() {
			@Override
			public void onSelected(Context context, Object value) {
				
				// A null value clears the category in the condition and in the menu status,
				// setting all four ids to 0.
				if (value == null) {
					mConditionVo.setChannelId(0);
					mConditionVo.setCateId(0);
					mMenuStatusVo.setChannelId(0);
					mMenuStatusVo.setMasterId(0);
				} else {
					JSONObject json = (JSONObject) value;
					mConditionVo.setChannelId(json.optInt("channelId"));
					mConditionVo.setCateId(json.optInt("cateId"));
					mMenuStatusVo.setChannelId(json.optInt("channelId"));
					mMenuStatusVo.setMasterId(json.optInt("cateId"));
				}
				mMenuStatusVo.setCateDisplay(mMenu.getCateDisplay());
				updateMapWhenCondiChange();
			}
		});

		mMenu.setSortMenuOnItemClickListener(new SelectOptionMenu.OnMenuSelectedListener() {

			@Override
			public void onSelected(Context context, Object value) {
				mConditionVo.setSort((String) value);
				mMenuStatusVo.setSort((String) value);
				mMenuStatusVo.setSortDisplay(mMenu.getSortDisplay());
				updateMapWhenCondiChange();
			}
		});
	}

	/**
	 * 查無資料時顯示資訊
	 */
	private void _showDataNotFoundView() {
		View dataNotFoundView = findViewById(R.id.shop_list_dataNotFound);

		dataNotFoundView.setVisibility(View.VISIBLE);
	}

	/**
	 * 從地圖回到列表頁
	 */
	protected void _setActivtyResult() {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("condition", mConditionVo);
		bundle.putSerializable("menuStatusVo", mMenuStatusVo);
		intent.putExtras(bundle);

		setResult(RESULT_OK, intent);
		finish();

	}

	/**
	 * 設定地名
	 * @param cities
	 */
	protected void _setToolBarTitle(String cities) {
		String title;
		// The country comes from the condition, or from the menu status if there is no condition
		// yet, and is stored in mCountryId as a side effect.
		mCountryId = (mConditionVo == null) ?
				           mMenuStatusVo.getCountryId() : mConditionVo.getCountryId();

		// Empty or null cities with country "1" pick the allOverTaiwan string, and with "f" pick
		// allOverChina. Any other case looks up the area name, e.g. cities "" with country "1"
		// yields the allOverTaiwan text placed into select_all_list_title.
		if (((cities == null) || cities.equals(""))
				&& ((mCountryId != null) && (mCountryId.equals("1")))) {
			title = mActivity.getResources().getString(R.string.allOverTaiwan);
		} else if (((cities == null) || cities.equals(""))
				&& ((mCountryId != null) && (mCountryId.equals("f")))) {
			title = mActivity.getResources().getString(R.string.allOverChina);
		} else {
			title = mAreaDao.queryArea(cities).getName();
		}
		if (mIsBonus) {
			getSupportActionBar().setTitle(
					getResources().getString(R.string.district_special_offers_title, title));
		} else {
			    getSupportActionBar().setTitle(mActivity.getResources().getString(
					            R.string.select_all_list_title, title));
		}

	}
	
	@Override
    protected void onStart() {
	    super.onStart();
	    // Sets the title on every start from the area id saved in the menu status.
	    _setToolBarTitle(mMenuStatusVo.getAreaId());
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case REQUEST_CODE_ADVANCE:
			if (resultCode == RESULT_OK) {
				// A null advanced condition leaves the old filter in place, but the map is still
				// re-queried.
				SearchAdvancedCondiVo vo = (SearchAdvancedCondiVo) data
						.getExtras().getSerializable("condition");
				if (vo != null)
					mConditionVo.setAdvancedCondition(vo);
				updateMapWhenCondiChange();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onBackPressed() {

		// An open menu picker is closed instead of leaving the screen.
		if (mMenu.isPickerClicked()) {
			mMenu.closeAll();
		} else {
			_setActivtyResult();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCreatePOI: {
			Intent intent = new Intent();
			intent.setClass(this, ActCreateShop.class);
			startActivityForResult(intent, REQUEST_CODE_ADD_POI);
			break;
		}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout and map view are set before super.onCreate runs, so both are available when
		// the parent's onCreate executes.
		setContentView(R.layout.act_map_search);
		setMapView( (MapView)findViewById(R.id.map));
		super.onCreate(savedInstanceState);
		
		mTotalLabel          = (TextView) findViewById(R.id.txtTotalCount);
		mIndicatorLabel      = (TextView) findViewById(R.id.mapSearchItems);
		mCurrentLocationLabel = (TextView) findViewById(R.id.current_location_label);
		mActivity            = this;
		token                = getToken();
		mAreaDao             = new AreaDao(this);
		mConditionVo         = (SearchCondiVo) getIntent().getExtras().getSerializable("condition");
		mMenuStatusVo        = (MenuStatusVo)  getIntent().getExtras().getSerializable("menuStatusVo");
		mConfigDao           = new ZaltalinConfigDao(this);
		// Integer.valueOf throws if the "search_total_count" config value is missing or not
		// numeric.
		mTotalPOICount       = Integer.valueOf(mConfigDao.getConfig("search_total_count"));
		_setMenu();
		findViewById(R.id.btnCreatePOI).setOnClickListener(this);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_list:
			_setActivtyResult();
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
	 * Handles search results. closeLoading runs in the finally block whatever branch is taken or
	 * thrown from.
	 */
	@Override
	public void onProcessCompleted(String action, Object object) {
		
		try {
			findViewById(R.id.shop_list_dataNotFound).setVisibility(View.GONE);
		
			mIsNewSearch = false;
			mPOIList = (ArrayList) object;
			mTotalPOICount = Integer.valueOf(mConfigDao.getConfig("search_total_count"));
			if( mPOIList != null && mPOIList.size() != 0) {
				// A non-empty "SHOP_SEARCH" result starts a follow-up, non-new query for the
				// current page. A non-empty "SearchShopMgr" result updates the label and map. Any
				// other action only hides the no-data view.
				if (action.equals("SHOP_SEARCH")) 
				{
					SearchShopMgr.querySearchForMap(this, mConditionVo, token,
							mIsNewSearch, mMapPage);
				} 
				else if(action.equals("SearchShopMgr"))
				{
					// Caps the displayed item count at 10, e.g. 14 results show 10 and 3 results
					// show 3.
					setIndicatorLabel(mTotalPOICount,
							mPOIList.size() <= 10 ? mPOIList
									.size() : 10);
					// Self-removing listener, so resetMap runs once, after the next layout of the
					// menu. The version check picks the removal method that exists on the running
					// API level.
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
			else
			{
				_showDataNotFoundView();
			}
		}finally
		{
			closeLoading();
		}
	}

	/*
	 * 顯示資料
	 * 
	 * (non-Javadoc)
	 * @see
	 * tw.com.zaltalin.ipeenapp.view.SearchPOIMapActivity#search()
	 */
	@Override
	protected void search() {
		showLoading();
		SearchShopMgr.querySearchForMap(this, mConditionVo, token,
				mIsNewSearch, mMapPage);
	}

	/**
	 * Chooses between the bonus and normal title formats; takes effect the next time
	 * _setToolBarTitle runs.
	 */
	protected void setmIsBonus(boolean isBonus) 
	{
		mIsBonus = isBonus;
	}

	/**
	 * 更新查詢條件
	 */
	public void updateMapWhenCondiChange() {
		// Any condition change starts again at page 1 as a new search before querying.
		mMapPage = 1;
		mIsNewSearch = true;
		showLoading();
		SearchShopMgr.querySearchForMap(this, mConditionVo, token,
				mIsNewSearch, mMapPage);

	}

}
