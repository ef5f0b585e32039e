/*
 * Lists the signed-in user's coupons, with drop-down menus for status and sort, and pages in more
 * rows as the user scrolls to the end. Connecting to location services in onStart leads to
 * onConnected, which calls search. search either starts a GetMyCoupon request or, if the phone
 * check has not passed, opens ActCheckPhoneStatus. The request reports back through
 * onProcessCompleted with the server's total. The rows are then reloaded from the local CouponDao
 * by searchByDao, which is also all that a sort change does. The mIsFirstSearch flag gates search
 * so that each arming of it sends at most one request, and login and phone-check results return
 * through onActivityResult before the first real search.
 */
package tw.com.zaltalin.ipeenapp.view.coupon.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.badge.ResetCouponBadge;
import tw.com.zaltalin.ipeenapp.biz.cmd.coupon.GetMyCoupon;
import tw.com.zaltalin.ipeenapp.model.Coupon;
import tw.com.zaltalin.ipeenapp.model.dao.CouponDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.ZaltalinWebActivity;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu;
import tw.com.zaltalin.ipeenapp.view.coupon.detail.ActCouponDetail;
import tw.com.zaltalin.ipeenapp.view.phoneCheck.ActCheckPhoneStatus;

public class ActListCoupon extends ZaltalinNavigationActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnProcessCompletedListener  {
    static final String TAG = ActListCoupon.class.getSimpleName();
    /**
     * Request codes that onActivityResult switches on to tell apart the screens this activity
     * starts for a result.
     */
    static final private int REQUEST_CODE_ACT_COUPON_DETAIL = 1;
    static final private int REQUEST_CODE_LOGIN = 2;
    static final private int REQUEST_CODE_PHONE_CHECK = 3;
    static final private int REQUEST_CODE_WEBVIEW_UNTAKEN = 4;
    /**
     * Set in onCreate and used by the static click handler and the empty-result dialog as their
     * Context and Resources source.
     */
    static public ActListCoupon activity;
    private CouponDao couponDao;
    private ZaltalinConfigDao configDao;
    /**
     * Stays false until the phone-check screen returns RESULT_OK; while false, search opens that
     * screen instead of sending a request.
     */
    private boolean phoneStatus = false;
    /**
     * Sort key handed to CouponDao; the sort menu supplies "createDate" or "distance".
     */
    String sort = "createDate";
    /**
     * Status filter as a string; search parses it with Integer.parseInt, and "5" makes searchByDao
     * read every status.
     */
    String status = "0";
    /**
     * Server-side coupon count from the last GET_MY_COUPONS result; it is shown as the owned total
     * and compared with the loaded row count to decide whether another page exists.
     */
    int total = 0;
    /**
     * When true, the next search call sends a request; search sets it back to false on every call,
     * so it must be set again before each intended request.
     */
    boolean mIsFirstSearch = true;
    /**
     * True only until the first GET_MY_COUPONS result arrives, so the "no coupons, show all?"
     * dialog can appear at most once per activity.
     */
    private boolean mIsDefaultSearch = true;
    private Handler handler;
    String token;
    CouponMenuView mMenu;
    private TextView ownTotalText;
    private TextView ownText2;
    private TextView emptyView;
    /**
     * Static list that backs the adapter; setCouponList refills this same object so the adapter
     * sees the new rows.
     */
    public static List<Coupon> myCouponList;
    /**
     * Set by the scroll listener to first visible position plus visible count, so it is one past
     * the last visible row: first 10 with 5 visible gives 15.
     */
    int visibleLastIndex = 0; // 紀錄最後可視的索引
    /**
     * Page number sent with GetMyCoupon; fresh searches reset it to 1, and onProcessCompleted
     * raises it when the server total exceeds the rows loaded.
     */
    int currentPage = 1;
    public static DsAdaCouponList dsAdaCouponList;
    ListView listView;

    private Location mCurrentLocation;
    private GoogleApiClient mLocationClient;
    /**
     * Remain null until onConnected obtains a last known location; a null pair is passed to
     * GetMyCoupon unchanged.
     */
    Double uLat;
    Double uLng;

    /**
     * Status label inserted into the coupon_total_format text beside the total.
     */
    String statusDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon_list);
        super.onCreate(savedInstanceState);

        activity = this;
        handler = new Handler();
        couponDao = new CouponDao(this);
        configDao = new ZaltalinConfigDao(this);
        // The login request code routes any login screen this opens to the REQUEST_CODE_LOGIN
        // branch of onActivityResult; while token is null, search does nothing.
        token = getTokenWithLogin(REQUEST_CODE_LOGIN);
        // Connected in onStart and disconnected in onStop. onConnected runs the search, with the
        // last location if one is known.
        mLocationClient = new GoogleApiClient.Builder(this, this, this).addApi(LocationServices.API).build();

        listView = (ListView) findViewById(R.id.listView);
        emptyView = (TextView)findViewById(R.id.lbl_empty);
        // The ListView shows emptyView by itself whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
        ownTotalText = (TextView) findViewById(R.id.lbl_own_total);

        // 選單起始動作
        mMenu = (CouponMenuView) findViewById(R.id.coupon_dropdown_menu);
        ownText2 = (TextView) findViewById(R.id.lbl_own_text2);
        statusDisplay = getResources().getString(R.string.coupon_enabled);
        // 狀態選單預設值
        CouponMenuView.CouponMenuVo status_vo = new CouponMenuView.CouponMenuVo();
        // A launching intent may preselect the status and its label through the "couponStatus" and
        // "display" extras; otherwise status keeps "0" with the enabled label.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.get("couponStatus") != null) {
            status = extras.getString("couponStatus");
            status_vo.setDisplay(extras.getString("display"));
        } else {
            status_vo.setDisplay(getResources().getString(R.string.coupon_enabled));
        }
        status_vo.setValue(status);
        mMenu.setCurrentSelectStatus(status_vo);
        // 排序選單預設值
        CouponMenuView.CouponMenuVo sort_vo = new CouponMenuView.CouponMenuVo();
        sort_vo.setValue(sort);
        sort_vo.setDisplay(getResources().getString(R.string.distance));
        mMenu.setCurrentSelectSort(sort_vo);

        // A status change resets paging and scroll position and asks the server again, page 1.
        mMenu.setStatusMenuOnItemClickListener(new SelectOptionMenu.OnMenuSelectedListener() {
            @Override
            public void onSelected(final Context activity, final Object item) {
                if (item != null) {
                    status = (String) item;
                    statusDisplay = mMenu.getCurrentSelectStatusText();
                }

                mIsFirstSearch = true;
                currentPage = 1;
                visibleLastIndex = 0;
                search();
            }
        });
        // A sort change does not reach the server; it only re-reads the rows already stored
        // locally in the new order.
        mMenu.setSortMenuOnItemClickListener(new SelectOptionMenu.OnMenuSelectedListener() {
            @Override
            public void onSelected(final Context activity, final Object item) {
                if (item != null) {
                    sort = (String) item;
                }

                // 改以手機去切換排序
                visibleLastIndex = 0;
                searchByDao();
            }
        });


        // 選單結束動作

        myCouponList = new ArrayList<Coupon>();
        // The adapter is given the shared myCouponList, so refilling that list and calling
        // notifyDataSetChanged is how rows are updated.
        dsAdaCouponList = new DsAdaCouponList(this, android.R.layout.simple_expandable_list_item_1, myCouponList, handler, listView);
        emptyView.setVisibility(View.VISIBLE);
        listView.setAdapter(dsAdaCouponList);
        listView.setOnItemClickListener(new ListViewItemClick(this));
        // Pauses image loading while scrolling and requests the next page when scrolling stops at
        // the end of the list.
        listView.setOnScrollListener(new LisScrollNextPage(this));

        // Google Ads
        AdView googleAdsView = (AdView) findViewById(R.id.google_ads_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        googleAdsView.loadAd(adRequest);
    }

    /**
     * Coupons not yet taken open a web page to claim them, and others open the detail screen; both
     * return through onActivityResult, which reloads page 1.
     */
    static class ListViewItemClick implements AdapterView.OnItemClickListener {
        final ActListCoupon owner;
        ListViewItemClick(ActListCoupon owner) {
            this.owner = owner;
        }
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int idx, long l) {
            Coupon coupon = (Coupon) owner.listView.getItemAtPosition(idx);
            // Compares status codes, not enum identity, to pick the untaken branch.
            if (coupon.getEstatus().getStatusCode() == Coupon.Status.COUPON_STATUS_UNTAKEN.getStatusCode()) {
                // 尚未領取 直接開啟網頁
                String url = ZaltalinWebActivity.composeUrl(owner.token, coupon.getGetLink());
                AppLog.d(TAG, "coupon url=>" + coupon.getGetLink());
                ZaltalinWebActivity.openMe(ActListCoupon.activity, coupon.getContent(), url, REQUEST_CODE_WEBVIEW_UNTAKEN);
            } else {
                String cpId = coupon.getCpId();
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                bundle.putString("cpId", cpId);
                intent.putExtras(bundle);
                intent.setClass(ActListCoupon.activity, ActCouponDetail.class);
                owner.startActivityForResult(intent, REQUEST_CODE_ACT_COUPON_DETAIL);
            }
        }
    }

    /**
     * Passes true for both pause flags, so image loading pauses during touch scrolls and flings
     * alike.
     */
    static class LisScrollNextPage extends PauseOnScrollListener {
        final ActListCoupon owner;
        public LisScrollNextPage(ActListCoupon owner) {
            super(ImageLoader.getInstance(), true, true);
            this.owner = owner;
        }
        @Override
        public void onScroll(AbsListView listView, int i, int i1, int i2) {
            super.onScroll(listView, i, i1, i2);
            // 當前可視的最後一個項目等於可視的項目+當前的索引
            owner.visibleLastIndex = i + i1;
        }

        @Override
        public void onScrollStateChanged(AbsListView listView, int state) {
            super.onScrollStateChanged(listView, state);

            int size = dsAdaCouponList.getCount();
            // Example: 20 rows loaded, server total 45, rows 15 to 19 visible gives 15+5 = 20,
            // equal to the size; once scrolling stops, search requests currentPage, which
            // onProcessCompleted already advanced.
            if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && owner.visibleLastIndex == size && owner.total > size) {
                owner.mIsFirstSearch = true;
                owner.search();
            }
        }
    }


    /**
     * Reads the push token from config and runs ResetCouponBadge; any exception is only logged, so
     * the coupon list still loads.
     */
    private void resetBadge() {
        try {
            String pushToken = configDao.getConfig("<GCM_SENDER_ID>");
            new ResetCouponBadge(activity, pushToken, "android").execute("");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }
    /**
     * Does nothing unless mIsFirstSearch is set and a token exists, then clears the flag. Without
     * a passed phone check it opens ActCheckPhoneStatus, whose RESULT_OK sets phoneStatus and
     * calls search again.
     */
    final void search() {
        if (mIsFirstSearch && token != null) {
            if (phoneStatus) {
                showLoading();
                try {
                    // Sends the status as an int with the location (possibly null), device id and
                    // page; the answer arrives in onProcessCompleted under the key GET_MY_COUPONS.
                    new GetMyCoupon(this, token, Integer.parseInt(status), uLat, uLng, getDeviceId_2(), currentPage).execute("");
                } catch (Exception e) {
                    AppLog.e(TAG, e.toString());

                }
            } else {
                closeLoading();
                Intent intent = new Intent(ActListCoupon.this, ActCheckPhoneStatus.class);
                final Bundle bundle = new Bundle();
                bundle.putString("token", token);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_PHONE_CHECK);
            }
        }
        mIsFirstSearch = false;
    }


    /**
     * Reloads the rows from the local store for the current status and sort and returns how many
     * there are; a null list leaves the screen unchanged and returns 0.
     */
    final int searchByDao() {
        // "5" (全部) holds coupons of every status
        List<Coupon> list = "5".equals(status) ? couponDao.getAllCoupon(sort) : couponDao.getCouponsByStatus(status, sort);

        if (list != null) {
            // Shows the server total, not the number of rows read here.
            ownTotalText.setText(String.valueOf(total));
            ownText2.setText(getResources().getString(R.string.coupon_total_format,statusDisplay));
            setCouponList(list);
            listViewChanged();
        }

        return list != null ? list.size():0;
    }

    /**
     * Handles only GET_MY_COUPONS and casts its result to Integer; closeLoading runs in finally,
     * so the loading indicator closes even when that cast or a later step throws.
     */
    public void onProcessCompleted(final String key, final Object result) {
        try {
            if (key.equals("GET_MY_COUPONS")) {
                total = (Integer) result;
                // 更新Badge
                resetBadge();

                // 初次查詢且回傳無資料時顯示訊息，按下後以全部狀態來查詢
                if (mIsDefaultSearch && total == 0) {
                    String infoMessage = getResources().getString(R.string.dialog_show_all_coupon);
                    AlertDialog.Builder dbuilder = new AlertDialog.Builder(this);
                    dbuilder.setMessage(infoMessage);
                    dbuilder.setNeutralButton(R.string.goto_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 查詢全部優惠券
                            status = "5";
                            CouponMenuView.CouponMenuVo status_vo1 = new CouponMenuView.CouponMenuVo();
                            status_vo1.setValue(status);
                            status_vo1.setDisplay(activity.getResources().getString(R.string.coupon_all));
                            mMenu.setCurrentSelectStatus(status_vo1);
                            mIsFirstSearch = true;
                            search();
                        }
                    });
                    dbuilder.show();
                } else {
                    // Example: server total 45 with 20 rows stored locally gives 45 > 20, so
                    // currentPage becomes 2 for the next scroll load.
                    int count = searchByDao();
                    if (total > count) {
                        currentPage++;
                    }
                }

                mIsDefaultSearch = false;
            }
        } finally {
            closeLoading();
        }
    }

    /**
     * Routes each child screen's result by request code; the login and phone-check branches read a
     * "token" extra from the returned intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                if (resultCode == RESULT_OK) {
                    token = intent.getExtras().getString("token");
                    if (token != null) {
                        // After login a phone check is still required, so the token is forwarded
                        // to ActCheckPhoneStatus instead of searching right away.
                        Intent i = new Intent(ActListCoupon.this, ActCheckPhoneStatus.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        i.putExtras(bundle);
                        startActivityForResult(i, REQUEST_CODE_PHONE_CHECK);
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    backToMainActivity();
                }
                break;
            case REQUEST_CODE_PHONE_CHECK:
                if (resultCode == RESULT_OK) {
                    token = intent.getExtras().getString("token");
                    // Enables requests and restarts from page 1 with the token the phone check
                    // returned.
                    phoneStatus = true;
                    mIsFirstSearch = true;
                    currentPage = 1;
                    search();
                } else if (resultCode == RESULT_CANCELED) {
                    backToMainActivity();
                }
                break;
            // Returning from the detail or claim page reloads from page 1 whatever the result
            // code.
            case REQUEST_CODE_ACT_COUPON_DETAIL:
                mIsFirstSearch = true;
                currentPage = 1;
                search();
                break;
            case REQUEST_CODE_WEBVIEW_UNTAKEN:
                mIsFirstSearch = true;
                currentPage = 1;
                search();
                break;
            default:
                // Any other request cancelled by the user sends the app back to the main screen.
                if (resultCode == RESULT_CANCELED) {
                    backToMainActivity();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open drop-down takes the back press first; otherwise the "hasParent" extra decides
        // between normal back and returning to the main screen.
        if (mMenu.isPickerClicked()) {
            mMenu.closeAll();
        } else {
            if (getIntent().getBooleanExtra("hasParent", false)) {
                super.onBackPressed();
            } else {
                backToMainActivity();
            }
        }
    }

    @Override
    public void onConnected(Bundle extras) {
        // Runs on every reconnect after onStart. search() does nothing unless mIsFirstSearch was
        // set again; with a null location it asks without uLat/uLng.
        mCurrentLocation = SystemUtil.getLastLocation(mLocationClient);
        // The coordinates are kept only when a last location exists; otherwise earlier values, or
        // null, stay in place.
        if (mCurrentLocation != null) {
            uLat = mCurrentLocation.getLatitude();
            uLng = mCurrentLocation.getLongitude();
        }
        search();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        AppLog.d(TAG, "ConnectionResult=" + connectionResult.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        AppLog.d(TAG, "onConnectionSuspended");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return, since the static list they read from may have changed while
        // away.
        dsAdaCouponList.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting here is what leads to onConnected and the first search; onStop disconnects to
        // balance it.
        mLocationClient.connect();
    }

    @Override
    protected void onStop() {
        mLocationClient.disconnect();

        super.onStop();
    }

    /**
     * Copies into the existing list rather than replacing it, because the adapter holds a
     * reference to that object.
     */
    public void setCouponList(List<Coupon> list) {
        myCouponList.clear();
        for (Coupon c : list) {
            myCouponList.add(c);
        }
    }

    public void listViewChanged() {
        try {
            dsAdaCouponList.notifyDataSetChanged();

            // On page 1 the list jumps to the top; on later pages it returns to the row saved in
            // visibleLastIndex so appended rows follow the reading position.
            if(currentPage == 1){
                listView.smoothScrollToPosition(0);
                listView.setSelection(0);
            }else{
                listView.smoothScrollToPosition(visibleLastIndex);
                listView.setSelection(visibleLastIndex);
            }
        } catch (Exception e) {
            // Scroll or selection errors are only logged, leaving the updated rows in place.
            AppLog.e(TAG, "error", e);
        }
    }
}
