/*
 * Fetches one page of the user's coupons and stores them in the local database through CouponDao
 * instead of handing them back. generate builds the request. process deletes the stored coupons
 * when it receives page 1, then inserts each coupon of the page. Only the server's total count
 * goes to the context, which must implement OnProcessCompletedListener, so page 1 resets the
 * stored list and later pages add to it.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.coupon;

import android.content.Context;
import android.database.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.Coupon;
import tw.com.zaltalin.ipeenapp.model.dao.CouponDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;

/**
 * 取我的餐券api
 * <p/>
 * 取出餐券並存入db
 *
 */
public class GetMyCoupon extends ApiClient {

    private final String TAG = GetMyCoupon.class.getSimpleName();

    private String token;
    private int status;
    private Double uLat;
    private Double uLng;
    private String deviceId;
    private int page;
    private CouponDao couponDao;
    public final static String API_TYPE = "GET_MY_COUPONS";

    public GetMyCoupon(Context context, String token, int status, Double uLat,
                       Double uLng, String deviceId, int page) {
        super(context);
        this.token = token;
        this.status = status;
        this.uLat = uLat;
        this.uLng = uLng;
        this.deviceId = deviceId;
        this.page = page;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("api", API_TYPE);
        obj.put("token", token);
        obj.put("status", status);
        // Location is sent only when both coordinates are present, as strings from String.valueOf,
        // so 25.03 becomes "25.03". If either coordinate is missing, both are left out.
        if (uLat != null && uLng != null) {
            obj.put("u_lat", String.valueOf(uLat));
            obj.put("u_lng", String.valueOf(uLng));
        }
        obj.put("device_id", deviceId);
        obj.put("page", page);
        return obj;
    }

    @Override
    public void process(JSONObject resultObj) throws JSONException {
        couponDao = new CouponDao(context);
        int total = 0;
        try {
            resultObj.optString("result");
            // A missing or non-numeric "total" yields 0 instead of failing.
            total = resultObj.optInt("total", 0);
            // The delete runs before "coupons" is read. A page-1 response without that key
            // therefore leaves the stored coupons deleted and then throws.
            if (page == 1) {
                //第一頁先清空db
                couponDao.delete();
            }
            Coupon coupons[] = JsonConvertHelper.convertVO(resultObj.getString("coupons"), Coupon[].class);
            if (coupons != null) {
                for (Coupon coupon : coupons) {
                    // 把string轉成enum
                    coupon.convertEnum();
                    // A failed insert is logged and skipped, so the remaining coupons of the page
                    // are still stored.
                    try {
                        couponDao.createCoupon(coupon);
                    } catch (SQLException sqle) {
                        AppLog.e(TAG, "db error" + sqle.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure is logged and rethrown. The listener is then not called, and
            // coupons inserted before the failure stay in the database.
            AppLog.e(TAG, e.getMessage());
            throw e;
        }
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, total);
    }
}
