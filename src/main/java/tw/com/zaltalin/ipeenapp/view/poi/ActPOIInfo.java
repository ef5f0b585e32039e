/*
 * Shows one point of interest, fetched by the id passed in the intent. onCreate binds the views
 * and builds a location client; onResume starts the GetPOI request while no Poi is loaded.
 * onProcessCompleted takes the "poi/get" response and fills each child view, the map, the ads and
 * the tab buttons. Both onConnected and the response path call checkDistanceViewSeted, so the
 * distance label appears after whichever finishes last. A scroll listener fades the action bar and
 * shrinks the photo header. After a login, onActivityResult replays the last user action.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.ShopMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.poi.GetPOI;
import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.model.constants.PoiStatus;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinGeo;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.utils.PoiToShopVOConvertor;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.common.DiaShareToFriends;
import tw.com.zaltalin.ipeenapp.view.koko.ActUsedKoko;
import tw.com.zaltalin.ipeenapp.view.poi.bonus.POIBonusInfoView;
import tw.com.zaltalin.ipeenapp.view.poi.photo.POIPhotoView;
import tw.com.zaltalin.ipeenapp.view.poi.share.POICommentsView;
import tw.com.zaltalin.ipeenapp.view.poi.share.POILifeSharesView;
import tw.com.zaltalin.ipeenapp.view.poi.share.POITasteNewsView;
import tw.com.zaltalin.ipeenapp.view.shop.ActShopLocation;
import tw.com.zaltalin.ipeenapp.view.shop.report.ActShopErrorMapReport;
import tw.com.zaltalin.ipeenapp.view.shop.report.ActShopErrorReport;
import tw.com.zaltalin.ipeenapp.vo.ShareToFriendVo;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;
import tw.com.zaltalin.ipeenapp.vo.poi.BonusDetail;
import tw.com.zaltalin.ipeenapp.vo.poi.Poi;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiBonus;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiDisplay;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiPhoto;
import tw.com.zaltalin.ipeenapp.vo.poi.UserAction;

public class ActPOIInfo extends POIBaseActivity implements View.OnClickListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		OnProcessCompletedListener {
	static final String TAG = ActPOIInfo.class.getSimpleName();
	/**
	 * Lets anonymous listeners and the holder classes use the outer instance as the click listener
	 * and Context.
	 */
	final ActPOIInfo activity = this;
	private POIDetailView mDetailFunc;
	private POIRecommendedView mRecommandBlock;
	private View mMapClickView;
	/**
	 * Used for all three error-report screens, so their results fall to the default branch of
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_UNUSER = 100;

	private static final int REQUEST_CODE_USEKOKO = 200;

	private static final int REQUEST_CODE_LOCATION = 300;

	private TabFuncsViewHolder mTabFuncs;

	private AdHolder mAdHolder;

	/**
	 * Set before a login is requested, so the same action can be replayed when the 9909 result
	 * comes back.
	 */
	private UserAppAction mUserLastAppAction;

	/**
	 * Built on a share click while mPoi is loaded and kept, so a later share click reopens the
	 * last dialog if mPoi is null.
	 */
	private DiaShareToFriends shareDialog;

	private int uId;

	/**
	 * Null means no logged-in user; the error report click asks for a login first.
	 */
	private String token;

	private ZaltalinAccountDao accountDao;

	private ZaltalinConfigDao configDao;

	private GoogleApiClient mLocationClient;

	/**
	 * Last known location from mLocationClient; stays null until onConnected finds one.
	 */
	private Location mCurrentLocation;

	/**
	 * GONE until a distance is shown, and checkDistanceViewSeted treats that visibility as a "not
	 * yet done" flag, so the distance is written at most once.
	 */
	private TextView mDistanceInfo;

	private POIMapFragment mMap;

	/**
	 * When true, a koko click hands the result back to the caller and finishes instead of opening
	 * a new screen.
	 */
	private boolean hasParent;

	private RelativeLayout beginnerLayout;

	private View shadedArea;

	private FrameLayout rootFrame;

	/**
	 * Non-null only after the beginner tip layout has been inflated; updateTipStatus uses it as
	 * its guard.
	 */
	private View tipView;

	private String deviceId;

	/**
	 * Built from mPoi when the response arrives and passed to the report and location screens, so
	 * it is null before the first load.
	 */
	ShopVo mShopVo;

	ActionBar mActionBar;

	// scrollview
	private ScrollViewX mScrollContent;

	POIPhotoView mPhotoInfo;

	POITitleView mTitleInfo;

	/**
	 * Null until a response with a Poi arrives; onResume keeps requesting while it is null.
	 */
	Poi mPoi;

	/**
	 * Set once in onCreate from a resource; used for the action bar title and the location screen.
	 */
	private String mTitle;

	// closed view
	RelativeLayout mClosedView;

	/**
	 * Wraps mTitle with alphaForegroundColorSpan so the title text can be faded with the scroll
	 * position.
	 */
	SpannableString colouredString;

	/**
	 * Its alpha runs from 0 to 255 as the content scrolls, starting fully transparent.
	 */
	AlphaForegroundColorSpan alphaForegroundColorSpan = new AlphaForegroundColorSpan(
			Color.WHITE);

	private POIBaseInfoView mShopBaseInfo;

	private POICommentsView mCommentsView;

	private POITasteNewsView mTasteNewsView;

	private POILifeSharesView mLifeSharesView;

	private POIBonusInfoView mBonusInfoView;

	/**
	 * Shows the closed overlay, hands the status to the base menu, stops the map container from
	 * taking clicks and hides the koko, share, divider and "other" views; the error report button
	 * stays visible.
	 */
	private void _dealWithUnOpenPoi(PoiStatus status) {
		mClosedView.setVisibility(View.VISIBLE);
		super.setMenuPoiStatus(status);

		// 地圖點擊
		((RelativeLayout) findViewById(R.id.poi_layout_map))
				.setClickable(false);

		// 隱藏功能列
		View kokoView = findViewById(R.id.koko);
		View shareView = findViewById(R.id.share);
		View footLine1View = findViewById(R.id.broken_line01);
		View otherView = findViewById(R.id.other);
		
		kokoView.setVisibility(View.GONE);
		shareView.setVisibility(View.GONE);
		footLine1View.setVisibility(View.GONE);
		otherView.setVisibility(View.GONE);
	}

	/**
	 * Does nothing without an sId. This activity is passed to GetPOI as the listener, and
	 * onProcessCompleted closes the loading indicator in its finally block.
	 */
	private void _getPoiResult() {
		AppLog.d(TAG, "sId:" + sId);
		if (sId != null) {
			showLoading();
			new GetPOI(activity, sId, token).execute("");
		}
	}

	private void _logSearchHistory(Poi poi) {
		// Converts the mPoi field into mShopVo, which the report and location screens receive, and
		// records it in the history through ShopMgr.
		mShopVo = PoiToShopVOConvertor.convert(mPoi);
		ShopMgr.createHistory(getApplicationContext(), mShopVo);
	}

	/**
	 * Starts with a transparent action bar and a title at alpha 0, then lets the scroll listener
	 * raise both as the user scrolls. Must run after mScrollContent has been found.
	 */
	private void _setActionBarTitle() {
		mActionBar = getSupportActionBar();
		final Drawable transparentDrawable = getResources().getDrawable(
				R.drawable.trans);
		final Drawable actionBarDrawable = getResources().getDrawable(
				R.drawable.action_bar_bg);

		if (mActionBar != null) {
			actionBarDrawable.setAlpha(0);
			mActionBar.setBackgroundDrawable(transparentDrawable);
			if (Build.VERSION.SDK_INT >= 21) {
				mActionBar.setElevation(0);
			}
		}

		// SpannableString可以视作spannable的具体实现类之一
		colouredString = new SpannableString(mTitle);
		alphaForegroundColorSpan.setAlpha(0);

		// 设置前景色。默认前景色为白色
		colouredString.setSpan(alphaForegroundColorSpan, 0,
				colouredString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			mActionBar.setTitle(mTitle);
		} else {
			mActionBar.setTitle(colouredString);
		}
		// 捲動低於 50 像素時完全透明
		// 透明度的最大值为 260 像素
		mScrollContent.setOnScrollViewListener(new ScrollViewX.OnScrollViewListener() {
			// Alpha is 0 below minDist and 255 above maxDist, with a linear ramp between. pix is
			// maxDist converted from dp to pixels and is the tallest header height.
			final int minDist = 50;
			final int maxDist = 260;
			float pix = ZaltalinUIHelper.convertDpToPixel(maxDist,
					activity.getApplicationContext());
			final float oringinPixel = 650;

			private float getAlphaforActionBar(int scrollY) {
				if (scrollY <= maxDist) {
					if (scrollY < minDist) {
						return 0;
					}
					// scrollY is at most 260 here, so the integer scaling keeps five digits of the
					// ratio. Example: scrollY 130 gives 130*100000/260 = 50000, then
					// 255*50000/100000 = 127.5.
					return 255f * (scrollY * 100000 / maxDist) / 100000f;
				}
				return 255;
			}

			// Header height shrinks in proportion to how far scrollY is below oringinPixel. A
			// negative scrollY gives the full pix, and scrollY of 600 or more gives 0. Example:
			// scrollY 325 gives (325/650)*pix, half of pix.
			private int getHeighSView1(int scrollY) {
				int temp = 0;
				if (oringinPixel - scrollY > oringinPixel)
					temp = (int) pix;
				else if (oringinPixel - scrollY <= minDist)
					temp = 0;
				else
					temp = (int) ((oringinPixel - scrollY) / oringinPixel * pix);
				return temp;
			}

			@Override
			public void onScrollChanged(ScrollViewX scrollView, int x, int y,
					int oldx, int oldy) {
				// Reads the view's current scroll position instead of the y argument.
				int lastscrolly = scrollView.getScrollY();
				float alpha = getAlphaforActionBar(lastscrolly);
				if (mActionBar != null) {
					// At alpha 0 the transparent drawable is shown. Otherwise the shared
					// actionBarDrawable is shown, and setting its alpha afterwards changes the
					// visible background.
					mActionBar
							.setBackgroundDrawable(alpha != 0 ? actionBarDrawable
									: transparentDrawable);
					actionBarDrawable.setAlpha((int) alpha);
				}
				// Only on API 21 and up, the photo header and a visible closed overlay are resized
				// to the same shrinking height.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // API 21
					int h = getHeighSView1(lastscrolly);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, h);
					mPhotoInfo.setLayoutParams(params);
					AppLog.d(TAG, "h==>" + h + ", alpha =>" + alpha
							+ ", scrollY=>" + lastscrolly);
					if (mClosedView.getVisibility() == View.VISIBLE) {
						mClosedView.setLayoutParams(params);
					}
				}
				// Re-setting the title after changing the span's alpha pushes the new alpha to the
				// displayed text.
				alphaForegroundColorSpan.setAlpha(alpha);
				mActionBar.setTitle(colouredString);
			}
		});
	}

	private void checkDistanceViewSeted() {

		// Needs a location, a loaded Poi and a label still hidden. Whichever caller meets the
		// first two conditions last writes the distance; later calls do nothing.
		if (mCurrentLocation != null && mPoi != null
				&& mDistanceInfo.getVisibility() == View.GONE) {
			// 取得與所在地距離資訊
			String mRange = ZaltalinGeo.calculateRange(
					mCurrentLocation.getLatitude(),
					mCurrentLocation.getLongitude(), mPoi.getLatitude(),
					mPoi.getLongitude());

			mDistanceInfo.setText(mRange);
			mDistanceInfo.setVisibility(View.VISIBLE);

			// 需要針對長度手動調整寬度
			if (mRange.length() > 4) {

				ViewGroup.LayoutParams params = mDistanceInfo
						.getLayoutParams();
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

				final int pxValue = ZaltalinUIHelper.convertDpToPixel(2,
						getApplicationContext());
				mDistanceInfo.setPadding(pxValue, 0, pxValue, 0);
				mDistanceInfo.setLayoutParams(params);
			}
		}
	}

	private void checkIsShowTip() {
		// A missing config value counts as "true", so the tip shows until updateTipStatus stores
		// false.
		String isNeedNext = configDao.getConfig("shopTechStatus");
		if (isNeedNext == null || isNeedNext.equals("true")) {

			tipView = LayoutInflater.from(this).inflate(
					R.layout.beginners_tips, null);
			// The tip layout is added over the whole root frame, and its views are then found
			// through the activity's findViewById.
			rootFrame.addView(tipView);
			shadedArea = findViewById(R.id.shaded_area);
			beginnerLayout = (RelativeLayout) findViewById(R.id.beginner_layout);

			shadedArea.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					updateTipStatus();
				}
			});
			beginnerLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					updateTipStatus();
				}
			});
		}
	}

	/**
	 * Closes the loading indicator itself and offers only an exit button; if finishing throws,
	 * closeApp is used instead.
	 */
	private void shopNotFund() {
		closeLoading();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.shop_not_fund));

		builder.setNeutralButton(R.string.exit, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					activity.finish();
				} catch (Exception e) {
					AppLog.e(TAG, "", e);
					activity.closeApp(activity);

				}
			}
		});

		builder.show();
	}

	final void updateTipStatus() {
		// Only acts after checkIsShowTip inflated the tip. It stores false so the tip is skipped
		// on later visits, and it hides the overlay views without removing them.
		if (tipView != null) {
			configDao.updateShopTechStatus(false);
			shadedArea.setVisibility(View.GONE);
			beginnerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		AppLog.d(TAG, "requestCode==>" + requestCode);
		// Codes 2000 and 3001 to 3004 are ignored. 9300 reloads the POI. 9909 is the login started
		// by getTokenWithLogin(9909) in onClick. Any other code with RESULT_OK is handed to the
		// share dialog when one exists, including 100, 200 and 300.
		switch (requestCode) {
		case 2000:
		case 3001:
		case 3002:
		case 3003:
		case 3004:
			break;

		case 9300:
			_getPoiResult();
			break;

		case 9909:
			if (resultCode == RESULT_OK) {
				// The token is re-read after the login screen returns, and uId is refreshed from
				// the stored account (0 if none).
				token = getToken();
				if (token != null) {
					ZaltalinAccount account = accountDao.getAccount();
					uId = (account != null ? account.getuId() : 0);
					if (mUserLastAppAction != null) {
						switch (mUserLastAppAction) {
						case ErrReport:
							// performClick re-enters onClick with a token now set, so the report
							// options dialog opens without a second login.
							mTabFuncs.errReport.performClick();
							break;

						default:
							_getPoiResult();
							break;
						}
					}
				}
			}
			break;

		// for shareToFriends
		default:
			if (resultCode == RESULT_OK && shareDialog != null) {
				shareDialog.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.koko:

			if (mTabFuncs.kokoClickable) {
				SearchPOIResult kokoPoi = new SearchPOIResult();
				// Integer.parseInt throws NumberFormatException if the Poi's sId string is not
				// numeric.
				kokoPoi.setsId(Integer.parseInt(mPoi.getsId()));
				kokoPoi.setName(mPoi.getName());
				kokoPoi.setBranch(mPoi.getBranchName());
				kokoPoi.setAddress(mPoi.getAddress());
				kokoPoi.setTel(mPoi.getTel());
				List<PoiPhoto> poiPhotos = mPoi.getPoiPhotos();
				// Only the first photo's URL is passed, and only when it is non-empty.
				if (poiPhotos != null && !poiPhotos.isEmpty()) {
					String s = poiPhotos.get(0).getUrl();
					if (!SystemUtil.isEmpty(s)) {
						kokoPoi.setPhoto(s);
					}
				}

				Intent intent = new Intent(this, ActUsedKoko.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("kokoPoi", kokoPoi);
				intent.putExtras(bundle);

				// With a parent the koko data is returned as this activity's result; otherwise
				// ActUsedKoko is started for result with REQUEST_CODE_USEKOKO.
				if (hasParent) {
					setResult(RESULT_OK, intent);
					finish();
				} else {
					startActivityForResult(intent, REQUEST_CODE_USEKOKO);
				}
			}
			break;

		case R.id.share:
			ShareToFriendVo sharingObj = null;
			if (mPoi != null) {
				String shareLink = "http://www.foodguide.example/shop/"
						+ mPoi.getsId();
				// The same formatted text (name, phone, address, link) is used for SMS, Line,
				// email and WeChat.
				String msg = getResources().getString(
						R.string.social_app_share_msg, mPoi.getName(),
						mPoi.getTel(), mPoi.getAddress(), shareLink);

				sharingObj = new ShareToFriendVo();
				sharingObj.setSmsContent(msg);
				sharingObj.setLineContent(msg);
				sharingObj.setEmailContent(msg);
				sharingObj.setShareLink(shareLink);
				sharingObj.setWechatContent(msg);
				Map<String, ImageView> imgUrls = mPhotoInfo
						.getSelectedPhoto();
				String shareUrl = null;
				ImageView imgView = null;
				if (imgUrls != null && !imgUrls.isEmpty()) {
					// Uses the first entry of the photo view's selection map. A key spelled "null"
					// in any case is treated as no photo URL.
					shareUrl = imgUrls.keySet().iterator().next();
					if ("null".equalsIgnoreCase(shareUrl)) {
						shareUrl = null;
					}
					imgView = imgUrls.values().iterator().next();
				}

				if (shareUrl != null) {
					sharingObj.setSharePhoto(shareUrl);
				}

				if (imgView != null) {
					// WeChat gets the bitmap from the selected ImageView's drawing cache rather
					// than the URL.
					sharingObj.setWechatPhoto(imgView.getDrawingCache());
				}

			}

			if (sharingObj != null) {
				String[] origins = getResources().getStringArray(
						R.array.social_apps_shop_sharing);
				shareDialog = new DiaShareToFriends(this, sharingObj, origins);
			}

			if (shareDialog != null) {
				shareDialog.show();
			}
			break;

		case R.id.err_report:

			// Set before the token check so that, if a login is needed, onActivityResult can
			// replay this click.
			mUserLastAppAction = UserAppAction.ErrReport;

			if (token == null) {
				// The login result returns through onActivityResult with code 9909.
				this.token = getTokenWithLogin(9909);
			} else {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setItems(R.array.err_report_option,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Bundle bundle = new Bundle();
								bundle.putSerializable("shopVo", mShopVo);
								// Item positions follow the order of the err_report_option array:
								// 0 and 2 open ActShopErrorReport with type 0 and type 1, 1 opens
								// the map report with type 2, and 3 closes the dialog.
								switch (which) {
								case 0:
									bundle.putInt("type", 0);
									Intent intent = new Intent();
									intent.putExtras(bundle);
									intent.setClass(activity,
											ActShopErrorReport.class);
									activity.startActivityForResult(intent,
											REQUEST_CODE_UNUSER);
									break;

								case 1:
									bundle.putInt("type", 2);
									Intent mapReportIntent = new Intent();
									mapReportIntent.putExtras(bundle);
									mapReportIntent.setClass(activity,
											ActShopErrorMapReport.class);
									activity.startActivityForResult(mapReportIntent,
											REQUEST_CODE_UNUSER);
									break;

								case 2:
									bundle.putInt("type", 1);
									Intent intent1 = new Intent();
									intent1.putExtras(bundle);
									intent1.setClass(activity,
											ActShopErrorReport.class);
									activity.startActivityForResult(intent1,
											REQUEST_CODE_UNUSER);
									break;

								case 3:
									dialog.cancel();
									break;
								default:
									break;
								}
							}
						});

				builder.create().show();
			}

			break;

		case R.id.poi_layout_map_view:

			// Passes mShopVo, which is still null if the Poi has not loaded.
			Intent locationE = new Intent(activity, ActShopLocation.class);
			locationE.putExtra("shopVo", mShopVo);
			
			locationE.putExtra("title", mTitle);
			startActivityForResult(locationE, REQUEST_CODE_LOCATION);
			break;

		default:
			break;
		}

	}

	@Override
	public void onConnected(Bundle bundle) {
		// If no last location exists this stays null, and the distance is not shown until a later
		// connection finds one.
		mCurrentLocation = SystemUtil.getLastLocation(mLocationClient);

		checkDistanceViewSeted();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

	}

	@Override
	public void onConnectionSuspended(int cause) {
		AppLog.d(TAG, "onConnectionSuspended");
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView. The overlay
		// lets content draw under the transparent action bar.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
		}
		super.onCreate(savedInstanceState);

		setContentView(R.layout.poi_info);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);

			ActionBar ab = getSupportActionBar();
			ab.setDisplayHomeAsUpEnabled(true);
		}

		mTitle = getResources().getString(R.string.default_shop_title);

		accountDao = new ZaltalinAccountDao(this);

		configDao = new ZaltalinConfigDao(this);

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			// sId is read from the "s_id" extra; a saved "sid" replaces it later in
			// onRestoreInstanceState.
			sId = getIntent().getExtras().getString("s_id");
		}

		hasParent = bundle != null && bundle.getBoolean("hasParent", false);

		// With no token, uId keeps its default of 0.
		token = getToken();

		deviceId = getDeviceId_2();

		if (token != null) {
			ZaltalinAccount account = accountDao.getAccount();
			uId = (account != null ? account.getuId() : 0);
		}
		mScrollContent = (ScrollViewX) findViewById(R.id.scroll_content);

		// Kept invisible until onProcessCompleted has filled the views, so a half-built page is
		// never shown.
		mScrollContent.setVisibility(View.INVISIBLE);

		mPhotoInfo = (POIPhotoView) findViewById(R.id.poi_info_shop_photo);

		mClosedView = (RelativeLayout) findViewById(R.id.poi_info_closed);

		mTitleInfo = (POITitleView) findViewById(R.id.poi_info_title);

		mShopBaseInfo = (POIBaseInfoView) findViewById(R.id.poi_info_base);

		mDetailFunc = (POIDetailView) findViewById(R.id.poi_info_detail_func);

		mRecommandBlock = (POIRecommendedView) findViewById(R.id.poi_info_rec);

		mBonusInfoView = (POIBonusInfoView) findViewById(R.id.poi_info_bonus);

		mCommentsView = (POICommentsView) findViewById(R.id.poi_info_comments);

		mLifeSharesView = (POILifeSharesView) findViewById(R.id.poi_info_life_shares);

		// Built after setContentView because it looks up the tab buttons and registers this
		// activity as their click listener.
		mTabFuncs = new TabFuncsViewHolder(this);

		mTasteNewsView = (POITasteNewsView) findViewById(R.id.poi_info_taste_news);

		mMap = (POIMapFragment) getFragmentManager().findFragmentById(
				R.id.poi_info_map);

		mMapClickView = findViewById(R.id.poi_layout_map_view);

		mMapClickView.setOnClickListener(activity);

		mDistanceInfo = (TextView) findViewById(R.id.poi_info_map_distance);

		mDistanceInfo.setVisibility(View.GONE);

		rootFrame = (FrameLayout) findViewById(R.id.rootContentLayout);

		_setActionBarTitle();

		mAdHolder = new AdHolder(this);

		// Only built here; onResume connects it and onStop disconnects it.
		mLocationClient = new GoogleApiClient.Builder(this, this, this)
				.addApi(LocationServices.API).build();

	}

	@Override
	public void onProcessCompleted(String tag, Object responseData) {
		// The finally block closes the loading indicator for any tag, even if filling the views
		// throws.
		super.onProcessCompleted(tag, responseData);
		try {
			if ("poi/get".equals(tag)) {
				PoiDisplay displayDto = (PoiDisplay) responseData;
				this.mPoi = displayDto.getPoi();
				if (mPoi != null) {
					_logSearchHistory(mPoi);

					// 寫入 menuView UserActions
					this.setMenuUsrAction(mPoi.getUserAction() == null ? new UserAction() : mPoi.getUserAction());
					// 寫入刷新 TitleViews
					mTitleInfo.injectData(mPoi.getFormatedShopName());
					// Waits for the title view's layout, removes itself so it runs once, then
					// gives the photo view the title's measured height.
					mTitleInfo.getViewTreeObserver().addOnGlobalLayoutListener(
							new ViewTreeObserver.OnGlobalLayoutListener() {
								@SuppressWarnings("deprecation")
								@SuppressLint("NewApi")
								@Override
								public void onGlobalLayout() {
									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
										mTitleInfo
												.getViewTreeObserver()
												.removeGlobalOnLayoutListener(
														this);
									} else {
										mTitleInfo
												.getViewTreeObserver()
												.removeOnGlobalLayoutListener(
														this);
									}
									int phoneW = mTitleInfo.getMeasuredWidth();
									int h = mTitleInfo.getMeasuredHeight();
									mPhotoInfo
											.injectData(
													mPoi.getPoiPhotos(),
													mPoi.getPremium() != null,
													h);
								}
							});

					// 寫入 infoWrap View
					mShopBaseInfo.injectData(displayDto);
					// 寫入 functions View
					mDetailFunc.injectData(displayDto);
					// 寫入 recommended
					mRecommandBlock.injectData(displayDto);
					// 寫入 address of map
					mMap.injectData(new LatLng(mPoi.getLatitude(), mPoi
							.getLongitude()));

					checkDistanceViewSeted();

					mBonusInfoView.injectData(mPoi);

					mTasteNewsView.injectData(mPoi);

					mCommentsView.injectData(mPoi);

					mLifeSharesView.injectData(mPoi);

					// banner ads
					mAdHolder.showAds();
					// Scrolls to the top before the content is shown, so the header starts at full
					// height and the action bar starts transparent.
					mScrollContent.fullScroll(View.FOCUS_UP);

					mScrollContent.setVisibility(View.VISIBLE);

					mTabFuncs.checkKoKoClickable(mPoi.getPoiBonus());

					mPoi.convertEnum();

					PoiStatus status = mPoi.geteStatus();

					// A null status is treated like OPEN: the beginner tip may show and the closed
					// handling is skipped.
					if (status != null && status != PoiStatus.OPEN) {
						_dealWithUnOpenPoi(status);
					} else {
						// 若廠商為開啟狀態 則判斷是否需要提示訊息
						checkIsShowTip();
					}

					renewMenuItem();
				} else {
					shopNotFund();
				}
			}
		} finally {
			closeLoading();
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Uses the key "sid" that onSaveInstanceState writes, so a recreated activity can refetch
		// the same Poi.
		sId = savedInstanceState.getString("sid");

	}

	@Override
	protected void onResume() {

		// Connects only when the client is neither connecting nor connected, so repeated resumes
		// do not start another connection.
		if (!mLocationClient.isConnecting() && !mLocationClient.isConnected()) {
			mLocationClient.connect();
		}

		// A failed or empty load leaves mPoi null, so every resume retries the request.
		if (mPoi == null) {
			_getPoiResult();
		}
		super.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("sid", sId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		if (mLocationClient.isConnected()) {
			mLocationClient.disconnect();
		}
		super.onStop();
	}

	/**
	 * Actions that can be replayed after a login; onActivityResult switches on the stored value.
	 */
	static enum UserAppAction {
		ErrReport
		;
	}

	/**
	 * Each constant links an AdView layout id, an ad unit string resource and a banner size;
	 * AdHolder walks them in declaration order.
	 */
	static enum ADS {
		AD1(R.id.poi_info_ad_1, R.string.ad_unit_id_poi_1, AdSize.SMART_BANNER), AD2(
				R.id.poi_info_ad_2, R.string.ad_unit_id_poi_2,
				AdSize.MEDIUM_RECTANGLE);

		ADS(int rId, int unitId, AdSize size) {
			this.adRid = rId;
			this.adUnitId = unitId;
			this.adSize = size;
		}

		int adRid;
		int adUnitId;
		AdSize adSize;

	}

	static class TabFuncsViewHolder {
		final ActPOIInfo owner;
		boolean kokoClickable;

		View koko, share, errReport;
		private View footLine1;

		public TabFuncsViewHolder(ActPOIInfo owner) {
			this.owner = owner;
			koko = owner.findViewById(R.id.koko);
			share = owner.findViewById(R.id.share);
			errReport = owner.findViewById(R.id.err_report);
			footLine1 = owner.findViewById(R.id.broken_line01);
			this.registEvent();
		}

		/**
		 * Koko is clickable only when the bonus has a non-empty kokos list. When it is not, the
		 * button and its divider are hidden, and nothing here shows them again.
		 */
		public void checkKoKoClickable(PoiBonus bonus) {

			if (bonus != null) {
				List<BonusDetail> kokos = bonus.getKokos();
				kokoClickable = kokos != null && !kokos.isEmpty();
			} else {
				kokoClickable = false;
			}

			if (!kokoClickable) {
				koko.setVisibility(View.GONE);
				footLine1.setVisibility(View.GONE);
			}

		}

		void registEvent() {
			koko.setOnClickListener(owner.activity);
			share.setOnClickListener(owner.activity);
			errReport.setOnClickListener(owner.activity);
		}
	}

	static class AdHolder {

		final ActPOIInfo owner;

		private Map<ADS, AdView> adViews;

		/**
		 * Each AdView is looked up once, so the ad layout ids must exist in poi_info when the
		 * holder is built in onCreate.
		 */
		public AdHolder(ActPOIInfo owner) {
			this.owner = owner;
			adViews = new HashMap<ADS, AdView>();
			for (ADS name : ADS.values()) {
				adViews.put(name, (AdView) owner.findViewById(name.adRid));
			}
		}

		/**
		 * Builds a fresh request for every ad view and is called after each successful Poi load,
		 * so a reload requests the ads again.
		 */
		public void showAds() {
			for (ADS name : ADS.values()) {
				adViews.get(name).loadAd(new AdRequest.Builder().build());
			}
		}

	}

}
