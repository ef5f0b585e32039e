/*
 * Home screen. onCreate either kills the process when launched with isCloseApp, or shows a version
 * alert and then sends the user to login or builds the UI. startUI wires the search box, banner ad
 * and keyboard listener, then builds the icon grid at once or after the launcher-badge request
 * returns through onProcessCompleted. The full-screen popup follows this activity's resume, pause,
 * login result, back key and cover-ad result. After the grid's first layout, first-use tips are
 * laid over the root FrameLayout.
 */
package tw.com.zaltalin.ipeenapp.view.startup;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.StringBuilderPrinter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.EventMgr;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.badge.LauncherBadges;
import tw.com.zaltalin.ipeenapp.model.EventGroup;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinSearchView;
import tw.com.zaltalin.ipeenapp.view.event.ActListEvent;
import tw.com.zaltalin.ipeenapp.view.favorites.ActListCollect;
import tw.com.zaltalin.ipeenapp.view.flashBuy.ActListProduct;
import tw.com.zaltalin.ipeenapp.view.koko.ActUsedKoko;
import tw.com.zaltalin.ipeenapp.view.login.ActLogin;
import tw.com.zaltalin.ipeenapp.view.search.ActListNearby;
import tw.com.zaltalin.ipeenapp.view.search.ActListSearch;
import tw.com.zaltalin.ipeenapp.view.search.ActSearchMenu;
import tw.com.zaltalin.ipeenapp.view.search.bonus.ActBonusListNearby;
import tw.com.zaltalin.ipeenapp.view.setting.ActSetting;
import tw.com.zaltalin.ipeenapp.view.top.ActFocusList;
import tw.com.zaltalin.ipeenapp.vo.LauncherBadgeVo;

public class MainActivity extends ZaltalinNavigationActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnProcessCompletedListener,
		ZaltalinUIHelper.OnKeyboardOnAndCloseListener {
	private static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * Log tag shared with the popup classes.
	 */
	public static final String TAG_TIP_POPUP_FULL = TAG + "_tipPopupFull";
	private String pushId;
	ZaltalinConfigDao configDao;
	private MainActivity activity;
	private FullPopUpMesssage mFullPopUpMesssage;
	GridView mainGridView;
	ZaltalinSearchView mSearchView;
	@SuppressWarnings("rawtypes")
	private LauncherBadgeVo badgeVo;
	/**
	 * True while the login screen is pending; the popup's onResume skips its check while it is
	 * set, and loginBack clears it.
	 */
	boolean mToLogin;
	private static final int REQUEST_CODE_LOGIN = 2;
	private static final int REQUEST_CODE_ACT_NEARBY = 1;
	private static final int REQUEST_CODE_ACT_COLLECT = 7;
	/**
	 * Fixed id so that onClick can recognise the tip mask.
	 */
	private static final int VIEW_ID_TIP1 = 400001;
	private View mTip1Mask;
	private View mTipTextView1;
	private View mTip2Mask;
	private View mTipTextView2;
	private FrameLayout mRootLayout;

	private boolean checkRedirectToLogin() {
		// No token and no stored alert time means redirecting to login.
		boolean toLogin = true;

		if (getToken() == null) {
			String loginTime = configDao.getConfig("login_alert_time");
			if (loginTime != null) {
				Calendar currentTime = Calendar.getInstance();
				Calendar loginTimeCal = Calendar.getInstance();
				loginTimeCal.setTimeInMillis(Long.parseLong(loginTime));
				// Elapsed whole days, truncated: 3.5 days gives 3, and anything up to 7 days skips
				// the redirect.
				long remain = (currentTime.getTimeInMillis() - loginTimeCal
						.getTimeInMillis()) / (1000 * 60 * 60 * 24);
				if (remain <= 7) {
					toLogin = false;
				}
			}
		} else {
			toLogin = false;
		}
		return toLogin;
	}

	/**
	 * 第一次開啟本app 顯示tips
	 */
	final void _showTips() {
		// 首次開啟app顯示Tips
		String firstUse = configDao.getConfig("is_first_use");
		if (firstUse.equals("true")) {
			// The fifth visible grid cell anchors the tip; it has a size only after layout, which
			// is why setViewComponent calls this from a layout listener.
			View view4 = mainGridView.getChildAt(4);
			int y = view4.getBottom() + view4.getHeight() / 2
					+ ZaltalinUIHelper.convertDpToPixel(24, activity);
			// Horizontal centre of the cell plus 10 dp; for a cell with right 720 and width 240
			// this is 600 plus 10 dp.
			int x = view4.getRight() - view4.getWidth() / 2
					+ ZaltalinUIHelper.convertDpToPixel(10, activity);
			mTip1Mask = new MainTipsView(activity, x, y, view4.getWidth());
			mTip1Mask.setId(VIEW_ID_TIP1);
			mTip1Mask.setOnClickListener(this);
			// Indexes 1 and 2 stack the mask and its text above the root's first child.
			mRootLayout.addView(mTip1Mask, 1);
			mTipTextView1 = LayoutInflater.from(this).inflate(R.layout.txt_tip1,
					null);
			mRootLayout.addView(mTipTextView1, 2);
		}
	}
	private void startUI() {
		mRootLayout = (FrameLayout) findViewById(R.id.mainFrameLayout);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		mSearchView = (ZaltalinSearchView) findViewById(R.id.searchView);
		mainGridView = (GridView) findViewById(R.id.main_gridView);
		String area = configDao.getSearchArea();
		mSearchView.setDistrict(area);
		mSearchView
				.setOnReturnListener(new ZaltalinSearchView.OnReturnListener() {
					@Override
					public void onReturn(String keyword) {
						SearchShopMgr.createSearchKeyword(MainActivity.this,
								keyword, false);
						Intent intent = new Intent(activity,
								ActListSearch.class);
						Bundle bundle = new Bundle();
						bundle.putString("keyword", keyword);
						intent.putExtras(bundle);
						startActivity(intent);
						mSearchView.clear();
					}

				});
		final TypedValue styledAttributes = new TypedValue();
		int mActionBarSize = 0;
		// If the theme has no action bar size, 0 is passed to the keyboard listener.
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize,
				styledAttributes, true))
			mActionBarSize = TypedValue.complexToDimensionPixelSize(
					styledAttributes.data, getResources().getDisplayMetrics());

		ZaltalinUIHelper.setOnKeyBoardOnAndOffListener(activity, mActionBarSize,
				activity);

		// With a push id, the grid is built later in onProcessCompleted once the badge counts
		// arrive; without one, it is built now without badges.
		if (pushId != null) {
			try {
				LauncherBadges bm = new LauncherBadges(this, pushId, "android");
				bm.execute("");
			} catch (Exception e) {
				AppLog.e(TAG, e.toString());
			}
		} else {
			setViewComponent();
		}
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before FullPopUpMesssage is created, since its constructor
		// looks up its views in this layout.
		setContentView(R.layout.txt_main);

		List<ApplicationInfo> packages;
		PackageManager pm;
		pm = getPackageManager();
		packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		StringBuilder sb = new StringBuilder();
		StringBuilderPrinter sbp = new StringBuilderPrinter(sb);
		for (ApplicationInfo packageInfo : packages) {
			packageInfo.dump(sbp, "");
		}

		configDao = new ZaltalinConfigDao(this);
		activity = this;
		mFullPopUpMesssage = new FullPopUpMesssage(this);
		Intent intent = this.getIntent();
		if (intent != null && intent.getBooleanExtra("isCloseApp", false)) {
			SystemUtil.killAppProcess();
		} else {
			checkVersionAlert();
			pushId = configDao.getConfig("YOUR_GCM_SENDER_ID");

			// Set before the first onResume, so the popup does not check for ads while login is
			// pending.
			mToLogin = checkRedirectToLogin();
			if (mToLogin)
				redirectToLogin();
			else
				startUI();
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		mFullPopUpMesssage.onResume();
	}

	private void redirectToLogin() {
		Intent loginIntent = new Intent(activity, ActLogin.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("fromStart", true);
		loginIntent.putExtras(bundle);
		// The result returns to onActivityResult under REQUEST_CODE_LOGIN.
		activity.startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Null until startUI has run, for example during the login redirect.
		if (mSearchView != null)
			mSearchView.setHintText();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mFullPopUpMesssage.onPaused();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_ACT_COLLECT:
			break;
		case REQUEST_CODE_LOGIN:
			// The popup checks first and the UI is then built, whatever resultCode login returned.
			mFullPopUpMesssage.loginBack();
			startUI();
			break;
		case REQUEST_CODE_ACT_NEARBY:
			break;
		default:
			break;
		}
	}

	/**
	 * 版本更新提示
	 */
	private void checkVersionAlert() {
		try {
			String versionName = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
			String latestVersion = configDao.getConfig("latest_version");
			Boolean isAlertVersion = Boolean.parseBoolean(configDao
					.getConfig("is_alert_version"));
			// Also shows when latest_version is unset, because the version name never equals null.
			if (isAlertVersion && !versionName.equals(latestVersion)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				String message = getResources().getString(
						R.string.alertMsg_newVersion, latestVersion);
				builder.setMessage(message);
				builder.setNeutralButton(R.string.alertBtn_confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirming clears the alert flag so that the dialog stops
								// appearing.
								configDao.resetAlertVersion(false);
							}
						});
				builder.show();
			}
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.e(MainActivity.class.getSimpleName(), e.getMessage());
		}
	}

	/** 初始化主視窗ICON **/
	private List<Map<String, Object>> createMainIcons() {
		List<Map<String, Object>> mainIcons = new ArrayList<Map<String, Object>>();
		EventGroup entra = EventMgr.getEventEntra(this);
		Map<String, Object> main2 = new HashMap<String, Object>();
		main2.put("itemImage", R.drawable.main_icon_nearby);
		main2.put("itemAction", ActListNearby.class);
		Map<String, Object> main1 = new HashMap<String, Object>();
		main1.put("itemImage", R.drawable.main_icon_search);
		main1.put("itemAction", ActSearchMenu.class);
		Map<String, Object> main4 = new HashMap<String, Object>();
		main4.put("itemImage", R.drawable.main_icon_bonus);
		main4.put("itemAction", ActBonusListNearby.class);
		Map<String, Object> main5 = new HashMap<String, Object>();
		main5.put("itemImage", R.drawable.main_icon_top);
		main5.put("itemAction", ActFocusList.class);
		Map<String, Object> main3 = new HashMap<String, Object>();
		main3.put("itemImage", R.drawable.main_icon_flashbuy);
		main3.put("itemAction", ActListProduct.class);
		Map<String, Object> main6 = new HashMap<String, Object>();
		main6.put("itemImage", R.drawable.main_icon_colection);
		main6.put("itemAction", ActListCollect.class);
		Map<String, Object> main7 = new HashMap<String, Object>();
		main7.put("itemImage", R.drawable.main_icon_coco);
		main7.put("itemAction", ActUsedKoko.class);
		Map<String, Object> main8 = new HashMap<String, Object>();
		main8.put("itemImage", R.drawable.main_icon_beforehand);
		main8.put("itemAction", ActListEvent.class);
		Map<String, Object> main9 = new HashMap<String, Object>();
		main9.put("itemImage", R.drawable.main_icon_setting);
		main9.put("itemAction", ActSetting.class);
		// Grid order is nearby, search, bonus, top, flash buy, collect and Koko, then the event
		// icon if present, then settings, giving 8 or 9 cells.
		mainIcons.add(main2);
		mainIcons.add(main1);
		mainIcons.add(main4);
		mainIcons.add(main5);
		mainIcons.add(main3);
		mainIcons.add(main6);
		mainIcons.add(main7);

		// 活動
		if (entra != null) {
			if (entra.getIconLink() != null) {
				main8.put("imageUrl", entra.getIconLink());
			}
			mainIcons.add(main8);
		}
		mainIcons.add(main9);
		return mainIcons;
	}

	/** 設定主視窗ICON **/
	@SuppressLint("NewApi")
	private void setViewComponent() {
		List<Map<String, Object>> mainIcons = createMainIcons();
		DsAdaMain dsAdaOptions = new DsAdaMain(this,
				R.layout.row_main_icon, mainIcons, this.badgeVo);
		mainGridView.setAdapter(dsAdaOptions);
		mainGridView.setOnItemClickListener(activity);
		ViewTreeObserver vto = mainGridView.getViewTreeObserver();
		// Removes itself on the first layout, so _showTips runs once per setViewComponent call,
		// after the cells have sizes.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Below Jelly Bean only the older remove method exists.
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
					mainGridView.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
				} else {
					mainGridView.getViewTreeObserver()
							.removeOnGlobalLayoutListener(this);
				}
				_showTips();
			}
		});
	}

	/** 顯示後一頁 **/
	private void startIconActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>) parent
				.getItemAtPosition(position);
		Class<?> cls = (Class<?>) map.get("itemAction");
		if (cls != null) {
			// Nearby needs location turned on; otherwise a dialog offers the location settings
			// screen.
			if (cls.getName().equals(ActListNearby.class.getName())) {
				if (SystemUtil.checkLocationOpen(this)) {
					Intent intent = new Intent(this, ActListNearby.class);
					Bundle bundle = new Bundle();
					intent.putExtras(bundle);
					this.startActivity(intent);
				} else {
					String alertMsg = getResources().getString(
							R.string.plsOpenLocation);
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(alertMsg);
					builder.setNeutralButton(R.string.alertBtn_confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent goto_setting = new Intent(
											Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									// REQUEST_CODE_ACT_NEARBY has no action in onActivityResult.
									MainActivity.this.startActivityForResult(
											goto_setting,
											REQUEST_CODE_ACT_NEARBY);
								}
							});
					builder.show();
				}
			} else if (cls.getName().equals(ActSearchMenu.class.getName())) {
				Intent intent = new Intent(this, ActSearchMenu.class);
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				this.startActivity(intent);
			} else if (cls.getName().equals(ActListEvent.class.getName())) {
				EventGroup entra = EventMgr.getEventEntra(this);
				// Opens the event list with the current group id, and does nothing when there is
				// no event entry.
				if (entra != null) {
					Intent intent = new Intent(this, ActListEvent.class);
					Bundle bundle = new Bundle();
					bundle.putString("groupId",
							String.valueOf(entra.getGroupId()));
					intent.putExtras(bundle);
					this.startActivity(intent);
				}
			} else {
				startIconActivity(cls);
			}
		}
	}

	@Override
	public void onProcessCompleted(String tag, Object obj) {
		// The badge result stores the counts and rebuilds the grid, and the cover-ad result goes
		// to the popup.
		if (tag.equals("/profile/launcher_badges.php")) {
			LauncherBadgeVo vo = (LauncherBadgeVo) obj;
			this.badgeVo = vo;
			setViewComponent();
		} else if ("ad/getCoverAds".equals(tag)) {
			this.mFullPopUpMesssage.injectData((List) obj);
		}
	}

	@Override
	public void onProcessError(String tag, int code, String message,
			JSONObject exData) {
		// Cover-ad errors are kept from the base class handler; all other errors go to it.
		if ("ad/getCoverAds".equals(tag)) {
		} else {
			super.onProcessError(tag, code, message, exData);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case VIEW_ID_TIP1:
			// Marks first use as done, hides the mask and removes its text; _showTips then adds
			// tips again only if the config still reads "true".
			configDao.updateFirstUseStatus("false");
			mTip1Mask.setVisibility(View.GONE);
			mRootLayout.removeView(mTipTextView1);
			_showTips();
			break;
		}

	}

	@Override
	public void onKeyboardOpen() {

	}

	@Override
	public void onKeyboardClose() {
		// Closing the keyboard drops focus from the search box.
		mSearchView.clearFocus();
	}

	@Override
	public void onBackPressed() {
		// The popup gets the back key first; the activity handles it only if the popup did not.
		if (!this.mFullPopUpMesssage.onBackPressedHandled())
			super.onBackPressed();
	}
}
