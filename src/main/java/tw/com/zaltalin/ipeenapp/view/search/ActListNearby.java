/*
 * Lists nearby shops for the current location, under a range, category and sort chosen in the menu
 * view. Two objects hold that choice: condiVo is sent with each query, and menuStatusVo drives the
 * menu display. Every menu listener updates both, resets seletcedIndex and queries again. The
 * first query waits in search() until location is on and, for the city range, until an address
 * result arrives. Later queries go through updateMapWhenConditionChange(), and scrolling to the
 * bottom asks for more rows. Results come back in onProcessCompleted(), which fills the list,
 * swaps the banner ad and always closes the loading indicator.
 */
package tw.com.zaltalin.ipeenapp.view.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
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
import tw.com.zaltalin.ipeenapp.view.search.map.ActMapNearby;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.model.dao.SearchPOIResultDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.SearchPOIListActivity;
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinMenuView;
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinMenuView.MenuStatusVo;
import tw.com.zaltalin.ipeenapp.view.common.RangeMenu;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu;
import tw.com.zaltalin.ipeenapp.vo.NearbyCondiVo;
import tw.com.zaltalin.ipeenapp.vo.SearchAdvancedCondiVo;

/**
 * 附近店家列表：依定位、範圍、分類與排序列出附近店家
 * 
 * 
 */
public class ActListNearby extends SearchPOIListActivity implements
		OnClickListener, OnProcessCompletedListener {
	private static final String TAG = ActListNearby.class.getSimpleName();

	//////////////////////
	// Request Code //
	//////////////////////
	private static final int REQUEST_CODE_MAP = 1;
	private static final int REQUEST_CODE_SETTING_GPS = 3;
	private static final int REQUEST_CODE_ADVANCE = 50;
	//////////////////////
	// Layout Element //
	//////////////////////

	/** 搜尋範圍選單 **/
	ZaltalinMenuView mMenu;
	private RelativeLayout emptyView;

	/**
	 * Set to this in onCreate(), so the anonymous listeners can reach the activity's methods.
	 */
	protected ActListNearby activity;
	private LinearLayout rootLayout;
	private AdView adView;
	private Button addPOIBtn;

	//////////////
	// Variable //
	//////////////

	/** 搜尋條件 **/
	NearbyCondiVo condiVo;
	/**
	 * Menu-side copy of the choice held in condiVo. The map screen may return changed copies of
	 * both.
	 */
	MenuStatusVo menuStatusVo;

	/** 切換相關 Menu key **/
	int channelId;
	/**
	 * channelId and masterId are the channel and master id the screen started with. The category
	 * listener restores them when the category is cleared and never changes them.
	 */
	int masterId;

	/** accessToken **/
	String token;
	
	/**
	 * Stores the last chosen range and supplies the row total and current page used for paging.
	 */
	ZaltalinConfigDao configDao;

	/**
	 * Set on every scroll event and read by the load-more check and by onProcessCompleted() for
	 * appended pages.
	 */
	int visibleLastIndex = 0;
	/**
	 * Reset to 0 whenever the conditions change. After an appended page it becomes
	 * visibleLastIndex - 1, so with rows up to index 19 on screen it is 19.
	 */
	int seletcedIndex = 0;
	
	/**
	 * Called after each address result. geoCities comes from the superclass: a non-empty value is
	 * offered as a range option in the menu, and otherwise the city option is dropped.
	 */
	private void changeMenu() {
		
		if(null != geoCities && !geoCities.equals("")){
			mMenu.appendRangeItem(geoCities);
		}else{
			
			// When no city name is known, a selected city option is reset to 1000 before that
			// option is removed, so the menu never shows a choice it no longer offers.
			if(menuStatusVo.getRange() == RangeMenu.ITEM_VALUES[5]){
				menuStatusVo.setRange(1000);
				mMenu.setCurrentSelectStatus(menuStatusVo);
			}
			mMenu.removeRangeItem(geoCities);
		}

	}
	
	/**
	 * Sends a fresh query for the current conditions. With no known location, condiVo keeps the
	 * coordinates of the previous query.
	 */
	final void updateMapWhenConditionChange(){
		
		this.showLoading();

		if(null != mCurrentLocation){
			double lat = mCurrentLocation.getLatitude();
			double lng = mCurrentLocation.getLongitude();
			condiVo.setLat(lat);
			condiVo.setLng(lng);
		}

		// condVo check
		if (condiVo.getRange() == RangeMenu.ITEM_VALUES[5]) {
			
			String cities = getCities();
			if(null != cities){
				condiVo.setCities(cities);
				// Once cities are set, the city value in condiVo is replaced by 0. A later call
				// then skips this block unless the range menu picks the city option again, while
				// menuStatusVo keeps the city value for the menu.
				condiVo.setRange(0);
			}else{
				// Without city names, the query falls back to a range of 1000.
				condiVo.setRange(1000);
			}
		}
		// The last argument is true for a new search here and in search(). The scroll listener
		// passes false to load further rows.
		SearchShopMgr.queryNearbyPOI(this, condiVo, token, true);
	}
	
	/**
	 * Tells the adapter its data changed and shows the empty view only when there are no rows.
	 * INVISIBLE keeps the empty view's space in the layout. Any exception is logged and not passed
	 * on.
	 */
	public void listViewChanged() {

		try {
			dsAdaPOIList.notifyDataSetChanged();
			if (null == resultList || resultList.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			AppLog.e(TAG, "error", e);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case REQUEST_CODE_MAP:
			updateTipStatus();
			if (resultCode == RESULT_OK) {
				// A RESULT_OK from the map screen must come with an intent holding both extras,
				// because the reads below use them.
				Bundle mBundle = intent.getExtras();
				// The map screen returns the condition and menu state it was given, possibly
				// changed. The list is then rebuilt from the stored search results.
				condiVo = (NearbyCondiVo) mBundle.getSerializable("condition");
				menuStatusVo = (MenuStatusVo) mBundle
						.getSerializable("menuStatusVo");

				mMenu.setCurrentSelectStatus(menuStatusVo);

				// The list is refilled from the results stored by SearchPOIResultDao and not
				// queried again.
				SearchPOIResultDao resultDao = new SearchPOIResultDao(this);
				this.setPOIData(resultDao.querySearchData());
				listViewChanged();
				mPOIListView.clearFocus();
				// Posted, so the jump to the top runs after the list has taken the new data.
				mPOIListView.post(new Runnable() {
					@Override
					public void run() {
						mPOIListView.setSelection(0);
					}
				});
			}

			break;
		// Runs whatever the result code. search() checks the location setting again and shows the
		// dialog once more if it is still off.
		case REQUEST_CODE_SETTING_GPS:
			search();
			break;
		case REQUEST_CODE_ADVANCE:
			updateTipStatus();
			if (resultCode == RESULT_OK) {
				Bundle mBundle = intent.getExtras();
				SearchAdvancedCondiVo advCondiVol = (SearchAdvancedCondiVo) mBundle
						.getSerializable("condition");
				if (advCondiVol != null) {
					// A null advanced condition leaves the previous one in place.
					condiVo.setAdvancedCondition(advCondiVol);
				}
				// This re-arms search(), so a later return from GPS settings or a later address
				// result queries again.
				mIsFirstSearch = true;
				seletcedIndex = 0;
				updateMapWhenConditionChange();
			}
			break;
		// A RESULT_OK from this request is passed on to the caller, and this screen closes.
		case 111:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
		
		// Every returning result closes any open menu picker.
		mMenu.closeAll();
	}

	@Override
	public void onAddressCompleted(Address address) {
		// super is called before changeMenu(), so the menu is updated after the base class has
		// handled the address.
		super.onAddressCompleted(address);
		changeMenu();
		// Only the first address result triggers the initial search. Later results only update the
		// range menu.
		if (!isConnectedReturn) {
			isConnectedReturn = true;
			search();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open picker. Without a parent screen, it goes to the main activity
		// instead of finishing.
		if (mMenu.isPickerClicked()) {
			mMenu.closeAll();
		} else if (getIntent().getBooleanExtra("hasParent", false)) {
			super.onBackPressed();
		} else {
			backToMainActivity();
		}
	}

	@Override
	public void onClick(View v) {
		// The switch has no cases, so clicks sent here have no effect.
		switch (v.getId()) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_nearby_list);
		activity = this;
		// The token is read once here, and every later query in this screen uses this value.
		token = getToken();

		
		configDao = new ZaltalinConfigDao(this);
		
		///////////////////////
		// Get Layout Element //
		///////////////////////
		
		mPOIListView = (ListView) findViewById(R.id.poi_list_of_map);
		mAddressTextView = (TextView) findViewById(R.id.addressTextView);
		addPOIBtn = (Button) findViewById(R.id.add_poi_btn);
		addPOIBtn.setVisibility(View.GONE);
		emptyView = (RelativeLayout) findViewById(R.id.empty_element);

		mMenu = (ZaltalinMenuView) findViewById(R.id.nearby_menu);
		
		//////////////
		// Init Var //
		//////////////
		condiVo = new NearbyCondiVo();
		menuStatusVo = new MenuStatusVo();
		
		Bundle header = this.getIntent().getExtras();
		hasParent = getIntent().getBooleanExtra("hasParent", false);
		
		// Launched from a parent, the search and menu state come from the extras. Otherwise
		// defaults are used, with the last range the user picked.
		if(null != header && hasParent){
			// A missing int extra reads as 0 and a missing string as null.
			int range = header.getInt("range");
			channelId = header.getInt("channelId");
			masterId = header.getInt("masterId");
			condiVo.setRange(range);
			condiVo.setChannelId(channelId);
			condiVo.setCateId(header.getInt("cateId"));
			condiVo.setSort(header.getString("sort"));
			

			
			menuStatusVo.setRange(range);
			menuStatusVo.setSort(header.getString("sort"));
			menuStatusVo.setSortDisplay(header.getString("sortDisplay"));
			menuStatusVo.setChannelId(channelId);
			menuStatusVo.setMasterId(masterId);
			menuStatusVo.setCateDisplay(header.getString("cateDisplay"));
			
			
		}else{
			int range = 1000;
			String strIntRange = configDao.getConfig("nearbyRange");
			if(null != strIntRange && !strIntRange.trim().equals("")){
				// The range listener below writes this value from an Integer, so it parses as one.
				range = Integer.parseInt(strIntRange);
			}
			channelId = 1;
			// The default master id is derived from the channel: channel 1 gives 1001.
			masterId = channelId + 1000;
			
			condiVo.setRange(range);
			condiVo.setChannelId(channelId);
			condiVo.setCateId(0);
			condiVo.setSort("0");
			
			menuStatusVo.setRange(range);
			menuStatusVo.setSort("0");
			menuStatusVo.setSortDisplay(getResources().getString(R.string.select_option_sort_less_distance));
			menuStatusVo.setChannelId(channelId);
			menuStatusVo.setMasterId(masterId);
			menuStatusVo.setCateDisplay(getResources().getString(R.string.select_option_category_topic));
		}
		// Applied after both branches, so the menu shows the starting choice before any listener
		// fires.
		mMenu.setCurrentSelectStatus(menuStatusVo);
		
		mMenu.setRangeMenuOnItemClickListener(new SelectOptionMenu.OnMenuSelectedListener() {
		    @Override
		    public void onSelected(Context parent, Object selected) {
		    	// The range picker delivers an Integer.
		    	int newRange =  (Integer) selected;
		    	condiVo.setRange(newRange);
		    	menuStatusVo.setRange(newRange);
		    	// The range is saved so the next launch without a parent starts with it.
		    	configDao.insertOrUpdate("nearbyRange", String.valueOf(selected));
		    	seletcedIndex = 0;
				updateMapWhenConditionChange();
		    }
		});
		
		mMenu.setCateMenuOnItemClickListener(new SelectOptionMenu.OnMenuSelectedListener() {			
		    @Override
		    public void onSelected(Context parent, Object selected) {

		    	// Clearing the category restores the channel and master id this screen was started
		    	// with.
		    	if(null == selected){
			    	condiVo.setChannelId(channelId);
			    	condiVo.setCateId(0);
		    		menuStatusVo.setChannelId(channelId);
		    		menuStatusVo.setMasterId(masterId);
		    	
		    	}else{
		    		// optInt gives 0 for a missing key, so a selection without channelId or cateId
		    		// sets 0 for that id.
		    		JSONObject obj = (JSONObject) selected;
		    		
		    		int selChannelId = obj.optInt("channelId");
		    		int selCateId = obj.optInt("cateId");
			    	condiVo.setChannelId(selChannelId);
			    	condiVo.setCateId(selCateId);
	    		
		    		menuStatusVo.setChannelId(selChannelId);
		    		// The menu's master id takes the selected category id.
		    		menuStatusVo.setMasterId(selCateId);
		    		menuStatusVo.setCateDisplay(mMenu.getCateDisplay());
		    	}
		    	
		    	seletcedIndex = 0;
				updateMapWhenConditionChange();

		    }
		});
		
		mMenu.setSortMenuOnItemClickListener(new SelectOptionMenu.OnMenuSelectedListener() {
		    @Override
		    public void onSelected(Context parent, Object selected) {
		    	// A null selection falls back to sort "0", the same default used at launch.
		    	String selSort = "0";
		    	if(null != selected){
		    		selSort = (String) selected;
		    	}
		    	condiVo.setSort(selSort);
		    	menuStatusVo.setSort(selSort);
		    	menuStatusVo.setSortDisplay(mMenu.getSortDisplay());
		    	seletcedIndex = 0;
				updateMapWhenConditionChange();
		    }
		});
		
		// The item click handler is inherited, since this class declares none of its own.
		mPOIListView.setOnItemClickListener(this);
		
		mPOIListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// With 8 rows on screen starting at row 12, this gives 12 + 8 = 20.
				visibleLastIndex = firstVisibleItem + visibleItemCount;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// visibleLastIndex is one past the last visible row, so it equals the row count
				// only when the final row is on screen.
				int itemsLastIndex = dsAdaPOIList.getCount();
				int lastIndex = itemsLastIndex;
				int currentCnt = configDao.getNearbyTotalPage();
				
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& visibleLastIndex == lastIndex) {
					// Load more only when idle at the bottom and the total stored by configDao is
					// above the rows already shown. For example, with 20 rows and a total of 35,
					// another request is sent; with a total of 20, nothing is sent.
					if(currentCnt > itemsLastIndex){
						// This showLoading() is paired with the closeLoading() in
						// onProcessCompleted().
						activity.showLoading();
						SearchShopMgr.queryNearbyPOI(activity, condiVo, token, false);
					}
				}
			}
		});
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning true makes the menu show whatever super returns.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent = null;
		Bundle bundle = null;

		switch (item.getItemId()) {
		// 切換條件瀏覽
		case R.id.quickActionView:

			if (null == intent) {
				intent = new Intent();
			}
			bundle = new Bundle();
			// The map screen gets both objects under the same keys that onActivityResult() reads
			// back.
			bundle.putSerializable("condition", condiVo);
			bundle.putSerializable("menuStatusVo", menuStatusVo);
			intent.putExtras(bundle);
			// 跳出google 地圖頁
			intent.setClass(activity, ActMapNearby.class);
			activity.startActivityForResult(intent, REQUEST_CODE_MAP);

			break;
		// 快捷搜尋
		case R.id.filterCondition:

			Intent intent2 = new Intent(this, ShopAdvancedFilterView.class);
			Bundle cBundle = new Bundle();
			cBundle.putBoolean("isBonus", false);
			// The advanced filter starts from the current advanced condition, which may be null,
			// and its result is read back under "condition".
			cBundle.putSerializable("condition", condiVo.getAdvancedCondition());
			intent2.putExtras(cBundle);
			startActivityForResult(intent2, REQUEST_CODE_ADVANCE);

			break;

		case android.R.id.home:
			break;
		}

		// Every item is reported as handled, so home and unknown ids are consumed with no action.
		return true;
	}

	@Override
	public void onProcessCompleted(String eventName, Object result) {
		try {
			// For other event names, the only effect is closing the loading indicator in the
			// finally block.
			if (eventName.equals("NEARBY_SHOP_SEARCH")) {
				ArrayList pois = null;
				if (null != result) {
					// A null result leaves pois null, and it is still passed to setPOIData() or
					// appendPOIData().
					pois = (ArrayList) result;
				}

				// Page 1 replaces the list and scrolls to the top. Later pages append rows and
				// keep the position near the last visible row.
				if(configDao.getNearbyCurrentPage() == 1){
					this.setPOIData(pois);
					seletcedIndex = 0;
				}else{
					this.appendPOIData(pois);
					seletcedIndex = visibleLastIndex - 1;
				}
				
				listViewChanged();

				
				// The list moves only when the index is zero, so appended pages and null results
				// leave the scroll position where the ListView keeps it.
				if (null != pois && seletcedIndex == 0) {
					mPOIListView.setSelection(seletcedIndex);
				}
				
				////////////////
				// AD Element //
				////////////////

				AppLog.d(TAG, "rootLayout:" + findViewById(R.id.rootLayout));
				// The layout is looked up on every result and is not kept from onCreate().
				rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
				// The previous banner is destroyed and detached first, so each result leaves
				// exactly one banner in rootLayout.
				if (adView != null) {
					// destroy() releases the old banner before it is removed from the layout.
					adView.destroy();
					rootLayout.removeView(adView);
				}
				adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);

				// The channel is read from condiVo, so it follows the category chosen last, not
				// the starting channel.
				int cid = condiVo.getChannelId();
				String admobKey = getResources().getString(
						R.string.banner_ad_unit_id_default);
				// The ad unit follows the current channel: 1, 4 and 6 have their own units, and
				// any other channel uses the default unit.
				if (cid == 1) {
					admobKey = getResources().getString(
							R.string.banner_ad_unit_id_shop);
				} else if (cid == 4) {
					admobKey = getResources().getString(
							R.string.banner_ad_unit_id_travel);
				} else if (cid == 6) {
					admobKey = getResources().getString(
							R.string.banner_ad_unit_id_event);
				}

				adView.setAdUnitId(admobKey);
				AppLog.d(TAG, admobKey);
				rootLayout.addView(adView);

				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);

				checkIsShowTip();
			}
		} finally {
			// The loading indicator is closed for every event and even when handling throws.
			this.closeLoading();
		}
	}

	/**
	 * 首次進行附近店家搜尋；未開啟定位時提示前往設定
	 */
	@Override
	protected void search() {

		// Only the first search runs here. Later changes go through
		// updateMapWhenConditionChange().
		if (!mIsFirstSearch) {
			return;
		}

		// With location off, a dialog leads to system settings. Returning from there calls
		// search() again, and mIsFirstSearch is still true.
		if (!SystemUtil.checkLocationOpen(this)) {

			String vString = getResources().getString(R.string.gps_not_open_go_setting);

			// The dialog has a single button. Dismissing it another way sends nothing and leaves
			// search() armed until it is called again.
			AlertDialog.Builder menuDialog = new AlertDialog.Builder(this);
			menuDialog.setMessage(vString);
			menuDialog.setNeutralButton(R.string.dialog_sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Intent intent = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivityForResult(intent,
									REQUEST_CODE_SETTING_GPS);
						}
					});
			menuDialog.show();

		} else {

			// With no known location, the query goes out with whatever coordinates condiVo already
			// holds.
			if(null != mCurrentLocation){
				double lat = mCurrentLocation.getLatitude();
				double lng = mCurrentLocation.getLongitude();
				condiVo.setLat(lat);
				condiVo.setLng(lng);
			}

			// condVo check
			if (condiVo.getRange() == RangeMenu.ITEM_VALUES[5]) {
				
				// The city option needs an address result first. onAddressCompleted() calls
				// search() again once one arrives.
				if(!isConnectedReturn){
					return;
				}
				
				String cities = getCities();
				if(null != cities){
					condiVo.setCities(cities);
					condiVo.setRange(0);
				}else{
					condiVo.setRange(1000);
				}
			}

			// Shown before the query and closed by onProcessCompleted().
			this.showLoading();
			SearchShopMgr.queryNearbyPOI(activity, condiVo, token, true);
			// The flag is cleared only after a query is actually sent, so the early returns above
			// leave search() armed.
			mIsFirstSearch = false;
		}
	}
}
