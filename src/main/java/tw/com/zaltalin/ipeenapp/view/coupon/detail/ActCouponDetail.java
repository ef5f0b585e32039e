/*
 * Shows the details of one coupon, whose ID arrives in the launching Intent. onCreate binds the
 * views and then calls getCouponDetail. getCouponDetail first reads the coupon from the local
 * CouponDao; if that finds nothing, it shows a loading indicator and starts a GetCoupon request,
 * whose result comes back through onProcessCompleted with the action "GET_COUPON". Either way the
 * coupon is rendered by _iniCoupon, which fills the images, dates, notes, shop list and
 * restriction list and attaches a LisShareToFriend to the share button. Tapping a shop opens
 * ActPOIInfo for a result, and every other activity result is forwarded to the share listener.
 */
package tw.com.zaltalin.ipeenapp.view.coupon.detail;

import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.coupon.GetCoupon;
import tw.com.zaltalin.ipeenapp.model.Coupon;
import tw.com.zaltalin.ipeenapp.model.Coupon.CouponRestrictionVo;
import tw.com.zaltalin.ipeenapp.model.dao.CouponDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.DateTimeUtil;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.ListViewUtil;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.poi.ActPOIInfo;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;

/**
 * 店家優惠券詳細頁面.
 *
 */
public class ActCouponDetail extends BaseActivity implements OnItemClickListener, OnProcessCompletedListener {

    /**
     * Log tag used when the local database lookup fails.
     */
    private static final String TAG = ActCouponDetail.class.getSimpleName();

    /**
     * 請求碼 : 開啟優惠券店家詳細資料頁面.
     */
    private static final int REQUEST_CODE_SHOP = 1;

    /**
     * Read in onCreate and passed with the coupon ID to GetCoupon when the coupon is not stored
     * locally.
     */
    private String mToken;

    private String mDeviceId;

    /** 此頁面所顯示的優惠券 ID. */
    private String mCpId;

    /** 顯示店家列表的 ListView. */
    private ListView shopListview;

    /** 顯示優惠券使用條件. */
    private ListView conditionView;

    /** 優惠券說明. */
    private TextView discountContent;

    /** 優惠券有效日期 (起始). */
    private TextView startText;

    /** 優惠券有效日期 (結束). */
    private TextView endText;

    /** 優惠券說明 (沒有內容時這部份不顯示). */
    private TextView couponIntroduction;

    /** 儲存將顯示的優惠券圖片 */
    private ImageView discountPic;

    /** 儲存顯示優惠券使用狀態圖片. */
    private ImageView useStatusPic;

    /** 顯示優惠券說明的 RelativeLayout (沒有內容時不顯示). */
    private RelativeLayout introductionLayout;

    /** 顯示優惠券使用條件的 RelativeLayout (沒有內容時不顯示). */
    private RelativeLayout conditionLayout;

    /** 優惠券顯示店家的 Adapter. */
    private DsAdaShopList dsAdaShopList;

    /** 轉寄優惠券的 RelativeLayout (沒有內容時不顯示). */
    private RelativeLayout shareLayout;

    /** 呼叫轉寄資料的 Listener. 提供轉寄前的需要資訊 */
    private LisShareToFriend shareToFriendListener = null;

    /** 轉寄按鈕. */
    private RelativeLayout shardArea2;

    /** 圖像載入器. */
    private IImageLoader imageLoader;

    /** ActCouponDetail. */
    private final ActCouponDetail activity = this;

    /**
     * Renders a coupon into the views bound in onCreate; a null coupon leaves the page untouched.
     * It is called either from onCreate with the stored copy or from onProcessCompleted with the
     * API result.
     */
    private void _iniCoupon(Coupon coupon) {

        if (coupon != null) {
            ImageView iconPic = (ImageView) findViewById(R.id.discountIconPic);
            // The drawing cache is enabled so that LisShareToFriend can later take this icon's
            // bitmap as the WeChat share photo.
            iconPic.setDrawingCacheEnabled(true);
            imageLoader = SystemUtil.newImageLoader(this);
            imageLoader.load(coupon.getPhoto(), iconPic);
            discountPic.setImageResource(coupon.getEtype().getResForOne());
            useStatusPic.setImageResource(coupon.getEstatus().getResForOne());

            discountContent.setText(coupon.getContent());

            // The formatted date is appended to the label text already in the layout, so the
            // layout's label stays as the prefix of the date.
            startText.setText(startText.getText().toString() + DateTimeUtil.parseDateFormatChinese(coupon.getStart()));
            endText.setText(endText.getText().toString() + DateTimeUtil.parseDateFormatChinese(coupon.getEnd()));

            // The notes section is only made visible when the notes are non-null and non-empty;
            // otherwise it keeps the visibility set in the layout.
            if (coupon.getNotes() != null && !coupon.getNotes().equals("")) {
                introductionLayout.setVisibility(View.VISIBLE);
                couponIntroduction.setText(coupon.getNotes());
            }

            List<ShopVo> shopList = coupon.getShops();
            if (shopList != null) {
                // The resource ID is required by ArrayAdapter, but each row is inflated by
                // DsAdaShopList.getView from its own layout.
                dsAdaShopList = new DsAdaShopList(this, android.R.layout.simple_expandable_list_item_1, shopList);

                // ----- 設定listview的adapter -----
                shopListview.setAdapter(dsAdaShopList);

                // Shop taps go to onItemClick; after the adapter is set, the list height is
                // computed from its rows so it can show every shop without its own scrolling.
                shopListview.setOnItemClickListener(this);

                // 計算及設定listview高度 (以listview的item數計算總高度)
                ListViewUtil.setListViewHeightBasedOnChildren(shopListview);
            }

            // Stays null when there are no restrictions, so the condition list is then given no
            // adapter.
            SimpleAdapter adapter = null;

            if (coupon.getRestrictions() != null) {
                conditionLayout.setVisibility(View.VISIBLE);
                String[] from = {"itemName"};
                int[] content;
                List<HashMap<String, String>> items;

                items = new ArrayList<HashMap<String, String>>();

                // Conditions are numbered from 1, e.g. restrictions "A" and "B" become the rows
                // "1.A" and "2.B".
                int i = 1;
                for (CouponRestrictionVo v : coupon.getRestrictions()) {
                    HashMap<String, String> item = new HashMap<String, String>();
                    item.put("itemName", i + "." + v.getCondition());
                    items.add(item);
                    i++;
                }

                // Maps the single "itemName" key onto the conditionContent TextView of each row.
                content = new int[] {R.id.conditionContent};

                adapter = new SimpleAdapter(ActCouponDetail.this, items, R.layout.dialog_coupon_condition_item, from,
                        content);
            }

            conditionView.setAdapter(adapter);
            ListViewUtil.setListViewHeightBasedOnChildren(conditionView);

            // Only the visibility of the share area depends on isSharable; the click listener
            // below is attached in either case.
            if (coupon.isSharable()) {
                shareLayout.setVisibility(View.VISIBLE);
            }

            // A new listener is made on each render, and onActivityResult forwards results to
            // whichever listener is current.
            shareToFriendListener = new LisShareToFriend(this, coupon);
            shardArea2.setOnClickListener(shareToFriendListener);
        }
    }

    /**
     * Try to get coupon detail from local DB, if not find, call api to get it.
     *
     * @param cpId
     *            Coupon ID.
     * @return Coupon object.
     */
    private Coupon getCouponDetail(String cpId) {

        // Returns the stored coupon, or null when none was found; in that case the coupon arrives
        // later through onProcessCompleted.
        Coupon coupon = null;

        if (cpId != null) {

            try {
                CouponDao couponDao = new CouponDao(this);
                coupon = couponDao.getCoupon(cpId);
            } catch (SQLException e) {
                // A database error is logged and handled like a missing coupon, so the code falls
                // through to the API request.
                AppLog.e(TAG, "db error" + e.getMessage());
            }

        }

        // call api to get coupon detail.
        if (coupon == null) {
            // The loading indicator shown here is closed in the finally block of
            // onProcessCompleted.
            showLoading();
            new GetCoupon(this, mToken, mDeviceId, mCpId).execute();
        }

        return coupon;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for REQUEST_CODE_SHOP are ignored. All other request codes are taken to come
        // from the share dialog and are passed to it through the share listener.
        switch (requestCode) {

        case REQUEST_CODE_SHOP:
            break;

        default:
            shareToFriendListener.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    /**
     * 初始化此頁面. <br>
     * <ul>
     * <li>宣告及取得物件實體</li>
     * <li>呼叫 API 取得所需的資料</li>
     * <li>設定物件顯示內容</li>
     * <li>設定物件 Listener</li>
     * <ul>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);

        mToken = getToken();
        mDeviceId = getDeviceId_2();

        Intent intent = getIntent();
        Bundle couponCPID = intent.getExtras();
        // The caller passes the coupon ID under the "cpId" extra.
        mCpId = couponCPID.getString("cpId");

        Coupon coupon;

        // ----- 取得頁面物件 -----
        if (mCpId != null) {
            // The views are only bound when an ID is present; without one, no lookup or request is
            // made.
            shopListview = (ListView) findViewById(R.id.couponDetailShopList);
            conditionView = (ListView) findViewById(R.id.showCouponDetail);
            discountContent = (TextView) findViewById(R.id.discountContent);
            startText = (TextView) findViewById(R.id.discountStart);
            endText = (TextView) findViewById(R.id.discountEnd);
            couponIntroduction = (TextView) findViewById(R.id.showCouponIntroduction);
            discountPic = (ImageView) findViewById(R.id.discountCircle);
            useStatusPic = (ImageView) findViewById(R.id.couponStatus);
            introductionLayout = (RelativeLayout) findViewById(R.id.couponIntroductionLayout);
            conditionLayout = (RelativeLayout) findViewById(R.id.couponConditionLayout);
            shareLayout = (RelativeLayout) findViewById(R.id.couponShareLayout);
            shardArea2 = (RelativeLayout) findViewById(R.id.shardArea2);

            // ----- 取得優惠券詳細資料 -----
            coupon = getCouponDetail(mCpId);

            // A null value means the API request is pending, and rendering happens in
            // onProcessCompleted.
            if (coupon != null) {
                _iniCoupon(coupon);
            }
        }
    }

    /**
     * 店家列表的 Listener. <br>
     * 開啟此店家詳細資料頁面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View shopName, int position, long id) {
        // 取得所選的 ShopVo
        ShopVo shopVo = (ShopVo) parent.getItemAtPosition(position);

        // ActPOIInfo receives the chosen shop's ID under the "s_id" key.
        Bundle posMap = new Bundle();
        Intent intent = new Intent();
        posMap.putString("s_id", shopVo.getsId());
        intent.putExtras(posMap);
        intent.setClass(activity, ActPOIInfo.class);
        // The result comes back with REQUEST_CODE_SHOP, which onActivityResult ignores.
        startActivityForResult(intent, REQUEST_CODE_SHOP);
    }

    /**
     * Callback from GetCoupon. Only "GET_COUPON" renders a coupon, and the finally block closes
     * the loading indicator even if rendering throws.
     */
    @Override
    public void onProcessCompleted(String action, Object result) {
        try {
            if (action.equals("GET_COUPON")) {
                // A null result reaches _iniCoupon, which then leaves the page unchanged.
                Coupon coupon = (Coupon) result;
                _iniCoupon(coupon);
            }
        } finally {
            closeLoading();
        }

    }
}
