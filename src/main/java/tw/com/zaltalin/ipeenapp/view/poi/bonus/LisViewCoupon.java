/*
 * Click listener for a coupon row that picks its destination by the coupon's status. An unreceived
 * coupon opens its get page in the in-app web view with the user's token; any other status opens
 * the coupon detail screen by cpId. Both paths go through startActivityForResult with the request
 * code given at construction.
 */
package tw.com.zaltalin.ipeenapp.view.poi.bonus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.constants.PoiCouponStatus;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.BaseListener;
import tw.com.zaltalin.ipeenapp.view.ZaltalinInnerWebActivity;
import tw.com.zaltalin.ipeenapp.view.coupon.detail.ActCouponDetail;
import tw.com.zaltalin.ipeenapp.vo.poi.Coupon;

/**
 * poi 詳細畫面監聽事件
 */
public class LisViewCoupon extends BaseListener {

    /**
     * 共用參數
     */
    private Context mContext;
    private Coupon mCoupon;
    private BaseActivity activity;
    private int mRequestCode;

    /**
     * The context is cast to BaseActivity once and reused, so it must be one.
     */
    public LisViewCoupon(Context context, Coupon coupon, int requestCode) {
        mContext = context;
        mCoupon = coupon;
        activity = (BaseActivity) mContext;
        mRequestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bud = new Bundle();

        // getStatus must be non-null, since equals is called on it to compare with the NOTRECEIVED
        // status code.
        if (mCoupon.getStatus().equals(PoiCouponStatus.NOTRECEIVED.getStatusCode())) {
            //未領取
            bud.putString("title", activity.getResources().getString(R.string.webview_coupon_title));
            bud.putString("url", ZaltalinInnerWebActivity.composeUrl(activity.getToken(), mCoupon.getGetUrl()));
            intent.putExtras(bud);
            intent.setClass(mContext, ZaltalinInnerWebActivity.class);
        } else {
            bud.putString("cpId", mCoupon.getCpId());
            intent.putExtras(bud);
            intent.setClass(mContext, ActCouponDetail.class);
        }

        activity.startActivityForResult(intent, mRequestCode);
    }
}
