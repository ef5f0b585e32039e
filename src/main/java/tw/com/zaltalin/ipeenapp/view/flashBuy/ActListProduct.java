/*
 * Shows a paged list of products fetched through FlashbuyMgr, filtered by area, sort, category and
 * location chosen in a MenuView. The filter lives in activity fields. Each search copies it into
 * conditionVO, which is sent with the query, and into mMenuStatusVo, which the menu displays. Menu
 * picks, the map screen and the location settings screen change those fields, set isNewSearch and
 * call search(). Results come back in onProcessCompleted. A first page replaces the list and later
 * pages are appended. listViewChanged then either records the filter as the last non-empty one, or
 * falls back to that snapshot when only the area differs. Scrolling to the end loads the next
 * page, and a two-step tip overlay is shown on first use, tracked by the config key "fbsTechStep".
 */
package tw.com.zaltalin.ipeenapp.view.flashBuy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.FlashbuyMgr;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.SearchFbsProdResult;
import tw.com.zaltalin.ipeenapp.model.dao.AreaDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu.OnMenuSelectedListener;
import tw.com.zaltalin.ipeenapp.view.flashBuy.map.ActMapPbsProduct;
import tw.com.zaltalin.ipeenapp.vo.FlashbuyConditionVO;
import tw.com.zaltalin.ipeenapp.vo.LatLngVo;

/**
 * Acts as the view-click listener for the footer buttons and as the completion callback for
 * FlashbuyMgr queries.
 */
public class ActListProduct
	extends ZaltalinNavigationActivity
	implements OnClickListener, OnProcessCompletedListener {

	private static final String TAG = ActListProduct.class.getSimpleName();
	
	/**
	 * onActivityResult has no case for this code or REQUEST_CODE_SERIAL, so their results only
	 * reach the superclass.
	 */
	private static final int REQUEST_CODE_VOUCHER = 302;
	private static final int REQUEST_CODE_SERIAL = 303;
	/**
	 * Passed to LisProductItemClick for opening a product.
	 */
	private final int REQUEST_CODE_DETAIL = 4;
	/**
	 * On return from the system location settings, the location is read again and a new search
	 * runs.
	 */
	private final int REQUEST_CODE_SETTING_GPS = 2;
	private final int REQUEST_CODE_MAP = 3;
	/**
	 * Filled from locationServiceInitial in onCreate and after the GPS settings screen. It is
	 * handed to the adapter and copied into every new condition.
	 */
	private LatLngVo uLastLoc; //使用者所選的地點
	private ListView mProductListView;
	private RelativeLayout emptyView;
	MenuView mMenu;
	DsAdaFlashbuyProductListAdapter adapter;
	protected final ActListProduct activity = this;
	private ImageView orderBtn;
	private ImageView serialBtn;
	private AlertDialog.Builder dataEmptyDialog;
	/**
	 * Holds the selection the menu displays. renewConditionAndMenuAfterMapReturn may replace it
	 * with another object.
	 */
	private MenuView.MenuStatusVo mMenuStatusVo = new MenuView.MenuStatusVo();
	// 記錄上一次查詢成功帶回筆數>0時menu狀態
	private MenuView.MenuStatusVo mLastQNotEmptyMenuStatusVo = new MenuView.MenuStatusVo();
	private AreaDao areaDao;
	private ZaltalinConfigDao configDao;
	private FrameLayout mRootFrame;
	private View mShadedArea;
	private RelativeLayout mBeginnerLayout;
	private View mTipView;

	/**
	 * The filter fields below are the single source that renewConditionAndMenu copies into
	 * conditionVO and mMenuStatusVo.
	 */
	String mCountryId;
	int bizDistrictId = 0;
	String cityId;
	String sort = "t";
	int channelId = 1;
	/**
	 * Starts at 1001 (1000 + 1) at construction, but onCreate sets it to 0 before the menu is
	 * initialised.
	 */
	int cateId = 1000 + channelId;
	boolean isNewSearch = true;
	/**
	 * Written by LisScrollNextPage.onScroll as firstVisibleItem + visibleItemCount, so it is one
	 * past the last visible row.
	 */
	int visibleLastIndex = 0; // 最后的可视项索引
	private int seletcedIndex = 0; // 选取的Index;
	/**
	 * Set to 1 by each new search and incremented by the scroll listener as soon as it requests
	 * another page.
	 */
	int mCurrentPage = 1;
	
	/**
	 * The same list object is given to the adapter and the item click listener, so it is only
	 * cleared and refilled, never reassigned.
	 */
	private List<SearchFbsProdResult> fbsProducts = new ArrayList<SearchFbsProdResult>();
	FlashbuyConditionVO conditionVO = new FlashbuyConditionVO();
	private boolean hasParent = false;  // 是否由其他頁傳值過來

	final FlashbuyMgr fbsMgr = new FlashbuyMgr();

	/**
	 * Both buttons route to onClick, which opens the order list or the serial list by view id.
	 */
	private void _iniFootBtnAndRegistEvent() {
		orderBtn = (ImageView) this.findViewById(R.id.btnBuyRecord);
		serialBtn = (ImageView) this.findViewById(R.id.btnSerialNumber);
		orderBtn.setOnClickListener(this);
		serialBtn.setOnClickListener(this);
	}

	private void _iniMenuAndRegistEvent() {
		// The initial area comes from the saved setting, and cityId takes the inherited
		// mSettingCityId.
		String settingAreaName = SearchShopMgr.getSettingAreaName(this);
		cityId = mSettingCityId;
		mMenuStatusVo.setBizDistirctId(bizDistrictId);
		mMenuStatusVo.setAreaId(cityId);
		String areaDisplay = settingAreaName  + getResources().getString(R.string.biz_badge);
		mMenuStatusVo.setAreaDisplay(areaDisplay);
		mMenuStatusVo.setSort(sort);
		String sortDisplay = getResources().getString(R.string.flashbuy_sort_for_sales);
		mMenuStatusVo.setSortDisplay(sortDisplay);
		mMenuStatusVo.setChannelId(channelId);
		mMenuStatusVo.setMasterId(cateId);
		String cateDisplay = getResources().getString(R.string.flashbuy_category_all_category);
		mMenuStatusVo.setCateDisplay(cateDisplay);
		mMenu.setCurrentSelectStatus(mMenuStatusVo);

		// Area picks arrive as JSON with keys "cities", "districtId" and "country". A missing
		// district reads as 0 via optInt. Null data is ignored and triggers no search.
		mMenu.setBizMenuOnItemClickListener(new OnMenuSelectedListener() {

			@Override
			public void onSelected(Context context, Object data) {

				if (data != null) {
					JSONObject json = (JSONObject) data;
					cityId = json.optString("cities");
					bizDistrictId = json.optInt("districtId");
					mCountryId = json.optString("country");

					isNewSearch = true;

					search();
				}

			}
		});
 

		// Null data keeps the previous sort but still searches again. Choosing the first SortMenu
		// value also prompts when location is off.
		mMenu.setSortMenuOnItemClickListener(new OnMenuSelectedListener() {

			@Override
			public void onSelected(Context context, Object data) {

				if (data != null) {
					sort = (String) data;
				}

				if (sort.equals(SortMenu.SORT_VALUES[0])) {
					_locationOpenTips();
				}

				isNewSearch = true;

				search();
			}
		});

		mMenu.setCateMenuOnItemClickListener(new OnMenuSelectedListener() {

			@Override
			public void onSelected(Context context, Object data) {
				// A null category pick clears both channel and category to 0.
				if (data == null) {
					channelId = 0;
					cateId = 0;

				} else {
					JSONObject json = (JSONObject) data;
					int ch = json.optInt("channelId");
					int ce = json.optInt("cateId");
					channelId = ch;
					cateId = ce;
				}

				isNewSearch = true;

				search();

			}
		});
 
		// The listener removes itself on its first call, so the tip check runs once, after the
		// menu's first layout. API levels below 16 only have the older method name.
		mMenu.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
 
					@Override
					@SuppressLint("NewApi")
					public void onGlobalLayout() { 

						if (Build.VERSION.SDK_INT < 16) {
							mMenu.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						} else {
							mMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
 
						checkIsShowTip();
					}
				});

	}

	/**
	 * 檢查使用次數決定顯示哪個Tip，後面要顯示什麼tip在這邊 add layout即可
	 */
	final void checkIsShowTip() {
		// Step values: null, "" or "0" show the first tip, "1" shows the second, and "2" shows
		// none. Any other value shows nothing.
		String stepStr = configDao.getConfig("fbsTechStep");

		if (stepStr != null && stepStr.equals("2")) {
			return;
		}

		if (stepStr == null || stepStr.equals("") || stepStr.equals("0")) {
			mTipView = LayoutInflater.from(this).inflate(
					R.layout.layout_fbs_tip_first, null);
			// The tip is attached to the root frame first, so the following findViewById calls can
			// find views inside the inflated tip layout.
			mRootFrame.addView(mTipView);
			mShadedArea = findViewById(R.id.shadedArea);
			mBeginnerLayout = (RelativeLayout) findViewById(R.id.beginnerHelper);

			mShadedArea.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Tapping either area stores step "1", removes this tip, and updateTipStatus
					// then shows the second tip.
					updateTipStatus("1");
				}
			});

			mBeginnerLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					updateTipStatus("1");
				}
			});

		} else if (stepStr.equals("1")) {
			mTipView = LayoutInflater.from(this).inflate(
					R.layout.layout_fbs_tip_second, null);
			mRootFrame.addView(mTipView);
			mShadedArea = findViewById(R.id.shadedArea);
			mBeginnerLayout = (RelativeLayout) findViewById(R.id.beginnerHelper);

			mShadedArea.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Storing "2" ends the tips for later visits.
					updateTipStatus("2");
				}
			});

			mBeginnerLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					updateTipStatus("2");
				}
			});

		}

	}

	/**
	 * 若有查詢條件，查詢結果為0時返回上一個查詢條件
	 */
	private void qEmptyBacktoLastQuery() {
		// Passing null as the condition makes every filter field come from the last non-empty
		// snapshot. mMenuStatusVo then refers to that same snapshot object.
		this.renewConditionAndMenuAfterMapReturn(null,
				mLastQNotEmptyMenuStatusVo);
		isNewSearch = true;
		search();
	}

	/**
	 * Copies the current fields into the query condition and the menu state. Display texts are
	 * read back from the menu, and the result is what search() sends.
	 */
	private FlashbuyConditionVO renewConditionAndMenu() {
		// duplicate important component data
		conditionVO.setCities(cityId);
		conditionVO.setDistrict(bizDistrictId);
		conditionVO.setCountry(mCountryId);

		mMenuStatusVo.setAreaId(cityId);
		mMenuStatusVo.setBizDistirctId(bizDistrictId);
		mMenuStatusVo.setAreaDisplay(mMenu.getAreaDisplay());
		mMenuStatusVo.setCountryId(mCountryId);

		conditionVO.setSort(sort);
		mMenuStatusVo.setSort(sort);
		mMenuStatusVo.setSortDisplay(mMenu.getSortDisplay());

		conditionVO.setChannelId(channelId);
		conditionVO.setMasterCate(cateId);
		mMenuStatusVo.setChannelId(channelId);
		mMenuStatusVo.setMasterId(cateId);
		mMenuStatusVo.setCateDisplay(mMenu.getCateDisplay());

		// The location is re-attached on every search, which also covers the map-return path.
		conditionVO.setuLatlng(uLastLoc);
		
		return conditionVO;
	}

	/**
	 * 以返回的condition (為null時以menuVo) 重新設定查詢條件及menu狀態
	 * 
	 * @param cVo
	 *            conditionVO
	 * @param menuVo
	 *            mMenuStatusVo
	 */
	private void renewConditionAndMenuAfterMapReturn(FlashbuyConditionVO cVo,
			MenuView.MenuStatusVo menuVo) {

		// duplicate important component data
		cityId = (cVo == null) ? menuVo.getAreaId() : cVo.getCities();
		// Each field takes the value from cVo when it is present, otherwise from menuVo.
		bizDistrictId = (cVo == null) ? menuVo.getBizDistirctId() : cVo
				.getDistrict();
		sort = (cVo == null) ? menuVo.getSort() : cVo.getSort();
		mCountryId = (cVo == null) ? menuVo.getCountryId() : cVo.getCountry();
		channelId = (cVo == null) ? menuVo.getChannelId() : cVo.getChannelId();
		cateId = (cVo == null) ? menuVo.getMasterId() : cVo.getMasterCate();

		// The location is not set here. search() adds uLastLoc again through renewConditionAndMenu
		// before querying.
		conditionVO.setCities(cityId);
		conditionVO.setDistrict(bizDistrictId);
		conditionVO.setSort(sort);
		conditionVO.setCountry(mCountryId);
		conditionVO.setChannelId(channelId);
		conditionVO.setMasterCate(cateId);

		mMenuStatusVo = menuVo;
		mMenu.setCurrentSelectStatus(mMenuStatusVo);
		
		
	}

	/**
	 * 當查詢成功結果資料 list.size()>0 需暫存此次查詢條件
	 */
	private void renewLastQueryNotEmptyData() {
		// 暫存使用者查詢結果list>0時的查詢條件
		mLastQNotEmptyMenuStatusVo = new MenuView.MenuStatusVo();
		// Built from the activity's fields and the menu texts, so it records the filter that
		// produced the list now shown.
		mLastQNotEmptyMenuStatusVo.setAreaDisplay(mMenu.getAreaDisplay());
		mLastQNotEmptyMenuStatusVo.setAreaId(cityId);
		mLastQNotEmptyMenuStatusVo.setBizDistirctId(bizDistrictId);
		mLastQNotEmptyMenuStatusVo.setSort(sort);
		mLastQNotEmptyMenuStatusVo.setSortDisplay(mMenu.getSortDisplay());
		mLastQNotEmptyMenuStatusVo.setCountryId(mCountryId);
		mLastQNotEmptyMenuStatusVo.setChannelId(channelId);
		mLastQNotEmptyMenuStatusVo.setMasterId(cateId);
		mLastQNotEmptyMenuStatusVo.setCateDisplay(mMenu.getCateDisplay());
	}

	final void search() {

		// Only runs when a caller has set isNewSearch, which every caller does just before
		// calling. Next pages go through the scroll listener instead.
		if (isNewSearch) {

			// The adapter receives the current location before the results arrive.
			adapter.setLatLng(uLastLoc);
			showLoading();
			fbsMgr.queryProductList(activity,
					renewConditionAndMenu(), isNewSearch, super.getToken(),
					super.getDeviceId_2());

			isNewSearch = false;
			// Resetting to 1 lets onProcessCompleted treat the response as a replacement rather
			// than an append.
			mCurrentPage = 1;
		}

	}

	public ActListProduct() {

	}

	private void showDataEmptyDialog() {

		// The builder is created once and reused, and each show() call opens a new dialog from it.
		if (dataEmptyDialog == null) {
			dataEmptyDialog = ZaltalinUIHelper.createAlertDialog(
					activity,
					null,
					getResources().getString(
							R.string.flashbuy_check_status_error_msg), null,
					null);
		}

		dataEmptyDialog.show();
	}

	final void _locationOpenTips() {
		// Nothing is shown when location is on. Otherwise the settings button returns through
		// REQUEST_CODE_SETTING_GPS, which re-reads the location and searches.
		if (!SystemUtil.checkLocationOpen(this)) {

			String noGps = getResources().getString(
					R.string.sbk_activation_failure_msg);

			AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
			aDialog.setMessage(noGps);
			aDialog.setNeutralButton(R.string.btn_setting,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivityForResult(new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS),
									REQUEST_CODE_SETTING_GPS);
						}
					});

			aDialog.show();
		}
	}

	final void updateTipStatus(String currentStatus) {
		// 更新tip狀態
		if (mTipView != null) {
			configDao.updateFbsTechStatus(currentStatus);
			mShadedArea.setVisibility(View.GONE);
			mBeginnerLayout.setVisibility(View.GONE);
			mRootFrame.removeView(mTipView);
			// Step "1" chains straight into the second tip, while "2" stops here.
			if (currentStatus.equals("1")) {
				// 看第二張Tip
				checkIsShowTip();
			}
		} else {
			return;
		}

	}

	protected void appendFbsProdsData(
			List<SearchFbsProdResult> fbsProds) {
		// Appends after the existing rows, used for pages after the first.
		if (fbsProducts == null || fbsProds == null) {
			return;
		}

		for (SearchFbsProdResult fbsProduct : fbsProds) {
			fbsProducts.add(fbsProduct);
		}

		listViewChanged();
	}

	public void listViewChanged() {
		try {

			// The adapter is notified before the empty check, so an empty result also clears the
			// rows on screen.
			adapter.notifyDataSetChanged();

			if (fbsProducts == null || fbsProducts.size() == 0) {

				// Falls back only if a snapshot area exists and the district or city differs.
				// Example: the last non-empty query was city "A", district 0, and the user picks
				// city "B", which returns nothing. The dialog shows, and the filter returns to "A"
				// and searches again. Changing only the sort or category keeps the area equal, so
				// the empty view appears instead.
				if ((mLastQNotEmptyMenuStatusVo.getAreaId() != null)
						&& (((bizDistrictId != mLastQNotEmptyMenuStatusVo
								.getBizDistirctId()) || (!cityId
								.equals(mLastQNotEmptyMenuStatusVo.getAreaId()))))) {
					showDataEmptyDialog();
					qEmptyBacktoLastQuery();
				} else {
					emptyView.setVisibility(View.VISIBLE);
					mProductListView.setVisibility(View.INVISIBLE);
					showDataEmptyDialog();
				}
			} else {
				emptyView.setVisibility(View.INVISIBLE);
				mProductListView.setVisibility(View.VISIBLE);
				// Every non-empty result refreshes the fallback snapshot.
				renewLastQueryNotEmptyData();
			}

		} catch (Exception ex) {
			// Any exception while updating the list is logged and not rethrown.
			AppLog.e(TAG, "error", ex);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_SETTING_GPS:
			// Re-reads the location after the user leaves the location settings, whatever
			// resultCode is.
			uLastLoc = super.locationServiceInitial();
			isNewSearch = true;
			search();
			break;
		case REQUEST_CODE_MAP:
			// The extras keys match the ones onOptionsItemSelected puts in before opening the map.
			if (RESULT_OK == resultCode) {
				Bundle bundle = data.getExtras();
				FlashbuyConditionVO cVo = (FlashbuyConditionVO) bundle
						.getSerializable("condition");
				// 返回customizing menu
				MenuView.MenuStatusVo menuVo = (MenuView.MenuStatusVo) bundle
						.getSerializable("menuStatusVo");
				this.renewConditionAndMenuAfterMapReturn(cVo, menuVo);
				isNewSearch = true;
				search();
			}
			break;

		}

		// All results, handled or not, also reach the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// An open picker is closed first. Only without one does back leave, either to the caller
		// when the intent flagged hasParent or to the main activity.
		if (mMenu.isPickerClicked()) {
			mMenu.closeAll();
		} else {
			if(hasParent){
				super.onBackPressed();
			}else{
				backToMainActivity();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBuyRecord: {
			Intent intent = new Intent(this, ActListMyOrder.class);
			startActivityForResult(intent, REQUEST_CODE_VOUCHER);
			break;
		}

		case R.id.btnSerialNumber: {
			Intent intent = new Intent(this, ActMySerialList.class);
			startActivityForResult(intent, REQUEST_CODE_SERIAL);
			break;
		}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash_buy_prod_list);

		// Read before the adapter is built, because its constructor takes the location.
		uLastLoc = super.locationServiceInitial(); 
 
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			hasParent = bundle.getBoolean("hasParent", false);
		}

		areaDao = new AreaDao(this);
		configDao = new ZaltalinConfigDao(this);
		mRootFrame = (FrameLayout) this.findViewById(R.id.mainFrame);
		mMenu = (MenuView) this.findViewById(R.id.mainMenu);
		emptyView = (RelativeLayout) this.findViewById(R.id.emptyView);

		 mProductListView = (ListView) findViewById(R.id.lisProducts); 
		 // The adapter and the item click listener share fbsProducts with this activity.
		 adapter = new DsAdaFlashbuyProductListAdapter(activity,
		 android.R.layout.simple_expandable_list_item_1, fbsProducts,uLastLoc);
		 mProductListView.setAdapter(adapter); 
		 mProductListView.setOnItemClickListener(new
		 LisProductItemClick(this,fbsProducts,REQUEST_CODE_DETAIL));
		 mProductListView.setOnScrollListener(new LisScrollNextPage(this));
      
		// Must run before _iniMenuAndRegistEvent so that the menu and the first query use category
		// 0.
		cateId = 0;
		
		this._iniMenuAndRegistEvent();
		this._iniFootBtnAndRegistEvent();

		// isNewSearch is still true from its initialiser, so this first search runs.
		this.search();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_fbs_product_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;

		switch (item.getItemId()) {
		case R.id.fbsSearchMap: {

			intent = new Intent();

			Bundle b = new Bundle();
			// The map screen receives the current condition and menu state and may return edited
			// copies under the same keys.
			b.putSerializable("condition", conditionVO);
			b.putSerializable("menuStatusVo", mMenuStatusVo);
			intent.putExtras(b);

			intent.setClass(activity, ActMapPbsProduct.class);
			activity.startActivityForResult(intent, REQUEST_CODE_MAP);
			break;

		}
		}
		return true;
	}

	@Override
	public void onProcessCompleted(String process, Object result) {
		try {
			// Other process names are ignored, but the finally block still closes the loading
			// indicator.
			if (process.equals("flashBuy/getProductList")) {
				if (result != null) {
					List<SearchFbsProdResult> fbsProds = (List<SearchFbsProdResult>) result;

					// The scroll listener has already raised mCurrentPage before its request
					// returns. So page 1 means a new search, and the list is replaced. Example:
					// total pages 3, the user scrolls to the end, mCurrentPage becomes 2, and the
					// response is appended.
					if (mCurrentPage == 1) {
						seletcedIndex = 0;
						setFbsProdsData(fbsProds);
					} else {
						//只有 在最後一項移動到新加載的資料中第一項
						seletcedIndex = visibleLastIndex-1; // 切换到当前的词条
						appendFbsProdsData(fbsProds);
					}

					 // Only index 0 triggers setSelection, so a new search jumps to the top while
					 // appended pages keep the scroll position.
					 if (seletcedIndex == 0) {
						 mProductListView.setSelection(seletcedIndex); // 定位到原来的scroll位置，一般放在配置式列表整体滑动时。
						}
				}
			}
		} finally {
			// Closed even when the result is null or the cast fails.
			closeLoading();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Clears and refills in place so the adapter keeps the same list instance.
	 */
	protected void setFbsProdsData(List<SearchFbsProdResult> fbsProds) {
		if (fbsProducts == null || fbsProds == null) {
			return;
		}
		fbsProducts.clear();
		for (SearchFbsProdResult fbsProduct : fbsProds) {
			fbsProducts.add(fbsProduct);
		}
		listViewChanged();
	}

	/**
	 * Using PauseOnScrollListener with both flags true pauses ImageLoader during scroll and fling.
	 * On top of that it tracks the last visible row and loads more at the end.
	 */
	class LisScrollNextPage extends PauseOnScrollListener {
		ActListProduct product;

		public LisScrollNextPage(ActListProduct product) {
			super(ImageLoader.getInstance(), true, true);
			this.product = product;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 滾動過程中，不斷賦值
			super.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);

			// Example: with row 12 first and 8 rows visible, this becomes 20, which equals the
			// count of a 20-row list.
			product.visibleLastIndex = firstVisibleItem + visibleItemCount;

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 滾動狀態改變後設置
			super.onScrollStateChanged(view, scrollState);
			int itemLastIndex = product.adapter.getCount(); // 數据集最后一项

			// A next page is only considered once scrolling stops with the last row visible.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& product.visibleLastIndex == itemLastIndex) {
				// 捲到最後一項時載入下一頁
				if (FlashbuyMgr.getTotalPage() > product.mCurrentPage) {
					product.activity.showLoading();
					product.isNewSearch = false;
					// Reuses conditionVO from the last new search, so the filter is unchanged, and
					// isNewSearch is passed as false. mCurrentPage is raised right after this
					// call, before the response arrives.
					product.fbsMgr.queryProductList(product.activity,
							product.conditionVO,
							product.isNewSearch, 
							product.activity.getToken(),
							product.activity.getDeviceId_2());
					// 被判斷加載 時再＋1
					product.mCurrentPage++;
				}
			}
		}
	}

}
