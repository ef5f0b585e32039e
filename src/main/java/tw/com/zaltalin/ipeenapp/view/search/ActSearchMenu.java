/*
 * Shows the search screen: a keyword box, a list of preset search menu entries and a banner ad,
 * with the current search area in the action bar title. onCreate wires the views, the adapter over
 * the shared mMenuList and the row click listener. onStart sets the title and refills mMenuList
 * through getSearchData, which copies the queried entries and then notifies the adapter. Choosing
 * the area menu item opens the area setting screen for a result, and an OK result refreshes the
 * title and the search view's district. A custom search started from the list returns here, and
 * its extras are passed on unchanged to ActListSearch.
 */
package tw.com.zaltalin.ipeenapp.view.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper.OnKeyboardOnAndCloseListener;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinSearchView;
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinSearchView.OnReturnListener;
import tw.com.zaltalin.ipeenapp.view.setting.ActSetSearchArea;
import tw.com.zaltalin.ipeenapp.vo.SearchMenuVo;

/**
 * 搜尋選單
 */
public class ActSearchMenu extends ZaltalinNavigationActivity implements OnKeyboardOnAndCloseListener {
	private static final String TAG = ActSearchMenu.class.getSimpleName();

	private LinearLayout rootLayout;
	

	// 設定地區REQUEST CODE
	private static final int REQUEST_CODE_AREA = 1;

	// 豐富搜尋REQUEST CODE
	private static final int REQUEST_CODE_CONDITION_CUSTOM = 2;

	private ListView mMenuListView;

	/**
	 * Backing list owned by this activity and shared with the adapter; setMenuList fills it in
	 * place, so the adapter keeps the same list reference.
	 */
	private List<SearchMenuVo> mMenuList;

	
	private ZaltalinConfigDao mConfigDao;

	private ZaltalinSearchView mSearchView;

	private DsAdaSearchMenu mDsAdaSearchMenu;

	/**
	 * Area name read from settings in onCreate and after a successful area change; it is put into
	 * the action bar title.
	 */
	private String mCityName;

	/**
	 * Queries the menu entries, with the second argument passed as false, and copies them into
	 * mMenuList before notifying the adapter, so the list redraws with the new entries.
	 */
	public void getSearchData() {
		setMenuList(SearchShopMgr.querySearchMenu(this, false));
		listViewChanged();
	}

	/**
	 * force adapter to refresh
	 */
	public void listViewChanged() {
		// Any exception from the refresh is logged and swallowed, so the screen keeps running.
		try {
			mDsAdaSearchMenu.notifyDataSetChanged();
		} catch (Exception e) {
			AppLog.e(TAG, "error", e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_AREA:
			if (resultCode == Activity.RESULT_OK) {
				// After the area screen returns OK, the area name and id are read again from
				// settings; the autocomplete list is cleared and the hint reset so the search box
				// reflects the new area.
				mCityName=SearchShopMgr.getSettingAreaName(this);
				getSupportActionBar().setTitle(getResources().getString(R.string.search_title, mCityName));
				mSearchView.clearAutoCompletedList();
				mSearchView.setHintText();
				mSettingCityId = mConfigDao.getSearchArea();
				mSearchView.setDistrict(mSettingCityId);
			}
			break;
		// Result of the custom search screen, which LisMenuItemClick opens with this request code;
		// its extras become the extras of the list search.
		case REQUEST_CODE_CONDITION_CUSTOM:
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				Intent listIntent = new Intent();
				listIntent.putExtras(bundle);
				listIntent.setClass(this, ActListSearch.class);
				startActivity(listIntent);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Back is routed to backToMainActivity instead of the default handling.
		backToMainActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search_menu);
		mMenuListView = (ListView) findViewById(R.id.ActSearch_menu);
		mSearchView = (ZaltalinSearchView) findViewById(R.id.ActSearchMenu_search);
		mConfigDao = new ZaltalinConfigDao(this);
		mMenuList = new ArrayList<SearchMenuVo>();
		// The adapter wraps mMenuList itself, so changes made later by setMenuList show after
		// notifyDataSetChanged.
		mDsAdaSearchMenu = new DsAdaSearchMenu(this, android.R.layout.simple_expandable_list_item_1, mMenuList,
				mMenuListView);
		mMenuListView.setAdapter(mDsAdaSearchMenu);
		// The listener is given REQUEST_CODE_CONDITION_CUSTOM so that the custom search result
		// comes back to onActivityResult.
		mMenuListView.setOnItemClickListener(new LisMenuItemClick(this, REQUEST_CODE_CONDITION_CUSTOM));
		mSearchView.setDistrict(mSettingCityId);
		mSearchView.setOnReturnListener(new OnReturnListener() {
			@Override
			public void onReturn(String search) {
				// 處理搜尋紀錄
				SearchShopMgr.createSearchKeyword(ActSearchMenu.this, search, false);
				// The submitted text is first stored as a search keyword, then passed to
				// ActListSearch under "keyword"; afterwards the box is cleared.
				Intent i = new Intent(ActSearchMenu.this, ActListSearch.class);
				Bundle bun = new Bundle();
				bun.putString("keyword", search);
				i.putExtras(bun);
				startActivity(i);
				((ZaltalinSearchView) findViewById(R.id.ActSearchMenu_search)).clear();
			}
		});
		// The action bar height in pixels is resolved from the theme's actionBarSize attribute and
		// stays 0 if the theme does not define it; it is handed to the keyboard listener helper.
		final TypedValue tv = new TypedValue();
		int actionBarHeight = 0;
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		}
		ZaltalinUIHelper.setOnKeyBoardOnAndOffListener(this, actionBarHeight, this);
		
		
		// A smart banner ad is built in code, added to the ActSearchMenu_ad container and loaded
		// with a default request.
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getResources().getString((R.string.ad_unit_id)));
		rootLayout = (LinearLayout) findViewById(R.id.ActSearchMenu_ad);
		rootLayout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// The name is read here but put into the title in onStart, which runs after onCreate.
		mCityName=SearchShopMgr.getSettingAreaName(this);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_fragment_search, menu);
		return true;
	}

	@Override
	public void onKeyboardClose() {
		// When the keyboard closes, the search box gives up focus.
		mSearchView.clearFocus();

	}

	@Override
	public void onKeyboardOpen() {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// The area item opens ActSetSearchArea for a result under REQUEST_CODE_AREA, and true is
		// returned to mark the item as handled.
		case R.id.menu_order_list:
			Intent i = new Intent();
			Bundle bundle = new Bundle();
			i.putExtras(bundle);
			i.setClass(this, ActSetSearchArea.class);
			startActivityForResult(i, REQUEST_CODE_AREA);
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Title and list refresh on every start, so the menu is queried again when the user comes
		// back from another screen.
		getSupportActionBar().setTitle(getResources().getString(R.string.search_title, mCityName));
		getSearchData();
	}

	/**
	 * @param menuList
	 *            the menuList to set
	 */
	public void setMenuList(List<SearchMenuVo> menuList) {
		// Clearing before copying keeps repeated calls from duplicating entries; a null list
		// leaves the menu empty.
		mMenuList.clear();
		if (menuList != null) {
			for (SearchMenuVo vo : menuList) {
				mMenuList.add(vo);
			}
		}
	}

}
