/*
 * A screen for acting on one nearby shop: using a coupon, spending koko for a discount, or
 * collecting koko, with links to feedback, coupon lists, nearby bonus searches and help pages.
 * onCreate reads an optional shop extra, sets up the tutorial layout hooks, starts a phone check
 * when a token exists, and either builds a location client or shows a GPS prompt. A successful
 * phone check starts the shop-status and feedback-status requests, and connecting to location
 * starts a nearby search when no shop was passed in. All three answer through onProcessCompleted,
 * which fills the shop state fields that the button handlers read. Web actions use
 * composeKokoUsageUrl, which signs sId and a timestamp and wraps the target in an app-login
 * address.
 */
package tw.com.zaltalin.ipeenapp.view.koko;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.koko.UserKokoShopStatus;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetFeedbackStatus;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SecurityUtil;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.ZaltalinFaqWebActivity;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.ZaltalinWebActivity;
import tw.com.zaltalin.ipeenapp.view.bonus.member.ActMembershipCard;
import tw.com.zaltalin.ipeenapp.view.coupon.list.ActListCoupon;
import tw.com.zaltalin.ipeenapp.view.flashBuy.ActListProduct;
import tw.com.zaltalin.ipeenapp.view.member.ActMyFeedback;
import tw.com.zaltalin.ipeenapp.view.phoneCheck.ActCheckPhoneStatus;
import tw.com.zaltalin.ipeenapp.view.search.bonus.ActBonusListNearby;
import tw.com.zaltalin.ipeenapp.vo.KokoFeedbackStatusVo;
import tw.com.zaltalin.ipeenapp.vo.NearbyCondiVo;
import tw.com.zaltalin.ipeenapp.vo.UserKokoShopStatusVo;

public class ActUsedKoko extends ZaltalinNavigationActivity implements
		View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		OnProcessCompletedListener {

	private static final String TAG = ActUsedKoko.class.getSimpleName();

	/**
	 * Request codes for startActivityForResult. onActivityResult has its own cases only for login,
	 * phone check, use koko, get koko, nearby search and GPS setting, and every other code here
	 * goes to super.onActivityResult.
	 */
	private static final int REQUEST_CODE_LOGIN = 1000;

	private static final int REQUEST_CODE_PENDING_KOKO = 2000;

	private static final int REQUEST_CODE_NEAR_SEARCH = 3000;

	private static final int REQUEST_CODE_MEMBER_CARD = 4000;

	private static final int REQUEST_CODE_COUPON = 4100;

	private static final int REQUEST_CODE_ISERVICE = 6100;

	private static final int REQUEST_CODE_KOKO_FAQ = 6000;

	private static final int REQUEST_CODE_PHONE_CHECK = 1100;

	private static final int REQUEST_CODE_USE_KOKO = 1300;

	private static final int REQUEST_CODE_USE_COUPON = 1200;

	private static final int REQUEST_CODE_GET_KOKO = 1400;

	private static final int REQUEST_CODE_FBS = 8000;

	private static final int REQUEST_CODE_GPS_SETTING = 7000;

	/**
	 * Last known location from the location client, set in onConnected; it stays null when the
	 * client reports no fix.
	 */
	private Location mCurrentLocation;

	private ImageView shopPic;

	private TextView shopName;

	private TextView shopAddr;

	private Button researchBtn;

	private TextView gpsNotice;

	private Button openGpsBtn;

	private ImageView useCouponImage;

	ImageView discountKokoImage;

	ImageView accuKokoImage;

	private SearchPOIResult kokoPoi;

	/**
	 * Boxed so that null means no location is known; onConnected copies them into the search query
	 * only when both are non-null.
	 */
	private Double uLat;

	private Double uLng;

	/**
	 * Null blocks the shop-status request; the phone check starts as soon as a non-null token
	 * arrives, either in onCreate or from the login result.
	 */
	private String mToken;

	private String deviceId;

	// 離這家店最近的 sid
	private int sId;

	/**
	 * True once mLocationClient has been built; onStart and onStop test it because the client is
	 * null until then.
	 */
	private boolean getService = false;

	/**
	 * Set once a USER_KOKO_SHOP_STATUS result arrives, even a null one; the coupon and discount
	 * buttons ignore taps until it is true, but the accumulate button does not check it.
	 */
	private boolean getShopStatus = false;

	// user在該shop 是否有available coupon
	private boolean hasCoupon = false;

	/**
	 * When true, each of the three action buttons first shows a dialog offering the pending
	 * feedback page or carrying on.
	 */
	private boolean hasTransToday = false;

	// user在該shop的koko數
	private int kokoAmount;

	/**
	 * Zero makes doUseCoupon refuse before hasCoupon is even looked at.
	 */
	private int couponNum;

	/**
	 * Tutorial overlay added to rootFrame by checkIsShowTip; updateTipStatus does nothing while it
	 * is null.
	 */
	private View tipView;

	private RelativeLayout beginnerLayout;

	private FrameLayout rootFrame;

	private View shadedArea;

	/**
	 * Window coordinates of accuKokoImage (first tip) and, below, of discountKokoImage (second
	 * tip), filled by the layout listeners in onCreate.
	 */
	int[] mLocation1 = new int[2];

	int[] mLocation2 = new int[2];

	private GoogleApiClient mLocationClient;

	/**
	 * Same object as this, kept so anonymous listeners can reach the activity.
	 */
	ActUsedKoko activity;

	/**
	 * Keeps the tutorial progress under the "kokoTechStep" key.
	 */
	private ZaltalinConfigDao configDao;

	// 兩個圖示都完成 layout 後 (doCheckTip == 2) 才由 checkIsShowTip() 判斷要不要顯示 tutorial
	int doCheckTip = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_act_used_koko);
		activity = this;
		configDao = new ZaltalinConfigDao(this);
		// When this is null, the phone check waits until a REQUEST_CODE_LOGIN result delivers a
		// token.
		mToken = getTokenWithLogin(REQUEST_CODE_LOGIN);
		deviceId = getDeviceId_2();

		Bundle bundle = getIntent().getExtras();
		// The extra is optional; without it kokoPoi stays null and sId stays 0, and onConnected
		// later searches for a shop instead.
		if (bundle != null && bundle.get("kokoPoi") != null) {
			kokoPoi = (SearchPOIResult) bundle.getSerializable("kokoPoi");
			if (kokoPoi != null) {
				sId = kokoPoi.getsId();
			}
		}

		shopPic = (ImageView) findViewById(R.id.shopPic);
		shopName = (TextView) findViewById(R.id.shopName);
		shopAddr = (TextView) findViewById(R.id.shopAddr);
		researchBtn = (Button) findViewById(R.id.researchBtn);
		gpsNotice = (TextView) findViewById(R.id.gpsNotice);
		openGpsBtn = (Button) findViewById(R.id.openGpsBtn);
		useCouponImage = (ImageView) findViewById(R.id.use_coupon_image);
		discountKokoImage = (ImageView) findViewById(R.id.discount_koko_image);
		accuKokoImage = (ImageView) findViewById(R.id.accu_koko_image);
		rootFrame = (FrameLayout) findViewById(R.id.root_frame);

		// Each of the two listeners removes itself on its first layout pass so it runs once,
		// records its image's window position, and bumps doCheckTip; checkIsShowTip only acts when
		// both have run.
		discountKokoImage.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						// The older removeGlobalOnLayoutListener is used below API 16, where the
						// newer name does not exist.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							discountKokoImage.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						} else {
							discountKokoImage.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						}
						doCheckTip++;
						// The position must be stored before checkIsShowTip, which reads
						// mLocation2 to place the second tip.
						discountKokoImage.getLocationInWindow(mLocation2);
						checkIsShowTip();
					}
				});

		accuKokoImage.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							accuKokoImage.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						} else {
							accuKokoImage.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						}
						doCheckTip++;
						accuKokoImage.getLocationInWindow(mLocation1);
						checkIsShowTip();
					}
				});

		if (mToken != null) {
			_startPhoneCheck();
		}

		// The client is only built here; onStart, which runs after onCreate, connects it. With
		// location off, the GPS prompt is shown, and its settings result builds and connects the
		// client later.
		if (SystemUtil.checkLocationOpen(activity)) {
			getService = true;
			mLocationClient = new GoogleApiClient.Builder(this, this, this)
					.addApi(LocationServices.API).build();
		} else {
			_initOpenGPS();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.act_used_koko_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning true marks the item as handled; only the FAQ item is handled here and
		// everything else goes to the superclass.
		boolean retVal = true;

		switch (item.getItemId()) {

		case R.id.item_koko_faq:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString(
					"title",
					activity.getResources().getString(
							R.string.act_koko_faq_title));
			// Opens the same help page as the faqLayout row in onClick; a null mToken is passed to
			// composeUrl as it is.
			bundle.putString("url", ZaltalinFaqWebActivity.composeUrl(mToken,
					"https://www.foodguide.example/touch/service/service_benefit.php", "#service"));

			intent.putExtras(bundle);
			intent.setClass(activity, ZaltalinFaqWebActivity.class);
			activity.startActivityForResult(intent, REQUEST_CODE_KOKO_FAQ);
			break;
		default:
			// If we got here, the user's action was not recognized.
			// Invoke the superclass to handle it.
			retVal = super.onOptionsItemSelected(item);
			break;
		}
		return retVal;
	}

	/**
	 * Dispatches on view id. This listener is registered only in _initNearKokoPOI, _initMyKoKo and
	 * _initKoKoAuxService, so each row or button stays inert until the matching setup has run.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		switch (v.getId()) {
		// Same extras as korunNearbyLayout except for a 500 range instead of 1000.
		case R.id.researchBtn:
			intent = new Intent(this, ActBonusListNearby.class);
			bundle = new Bundle();
			bundle.putInt("range", 500);
			bundle.putInt("channelId", 0);
			bundle.putInt("cateId", 0);
			bundle.putInt("masterId", 1000);
			bundle.putString("cateDisplay",
					getResources().getString(R.string.text_channel_all));
			bundle.putString("sort", "d");
			bundle.putString("sortDisplay",
					getResources().getString(R.string.text_nearby));
			bundle.putInt("bonusPosition", 2);
			bundle.putString("bonusCateId", "feedback");
			// hasParent is added as a separate extra, and putExtras then merges in the bundle, so
			// the target sees all of the keys together.
			intent.putExtra("hasParent", true);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, REQUEST_CODE_NEAR_SEARCH);
			break;
		// Both feedback rows open ActMyFeedback and differ only in the flag passed to openMyKoKo.
		case R.id.feedbackLayout:
			openMyKoKo(true);
			break;
		case R.id.feedbackPendingLayout:
			openMyKoKo(false);
			break;
		// 開始附近紅利的一些列動作
		case R.id.korunNearbyLayout:
			intent = new Intent(this, ActBonusListNearby.class);
			bundle = new Bundle();
			bundle.putInt("range", 1000);
			bundle.putInt("channelId", 0);
			bundle.putInt("cateId", 0);
			bundle.putInt("masterId", 1000);
			bundle.putString("cateDisplay",
					getResources().getString(R.string.text_channel_all));
			bundle.putString("sort", "d");
			bundle.putString("sortDisplay",
					getResources().getString(R.string.text_nearby));
			bundle.putInt("bonusPosition", 2);
			bundle.putString("bonusCateId", "feedback");
			intent.putExtra("hasParent", true);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, REQUEST_CODE_NEAR_SEARCH);
			break;
		// Differs from the nearby row only in bonusPosition 3 and bonus category "offset".
		case R.id.korunOffsetLayout:
			intent = new Intent(this, ActBonusListNearby.class);
			bundle = new Bundle();
			bundle.putInt("range", 1000);
			bundle.putInt("channelId", 0);
			bundle.putInt("cateId", 0);
			bundle.putInt("masterId", 1000);
			bundle.putString("cateDisplay",
					getResources().getString(R.string.text_channel_all));
			bundle.putString("sort", "d");
			bundle.putString("sortDisplay",
					getResources().getString(R.string.text_nearby));
			bundle.putInt("bonusPosition", 3);
			bundle.putString("bonusCateId", "offset");
			intent.putExtra("hasParent", true);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, REQUEST_CODE_NEAR_SEARCH);
			break;
		case R.id.korunProductLayout:
			intent = new Intent(this, ActListProduct.class);
			bundle = new Bundle();
			// Here hasParent travels inside the bundle rather than through putExtra; either way it
			// ends up among the intent extras.
			bundle.putBoolean("hasParent", true);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, REQUEST_CODE_FBS);
			break;
		case R.id.korunMemberCardLayout:
			intent = new Intent(this, ActMembershipCard.class);
			activity.startActivityForResult(intent, REQUEST_CODE_MEMBER_CARD);

			break;
		// my coupon 啟動
		case R.id.korunCouponAvaliableLayout:
			intent = new Intent(this, ActListCoupon.class);
			bundle = new Bundle();
			bundle.putString("couponStatus", "5");
			bundle.putString("display",
					getResources().getString(R.string.coupon_header_available));
			intent.putExtra("hasParent", true);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, REQUEST_CODE_COUPON);
			break;
		case R.id.korunCouponUnusedLayout:
			intent = new Intent(this, ActListCoupon.class);
			bundle = new Bundle();
			bundle.putString("couponStatus", "0");
			bundle.putString("display",
					getResources().getString(R.string.coupon_header_unused));
			intent.putExtra("hasParent", true);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, REQUEST_CODE_COUPON);
			break;
		case R.id.faqLayout:
			intent = new Intent();
			bundle = new Bundle();
			bundle.putString("title",
					getResources().getString(R.string.act_koko_faq_title));
			bundle.putString("url", ZaltalinFaqWebActivity.composeUrl(mToken,
					"https://www.foodguide.example/touch/service/service_benefit.php", "#service"));
			intent.putExtras(bundle);
			intent.setClass(this, ZaltalinFaqWebActivity.class);
			activity.startActivityForResult(intent, REQUEST_CODE_KOKO_FAQ);
			break;
		case R.id.iserviceLayout:
			intent = new Intent();
			bundle = new Bundle();
			bundle.putString("title",
					getResources().getString(R.string.faq_benefit_customer));
			bundle.putString(
					"url",
					ZaltalinFaqWebActivity.composeUrl(mToken,
							"https://www.foodguide.example/touch/service/service_benefit.php", "#customerService"));
			intent.putExtras(bundle);
			intent.setClass(this, ZaltalinFaqWebActivity.class);
			activity.startActivityForResult(intent, REQUEST_CODE_ISERVICE);
			break;
		// Taps are ignored until the shop status has arrived; after that, a trade already made
		// today asks first, with the negative button going to pending feedback and the positive
		// one carrying on.
		case R.id.use_coupon_btn:
			if (getShopStatus) {
				if (hasTransToday) {
					String content = getResources().getString(
							R.string.content_already_trans_today);
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setMessage(content);
					dialog.setNegativeButton(
							R.string.btn_go_to_my_feedback_page,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									openMyKoKo(false);
								}
							});
					dialog.setPositiveButton(R.string.btn_continue_exchange,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									doUseCoupon();
								}
							});
					dialog.show();
				} else {
					doUseCoupon();
				}
			}

			break;
		// Unlike the other two buttons this does not wait for getShopStatus; since hasTransToday
		// starts false, an early tap goes straight to doAccuKoko.
		case R.id.accu_koko_btn:
			if (hasTransToday) {
				String content = getResources().getString(
						R.string.content_already_trans_today);
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(content);
				dialog.setNegativeButton(R.string.btn_go_to_my_feedback_page,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								openMyKoKo(false);
							}
						});
				dialog.setPositiveButton(R.string.btn_continue_exchange,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								doAccuKoko();
							}
						});
				dialog.show();
			} else {
				doAccuKoko();
			}
			break;
		// Same gate and dialog as the coupon button, ending in doDiscountKoko.
		case R.id.discount_koko_btn:
			if (getShopStatus) {
				if (hasTransToday) {
					String content = getResources().getString(
							R.string.content_already_trans_today);
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setMessage(content);
					dialog.setNegativeButton(
							R.string.btn_go_to_my_feedback_page,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									openMyKoKo(false);
								}
							});
					dialog.setPositiveButton(R.string.btn_continue_exchange,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									doDiscountKoko();
								}
							});
					dialog.show();
				} else {
					doDiscountKoko();
				}
			}

			break;
		}
	}

	/**
	 * Checks run in order: couponNum of zero first, then hasCoupon. For example, couponNum 3 with
	 * hasCoupon false shows the no-coupons-in-this-shop dialog, and only couponNum above 0 with
	 * hasCoupon true opens the web page.
	 */
	final void doUseCoupon() {
		Intent intent;
		Bundle bundle;
		if (couponNum == 0) {
			String content = getResources().getString(
					R.string.content_no_more_coupon_to_use);
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(content);
			// The empty handler only closes the dialog.
			dialog.setNeutralButton(R.string.btn_ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			dialog.show();
		} else if (hasCoupon) {
			intent = new Intent();
			bundle = new Bundle();
			bundle.putString("title",
					getResources().getString(R.string.act_use_coupon));
			bundle.putString("url", composeKokoUsageUrl("koko/usage/selectCoupon/"));
			intent.putExtras(bundle);
			intent.setClass(this, KokoUseWebActivity.class);
			startActivityForResult(intent, REQUEST_CODE_USE_COUPON);
		} else {
			String content = getResources().getString(
					R.string.content_no_coupons_in_this_shop);

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(content);
			dialog.setNeutralButton(R.string.btn_ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			dialog.show();
		}
	}

	public void doDiscountKoko() {
		Intent intent;
		Bundle bundle;
		// Discounting needs at least 50 koko at this shop. With 49 or fewer, the dialog offers the
		// get-koko page in ZaltalinWebActivity rather than KokoUseWebActivity.
		if (kokoAmount >= 50) {
			intent = new Intent();
			bundle = new Bundle();
			bundle.putString("title",
					getResources().getString(R.string.act_use_koko));
			bundle.putString("url", composeKokoUsageUrl("koko/usage/useKoko/"));
			intent.putExtras(bundle);
			intent.setClass(this, KokoUseWebActivity.class);
			startActivityForResult(intent, REQUEST_CODE_USE_KOKO);
		} else {
			String content = getResources().getString(
					R.string.content_cannot_use_discount_koko);
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(content);
			// The get-koko choice uses REQUEST_CODE_GET_KOKO, so on return the feedback counts and
			// shop header are refreshed just as after doAccuKoko.
			dialog.setNegativeButton(R.string.btn_get_koko,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString(
									"title",
									activity.getResources()
											.getString(R.string.title_get_koko));
							bundle.putString("url",
									composeKokoUsageUrl("koko/usage/getKoko/"));
							intent.putExtras(bundle);
							intent.setClass(activity, ZaltalinWebActivity.class);
							activity.startActivityForResult(intent,
									REQUEST_CODE_GET_KOKO);
						}
					});
			dialog.setPositiveButton(R.string.btn_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			dialog.show();
		}
	}

	/**
	 * Has no checks of its own; the result comes back as REQUEST_CODE_GET_KOKO, which reruns
	 * GetFeedbackStatus and redraws the shop header.
	 */
	public void doAccuKoko() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("title",
				getResources().getString(R.string.title_get_koko));
		bundle.putString("url", composeKokoUsageUrl("koko/usage/getKoko/"));
		intent.putExtras(bundle);
		intent.setClass(this, KokoUseWebActivity.class);
		startActivityForResult(intent, REQUEST_CODE_GET_KOKO);
	}

	/**
	 * REQUEST_CODE_PENDING_KOKO has no case in onActivityResult, so returning from the feedback
	 * page refreshes nothing here.
	 */
	final void openMyKoKo(boolean openAuthenticatedFeedback) {
		Intent intent = new Intent(this, ActMyFeedback.class);
		intent.putExtra("openAuthenticatedFeedback", openAuthenticatedFeedback);
		activity.startActivityForResult(intent, REQUEST_CODE_PENDING_KOKO);
	}

	/**
	 * Swaps the GPS prompt for the shop header. With a null shop, the three action images get
	 * their off drawables and only researchBtn is wired, so the action buttons get no listener
	 * from this call. Calling it again just replaces the same listeners.
	 */
	private void _initNearKokoPOI(SearchPOIResult poi) {
		gpsNotice.setVisibility(View.INVISIBLE);
		openGpsBtn.setVisibility(View.INVISIBLE);
		shopPic.setVisibility(View.VISIBLE);
		shopName.setVisibility(View.VISIBLE);
		shopAddr.setVisibility(View.VISIBLE);
		researchBtn.setVisibility(View.VISIBLE);

		if (poi == null) {
			useCouponImage.setBackgroundResource(R.drawable.btn_off_coupon);
			discountKokoImage.setBackgroundResource(R.drawable.btn_off_koko);
			accuKokoImage.setBackgroundResource(R.drawable.btn_off_put);
			researchBtn.setOnClickListener(this);
			return;
		}

		String pUrl = poi.getPhoto();
		// Replaces a missing photo with an empty string so load never receives null.
		if (pUrl == null) {
			pUrl = "";
		}
		SystemUtil.newImageLoader(this).load(pUrl, shopPic);

		if (poi.getName() != null) {
			shopName.setText(poi.getName());
		}
		if (poi.getAddress() != null) {
			shopAddr.setText(poi.getAddress());
		}
		researchBtn.setOnClickListener(this);

		((Button) findViewById(R.id.use_coupon_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.discount_koko_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.accu_koko_btn)).setOnClickListener(this);
	}

	/**
	 * Hides the shop header and shows the GPS prompt; researchBtn is GONE rather than INVISIBLE,
	 * so it gives up its layout space.
	 */
	private void _initOpenGPS() {
		gpsNotice.setVisibility(View.VISIBLE);
		openGpsBtn.setVisibility(View.VISIBLE);
		shopPic.setVisibility(View.INVISIBLE);
		shopName.setVisibility(View.INVISIBLE);
		shopAddr.setVisibility(View.INVISIBLE);
		researchBtn.setVisibility(View.GONE);

		openGpsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The settings screen returns under REQUEST_CODE_GPS_SETTING, where location is
				// checked again.
				activity.startActivityForResult(new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS),
						REQUEST_CODE_GPS_SETTING);
			}
		});
	}

	/**
	 * Fills the balance and pending counts and wires the feedback, member card, offset and product
	 * rows; onProcessCompleted calls it only with a non-null status.
	 */
	private void _initMyKoKo(final KokoFeedbackStatusVo kokoFeedbackStatus) {
		((TextView) findViewById(R.id.availableKoko)).setText(String
				.valueOf(kokoFeedbackStatus.getBalance()));
		((TextView) findViewById(R.id.feedbackPending)).setText(String
				.valueOf(kokoFeedbackStatus.getPending()));
		RelativeLayout SS = (RelativeLayout) findViewById(R.id.feedbackLayout);
		RelativeLayout SG = (RelativeLayout) findViewById(R.id.feedbackPendingLayout);
		RelativeLayout SWC = (RelativeLayout) findViewById(R.id.korunMemberCardLayout);
		RelativeLayout SWO = (RelativeLayout) findViewById(R.id.korunOffsetLayout);
		RelativeLayout SWP = (RelativeLayout) findViewById(R.id.korunProductLayout);
		SS.setOnClickListener(this);
		SG.setOnClickListener(this);
		SWC.setOnClickListener(this);
		SWO.setOnClickListener(this);
		SWP.setOnClickListener(this);
	}

	/**
	 * Called for every GET_FEEDBACK_STATUS result, even a null one, so these rows work even when
	 * the counts could not be shown.
	 */
	private void _initKoKoAuxService() {
		RelativeLayout SWN = (RelativeLayout) findViewById(R.id.korunNearbyLayout);
		RelativeLayout SUCA = (RelativeLayout) findViewById(R.id.korunCouponAvaliableLayout);
		RelativeLayout SUCU = (RelativeLayout) findViewById(R.id.korunCouponUnusedLayout);
		RelativeLayout FAQ = (RelativeLayout) findViewById(R.id.faqLayout);
		RelativeLayout CS = (RelativeLayout) findViewById(R.id.iserviceLayout);
		SWN.setOnClickListener(this);
		SUCA.setOnClickListener(this);
		SUCU.setOnClickListener(this);
		FAQ.setOnClickListener(this);
		CS.setOnClickListener(this);
	}
	
	/**
	 * Returns null when sId is 0 or the checksum is empty, and "" when UTF-8 encoding fails. One
	 * Date supplies both the checksum input and the timestamp parameter, so the two values always
	 * match.
	 */
	final String composeKokoUsageUrl(String targetUrlSuffix){
		String retVal = null;
		Date curDate = new Date();
		String checkSum = "";
		try {
			checkSum = SecurityUtil.genKokoCheckSum(curDate.getTime(),
					sId);
		} catch (Exception e) {
			// On failure checkSum stays "", which the check below treats as no URL.
			AppLog.e(TAG, e.getMessage());
		}

		if (sId != 0 && !checkSum.equals("")) {
			String targetUrl = "https://api.foodguide.example/" + targetUrlSuffix
					+ "?s_id=" + sId + "&timestamp=" + curDate.getTime()
					+ "&checksum=" + checkSum + "&in_app=1";

			try {
				// expandTemplate puts the token (or "" when null) at ^1 and the encoded target at
				// ^2. Encoding keeps the inner & and = from splitting the outer query: with sId
				// 123, target ?s_id=123&timestamp=t&checksum=c&in_app=1 becomes a single next
				// value.
				retVal = TextUtils.expandTemplate(
						"https://www.foodguide.example/touch/__appLogin.php?token=^1&next=^2",
						(mToken == null ? "" : mToken),
						URLEncoder.encode(targetUrl, "utf-8")).toString();
			} catch (UnsupportedEncodingException e) {
				retVal = "";
				AppLog.e(TAG, "error", e);
			}
		}

		return retVal;
	}

	/**
	 * An OK result starts all data loading; a cancel leaves the screen.
	 */
	private void _startPhoneCheck() {
		Intent intentCP = new Intent(this, ActCheckPhoneStatus.class);
		Bundle bundleCP = new Bundle();
		bundleCP.putString("token", mToken);
		intentCP.putExtras(bundleCP);
		startActivityForResult(intentCP, REQUEST_CODE_PHONE_CHECK);
	}

	// ===================Life cycle===========================
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Bundle bundle;
		switch (requestCode) {
		// A cancel here or at the phone check goes back to the caller when the intent says it has
		// a parent, otherwise to the main activity.
		case REQUEST_CODE_LOGIN:
			if (resultCode == RESULT_OK) {
				bundle = data.getExtras();
				mToken = bundle.getString("token");
				if (mToken != null) {
					_startPhoneCheck();
				}
			} else if (resultCode == RESULT_CANCELED) {
				if (getIntent().getBooleanExtra("hasParent", false)) {
					super.onBackPressed();
				} else {
					backToMainActivity();
				}
			}
			break;
		case REQUEST_CODE_PHONE_CHECK:
			if (resultCode == RESULT_OK) {
				// The loading indicator is closed in the finally block of onProcessCompleted,
				// which runs on every completed request.
				showLoading();
				if (sId != 0 && mToken != null) {
					new UserKokoShopStatus(this, mToken, deviceId, sId)
							.execute();
				}
				new GetFeedbackStatus(this, mToken, deviceId).execute();
				// With location off, the GPS prompt stays and the shop header is not drawn.
				if (SystemUtil.checkLocationOpen(activity)) {
					_initNearKokoPOI(kokoPoi);
				}
			} else if (resultCode == RESULT_CANCELED) {
				if (getIntent().getBooleanExtra("hasParent", false)) {
					super.onBackPressed();
				} else {
					backToMainActivity();
				}
			}
			break;
		// UserKokoShopStatus is not rerun here, so hasCoupon, hasTransToday, kokoAmount and
		// couponNum keep their earlier values.
		case REQUEST_CODE_USE_KOKO:
		case REQUEST_CODE_GET_KOKO:
			new GetFeedbackStatus(this, mToken, deviceId).execute();
			_initNearKokoPOI(kokoPoi);
			break;
		case REQUEST_CODE_NEAR_SEARCH:
			if (resultCode == RESULT_OK) {
				bundle = data.getExtras();
				// A result without a shop keeps the earlier kokoPoi and sId, and the status
				// request and header redraw then run on those.
				if (bundle != null && bundle.get("kokoPoi") != null) {
					kokoPoi = (SearchPOIResult) bundle.getSerializable("kokoPoi");
					if (kokoPoi != null) {
						sId = kokoPoi.getsId();
					}
				}
				if (sId != 0 && mToken != null) {
					new UserKokoShopStatus(this, mToken, deviceId, sId)
							.execute();
				}
				_initNearKokoPOI(kokoPoi);
			}
			break;
		// onStart has already run by now, so the client is built and connected here.
		case REQUEST_CODE_GPS_SETTING:
			// Returning from settings with location still off changes nothing, and the GPS prompt
			// stays.
			if (SystemUtil.checkLocationOpen(activity)) {
				getService = true;
				mLocationClient = new GoogleApiClient.Builder(this, this, this)
						.addApi(LocationServices.API).build();
				mLocationClient.connect();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// When no location is known, uLat and uLng keep their earlier values, which may be null.
		mCurrentLocation = SystemUtil.getLastLocation(mLocationClient);
		if (mCurrentLocation != null) {
			uLat = mCurrentLocation.getLatitude();
			uLng = mCurrentLocation.getLongitude();
		}

		// The search runs only when no shop is known; its result comes back as NEARBY_SHOP_SEARCH.
		// If that finds nothing, kokoPoi stays null and the next connect searches again.
		if (kokoPoi == null) {
			NearbyCondiVo condiVo = new NearbyCondiVo();
			condiVo.setRange(500);
			condiVo.setChannelId(0);
			condiVo.setCateId(0);
			condiVo.setSort("d");
			condiVo.setBonusCateId("feedback");
			if (uLat != null && uLng != null) {
				condiVo.setLat(uLat);
				condiVo.setLng(uLng);
			}
			SearchShopMgr.queryNearbyPOI(this, condiVo, mToken, true);
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		AppLog.d(TAG, "ConnectionResult=" + result.getErrorCode());
	}

	@Override
	public void onConnectionSuspended(int cause) {
		AppLog.d(TAG, "onConnectionSuspended");
	}

	/**
	 * Connects on every start and disconnects in onStop, so location callbacks only arrive while
	 * the screen is visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (getService) {
			mLocationClient.connect();
		}
	}

	@Override
	protected void onStop() {
		if (getService) {
			if (mLocationClient.isConnected()) {
				mLocationClient.disconnect();
			}
		}
		super.onStop();
	}

	/**
	 * Dispatches on the method name; the finally block closes the loading indicator for every
	 * call, whatever its name or outcome.
	 */
	@Override
	public void onProcessCompleted(String method, Object result) {
		try {
			if (method.equals("GET_FEEDBACK_STATUS")) {
				KokoFeedbackStatusVo kokoFeedbackStatus = (KokoFeedbackStatusVo) result;
				if (kokoFeedbackStatus != null) {
					_initMyKoKo(kokoFeedbackStatus);
				}
				_initKoKoAuxService();
			} else if (method.equals("NEARBY_SHOP_SEARCH")) {
				@SuppressWarnings("unchecked")
				List<SearchPOIResult> poiList = (List<SearchPOIResult>) result;
				// Takes the first entry of the list; an empty or null list leaves kokoPoi as it
				// was, and the header then shows the off images if it is still null.
				if (poiList != null && poiList.size() > 0) {
					kokoPoi = poiList.get(0);
					sId = kokoPoi.getsId();
				}
				if (sId != 0 && mToken != null) {
					new UserKokoShopStatus(this, mToken, deviceId, sId)
							.execute();
				}
				_initNearKokoPOI(kokoPoi);
			} else if (method.equals("USER_KOKO_SHOP_STATUS")) {
				UserKokoShopStatusVo vo = (UserKokoShopStatusVo) result;
				// A null status keeps the defaults (false and 0) but still sets getShopStatus, so
				// the buttons then act on those values.
				if (vo != null) {
					hasCoupon = vo.isHasCoupon();
					hasTransToday = vo.isHasTransToday();
					kokoAmount = vo.getKoko();
					couponNum = vo.getCouponNum();
				}
				getShopStatus = true;
			}
		} finally {
			closeLoading();
		}
	}

	/**
	 * Tutorial state machine keyed by the stored step: null, "" or "0" shows the first tip at
	 * accuKokoImage's height, "1" shows the second at discountKokoImage, and "2" or any other
	 * value shows nothing.
	 */
	final void checkIsShowTip() {
		if (doCheckTip == 2) {
			String kokoTechStep = configDao.getConfig("kokoTechStep");
			if (kokoTechStep != null && kokoTechStep.equals("2")) {
				return;
			} else if (kokoTechStep == null || kokoTechStep.equals("") || kokoTechStep.equals("0")) {
				tipView = LayoutInflater.from(this).inflate(R.layout.item_small_face_rectangle_tips, null);
				rootFrame.addView(tipView);
				// Looked up only after addView, because the tip's views are found through the
				// activity only once they are part of its hierarchy.
				shadedArea = findViewById(R.id.small_face_shaded_area);
				beginnerLayout = (RelativeLayout) findViewById(R.id.small_face_tech_layout);
				beginnerLayout.setY(mLocation1[1]);
				shadedArea.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateTipStatus("1");
					}
				});
				beginnerLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateTipStatus("1");
					}
				});
			} else if (kokoTechStep != null && !kokoTechStep.equals("") && kokoTechStep.equals("1")) {
				tipView = LayoutInflater.from(this).inflate(R.layout.item_small_face_rectangle_tips, null);
				rootFrame.addView(tipView);
				shadedArea = findViewById(R.id.small_face_shaded_area);
				beginnerLayout = (RelativeLayout) findViewById(R.id.small_face_tech_layout);
				// Shifts left by half the image's window x; for example, x 400 gives setX(-200).
				beginnerLayout.setX(-(mLocation2[0] / 2));
				beginnerLayout.setY(mLocation2[1]);
				((TextView) findViewById(R.id.checkText)).setText(getResources().getString(R.string.text_koko_tip2));
				shadedArea.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateTipStatus("2");
					}
				});
				beginnerLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateTipStatus("2");
					}
				});
			}
		}

	}

	/**
	 * Saves the step, hides and removes the overlay, and keeps the tipView reference. After step
	 * "1" it runs checkIsShowTip again, so the second tip can follow at once when the stored step
	 * now reads "1".
	 */
	final void updateTipStatus(String step) {
		if (tipView != null) {
			configDao.updateKokoTechStatus(step);
			shadedArea.setVisibility(View.GONE);
			beginnerLayout.setVisibility(View.GONE);
			rootFrame.removeView(tipView);
			if (step.equals("1")) {
				checkIsShowTip();
			}
		}
	}
}
