/*
 * Shows flash-buy products as pins on a map, filtered by area, category and sort menus, and opens
 * either one product's details or a list of the products that share a pin. Each menu listener
 * writes the chosen values into both the query condition and the menu status object, then restarts
 * the query at page 1. Results arrive in onProcessCompleted, which updates the labels and
 * recentres the map once layout has settled. An empty result rolls the menu and condition back to
 * the last state that returned products and queries again, unless the area and district already
 * match that state or no such state exists. Leaving by back or the switch menu item hands both
 * objects back to the caller as the activity result.
 */
package tw.com.zaltalin.ipeenapp.view.flashBuy.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.FlashbuyMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.SearchFbsProdResult;
import tw.com.zaltalin.ipeenapp.model.SearchFbsProdResult.ClosestShop;
import tw.com.zaltalin.ipeenapp.model.constants.DisplayImageOptionsType;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.SearchFBSPOIMapActivity;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu.OnMenuSelectedListener;
import tw.com.zaltalin.ipeenapp.view.flashBuy.ActProductDetail;
import tw.com.zaltalin.ipeenapp.view.flashBuy.MenuView;
import tw.com.zaltalin.ipeenapp.view.flashBuy.MenuView.MenuStatusVo;
import tw.com.zaltalin.ipeenapp.vo.FlashbuyConditionVO;
import tw.com.zaltalin.ipeenapp.vo.LatLngVo;

public class ActMapPbsProduct extends SearchFBSPOIMapActivity<SearchFbsProdResult> implements OnProcessCompletedListener {

    /**
     * Alias for this instance, used inside the anonymous listeners below.
     */
    final ActMapPbsProduct activity = ActMapPbsProduct.this;
    // 條件
    FlashbuyConditionVO mConditionVo;
    // 條件選單
    MenuView mMenu;
    /**
     * Copy of the menu state from the most recent query that returned at least one product. It
     * stays null until such a query arrives, and _showDataNotFoundView rolls back to it.
     */
    private MenuView.MenuStatusVo mLastQNotEmptyMenuStatusVo;
    /**
     * Current menu state, read from the launching intent and updated by every menu listener. It is
     * returned to the caller together with mConditionVo.
     */
    MenuView.MenuStatusVo mMenuStatusVo;
    /**
     * Request code passed to startActivityForResult when a single product's detail screen is
     * opened.
     */
    private final int REQUEST_CODE_DETAIL = 1;
    // true while the info window is redrawn after its image has loaded.
    boolean mIsRefreshing;
    // the last inflated single-product info window.
    View mInfoWindow;

    /**
     * Runs the product queries and keeps the total count. This activity implements
     * OnProcessCompletedListener and handles the "flashBuy/getProductList" action from it.
     */
    private final FlashbuyMgr fbsMgr = new FlashbuyMgr();

    /**
     * 初始化其它功能選單參數及其事件
     */
    private void _iniMenuAndRegistEvent() {

        // 取得功能選單物件
        mMenu = (MenuView) findViewById(R.id.uc_menu);
        // 設定選單目前設定值
        mMenu.setCurrentSelectStatus(mMenuStatusVo);

        // 行政區選單事件
        mMenu.setBizMenuOnItemClickListener(new OnMenuSelectedListener() {
            @Override
            public void onSelected(Context context, Object selectOption) {
                // A null area selection changes nothing and starts no search.
                if (selectOption == null) {
                    return;
                }
                JSONObject opt = (JSONObject) selectOption;
                // optString returns "" and optInt returns 0 for a missing key, so an absent field
                // clears the old condition value instead of keeping it.
                String areaId = opt.optString("cities");
                int bizDistirct = opt.optInt("districtId");
                String countryId = opt.optString("country");
                mConditionVo.setCities(areaId);
                mConditionVo.setDistrict(bizDistirct);
                mConditionVo.setCountry(countryId);
                // The same values go into the status object so the menu can be restored later and
                // the state handed back to the caller.
                mMenuStatusVo.setAreaId(areaId);
                mMenuStatusVo.setBizDistirctId(bizDistirct);
                mMenuStatusVo.setAreaDisplay(mMenu.getAreaDisplay());
                mMenuStatusVo.setCountryId(countryId);
                renewSearch();
            }
        });

        // 分類選單事件
        mMenu.setCateMenuOnItemClickListener(new OnMenuSelectedListener() {
            @Override
            public void onSelected(Context context, Object selectOption) {
                // Unlike the area menu, a null category selection resets channel and category to 0
                // and still searches.
                int channelId = 0;
                int cateId = 0;
                if (selectOption != null) {
                    JSONObject opt = (JSONObject) selectOption;
                    channelId = opt.optInt("channelId");
                    cateId = opt.optInt("cateId");
                }
                mConditionVo.setChannelId(channelId);
                mConditionVo.setMasterCate(cateId);
                // 寫回狀態物件
                mMenuStatusVo.setChannelId(channelId);
                mMenuStatusVo.setMasterId(cateId);
                mMenuStatusVo.setCateDisplay(mMenu.getCateDisplay());
                renewSearch();
            }
        });

        // 排序功能事件
        mMenu.setSortMenuOnItemClickListener(new OnMenuSelectedListener() {
            @Override
            public void onSelected(Context context, Object selectOption) {
                // A null sort selection keeps the previous sort but still runs a new search.
                if (selectOption != null) {
                    String opt = (String) selectOption;
                    mConditionVo.setSort(opt);
                    mMenuStatusVo.setSort(opt);
                    mMenuStatusVo.setSortDisplay(mMenu.getSortDisplay());
                }
                renewSearch();
            }
        });
    }

    /**
     * Packs the current status and condition into the result intent, sets RESULT_OK and finishes.
     * It is used by both onBackPressed and the switch menu item.
     */
    private void _setActivityResult() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("menuStatusVo", mMenuStatusVo);
        bundle.putSerializable("condition", mConditionVo);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 儲存無資料時的錯誤訊息處理
     */
    private void _showDataNotFoundView() {

        // The same message is shown as an alert in both branches below.
        String notFoundMsg = activity.getResources().getString(R.string.search_notfound_msg_std);
        // 儲存無資料時的錯誤訊息處理
        if (mLastQNotEmptyMenuStatusVo != null
            && !(mMenuStatusVo.getAreaId().equals(mLastQNotEmptyMenuStatusVo.getAreaId())
                 && mMenuStatusVo.getBizDistirctId() == mLastQNotEmptyMenuStatusVo.getBizDistirctId())) {
            // 將狀態還原至上一次搜尋成功的選單狀態
            mMenuStatusVo = mLastQNotEmptyMenuStatusVo;
            // The restored state is pushed back into the menu UI before the condition is rebuilt
            // from it.
            mMenu.setCurrentSelectStatus(mMenuStatusVo);

            mConditionVo.setCities(mLastQNotEmptyMenuStatusVo.getAreaId());
            mConditionVo.setDistrict(mLastQNotEmptyMenuStatusVo.getBizDistirctId());
            mConditionVo.setSort(mLastQNotEmptyMenuStatusVo.getSort());
            mConditionVo.setCountry(mLastQNotEmptyMenuStatusVo.getCountryId());
            mConditionVo.setChannelId(mLastQNotEmptyMenuStatusVo.getChannelId());
            mConditionVo.setMasterCate(mLastQNotEmptyMenuStatusVo.getMasterId());

            // 重取資料
            renewSearch();
        } else {
            findViewById(R.id.flashbuy_not_found).setVisibility(View.VISIBLE);
        }

        // Shown for an empty result whether or not a rollback search was started.
        ZaltalinUIHelper.showAlertDialog(activity, notFoundMsg);
    }

    /**
     * Starts over at page 1 and passes true as the last query argument. search() keeps the current
     * page and passes false.
     */
    final void renewSearch() {
        mMapPage = 1;
        showLoading();
        fbsMgr.queryProductList(activity, mConditionVo, super.getToken(), this.getDeviceId_2(), mMapPage, true);
    }

    @Override
    public void finish() {
        super.finish();
        System.gc();
    }

    @Override
    protected InfoWindowAdapter getGmapInfoWindowAdapter(final Map<String, List<SearchFbsProdResult>> data) {

        // Builds each marker's window from the products that data maps to that marker's id.
        return new GoogleMap.InfoWindowAdapter() {
            // Supplies the whole info window, frame included
            @Override
            public View getInfoWindow(final Marker marker) {

                View v = null;
                // The map draws an info window as a static image, so a photo that loads later only
                // appears after showInfoWindow is called again. During that redraw the cached
                // view, which already holds the photo, is returned instead of inflating a fresh
                // one.
                if (mIsRefreshing) {
                    v = mInfoWindow;
                } else {
                    List<SearchFbsProdResult> l = data.get(marker.getId());
                    // More than one product at this marker gives the generic multiple-pin layout,
                    // with no product data bound to it.
                    if (l.size() > 1) {
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        v = inflater.inflate(R.layout.pin_view_multiple, null);
                    } else {
                        LayoutInflater inflater = LayoutInflater.from(ActMapPbsProduct.this);
                        v = inflater.inflate(R.layout.pin_view, null);
                        // Cached so the redraw after the image loads can return this same view.
                        mInfoWindow = v;
                        ImageView mImage = (ImageView) v.findViewById(R.id.image);
                        TextView title = (TextView) v.findViewById(R.id.title);
                        TextView discount = (TextView) v.findViewById(R.id.discount);
                        TextView price = (TextView) v.findViewById(R.id.price);
                        TextView originalCost = (TextView) v.findViewById(R.id.original_cost);
                        TextPaint tp = originalCost.getPaint();
                        // setFlags replaces every paint flag with strike-through, so antialiasing
                        // is turned back on afterwards.
                        tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tp.setAntiAlias(true);
                        TextView shopName = (TextView) v.findViewById(R.id.shop_name);
                        TextView multiple = (TextView) v.findViewById(R.id.multiple);
                        TextView shopLoc = (TextView) v.findViewById(R.id.shop_location);

                        SearchFbsProdResult product = l.get(0);
                        title.setText(product.getName());
                        Resources res = activity.getResources();
                        discount.setText(res.getString(R.string.flashbuy_product_discount, product.getPriceOff()));
                        price.setText(res.getString(R.string.flashbuy_product_price, product.getPrice()));
                        originalCost.setText(res.getString(R.string.flashbuy_product_origin_cost, product.getFaceValue()));
                        ClosestShop shop = product.getShop();
                        shopName.setText(shop.getName());
                        // Multi-shop products show the extra label, so the shop name is capped at
                        // 8 ems instead of 15 to leave room for it.
                        if (product.isMultiShop()) {
                            multiple.setVisibility(View.VISIBLE);
                            shopName.setMaxEms(8);
                        } else {
                            multiple.setVisibility(View.GONE);
                            shopName.setMaxEms(15);
                        }
                        shopLoc.setText(shop.getAddress());

                        // Loads the photo asynchronously; when it completes, the marker's window
                        // is redrawn.
                        SystemUtil.newImageLoader(activity).load(product.getPhoto(), mImage, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The flag is cleared right after the call, so only the redraw
                                // triggered here reuses the cached view.
                                mIsRefreshing = true;
                                marker.showInfoWindow();
                                mIsRefreshing = false;
                            }

                        }, DisplayImageOptionsType.Flashbuy);

                        v = mInfoWindow;
                    }

                }
                return v;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Not used, getInfoWindow supplies the whole window.
                return null;
            }
        };
    }

    @Override
    protected LatLngVo getItemLatLng(int position) {
        ClosestShop shop = getItem(position).getShop();
        // A product without a shop is placed at (0, 0).
        return shop == null ? new LatLngVo(0, 0) : new LatLngVo(shop.getLat(), shop.getLng());
    }

    @Override
    protected LatLngVo getLatLng(List<SearchFbsProdResult> data, int position) {
        // Same rule as getItemLatLng, but applied to the given list rather than the activity's own
        // items.
        ClosestShop shop = data.get(position).getShop();
        return shop == null ? new LatLngVo(0, 0) : new LatLngVo(shop.getLat(), shop.getLng());
    }

    @Override
    public void onBackPressed() {
        // 如果有選單開出則關閉選單
        if (mMenu.isPickerClicked()) {
            mMenu.closeAll();
        } else {
            _setActivityResult();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and map view are set before the base class's onCreate runs.
        setContentView(R.layout.ds_act_posmap);
        setMapView((MapView) findViewById(R.id.map_view));
        super.onCreate(savedInstanceState);

        mTotalLabel = (TextView) findViewById(R.id.totalCount_label);
        mIndicatorLabel = (TextView) findViewById(R.id.indicator_label);

        mCurrentLocationLabel = (TextView) findViewById(R.id.current_location);
        // Both extras must be present; getExtras() returning null would throw here.
        mConditionVo = (FlashbuyConditionVO) getIntent().getExtras().getSerializable("condition");
        mMenuStatusVo = (MenuStatusVo) getIntent().getExtras().getSerializable("menuStatusVo");

        /**
         * 搜尋的總Pin數量
         */
        mTotalPOICount = fbsMgr.getTotalCount();

        /**
         * 功能選單初始化
         */
        _iniMenuAndRegistEvent();

        setMIndicatorRawText(getResources().getString(R.string.flashbuy_indicator));
        setMTotalLabelTxt(getResources().getString(R.string.flashbuy_totalcount));
    }

    @Override
    protected void onGMapInfoWindowClick(List<SearchFbsProdResult> data) {
        // Several products at one pin open the list screen. The list is wrapped as the only
        // element of an ArrayList so it fits putParcelableArrayList, and ActProductList unwraps it
        // with get(0).
        if (data.size() > 1) {
            Intent intent = new Intent(activity, ActProductList.class);
            Bundle bundle = new Bundle();
            ArrayList products = new ArrayList();
            products.add(data);
            bundle.putParcelableArrayList("list", products);
            bundle.putSerializable("condition", mConditionVo);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // A single product opens its detail screen and expects a result.
            SearchFbsProdResult item = data.get(0);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("product", item);
            intent.putExtras(bundle);

            // 轉入商品明細
            intent.setClass(this, ActProductDetail.class);
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rtnResult = false;
        switch (item.getItemId()) {
            // The switch-view item returns the current state to the caller, the same way back
            // does.
            case R.id.mb_item_switch_type_2:
                _setActivityResult();
                rtnResult = true;
                break;
            default:
                rtnResult = super.onOptionsItemSelected(item);
        }
        return rtnResult;
    }

    @Override
    public void onProcessCompleted(String action, Object result) {
        try {
            // Other actions are ignored; the finally block still closes the loading indicator.
            if (!action.equals("flashBuy/getProductList")) {
                return;
            }
            findViewById(R.id.flashbuy_not_found).setVisibility(View.GONE);

            // The raw result is mapped together with the current page.
            mPOIList = fbsMgr.mapQueryDataBack((List<SearchFbsProdResult>) result, mMapPage);

            mTotalPOICount = fbsMgr.getTotalCount();

            // Each field is copied into a new object, so later edits to mMenuStatusVo do not
            // change the snapshot. The area and category display texts come from the menu, while
            // the sort display text comes from the status object.
            if (mPOIList.size() != 0) {
                // 並將現在選單狀態存起來，以便"還原"之後能回復
                mLastQNotEmptyMenuStatusVo = new MenuStatusVo();
                mLastQNotEmptyMenuStatusVo.setAreaDisplay(mMenu.getAreaDisplay());
                mLastQNotEmptyMenuStatusVo.setAreaId(mMenuStatusVo.getAreaId());
                mLastQNotEmptyMenuStatusVo.setBizDistirctId(mMenuStatusVo.getBizDistirctId());
                mLastQNotEmptyMenuStatusVo.setSort(mMenuStatusVo.getSort());
                mLastQNotEmptyMenuStatusVo.setSortDisplay(mMenuStatusVo.getSortDisplay());
                mLastQNotEmptyMenuStatusVo.setCountryId(mMenuStatusVo.getCountryId());
                mLastQNotEmptyMenuStatusVo.setChannelId(mMenuStatusVo.getChannelId());
                mLastQNotEmptyMenuStatusVo.setMasterId(mMenuStatusVo.getMasterId());
                mLastQNotEmptyMenuStatusVo.setCateDisplay(mMenu.getCateDisplay());

                findViewById(R.id.flashbuy_not_found).setVisibility(View.INVISIBLE);

                setIndicatorLabel(mTotalPOICount, mPOIList.size());

                // 使畫面lay完才進行地圖中心點位置移動
                mMenu.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        if (android.os.Build.VERSION.SDK_INT < 16) {
                            mMenu.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            mMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // 移動地圖中心點位置
                        resetMap();
                    }
                });
            } else {
                _showDataNotFoundView();
            }
        } finally {
            // Runs even on an early return or an exception, so the loading indicator is always
            // dismissed.
            closeLoading();
        }
    }

    @Override
    protected void search() {
        // Queries the page currently held in mMapPage, without resetting it to 1.
        this.showLoading();
        fbsMgr.queryProductList(activity, mConditionVo, super.getToken(), this.getDeviceId_2(), mMapPage, false);
    }

}
