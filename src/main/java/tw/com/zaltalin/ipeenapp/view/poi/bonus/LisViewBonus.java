/*
 * Click listener for an "other bonus" row that opens the store's bonus page in the in-app web
 * activity. onClick builds the page address from the store id, nests it URL-encoded after a fixed
 * prefix together with the activity's token, and starts ZaltalinInnerWebActivity for result with a
 * title and that URL.
 */
package tw.com.zaltalin.ipeenapp.view.poi.bonus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.BaseListener;
import tw.com.zaltalin.ipeenapp.view.ZaltalinInnerWebActivity;
import tw.com.zaltalin.ipeenapp.vo.poi.BonusDetail;
import tw.com.zaltalin.ipeenapp.vo.poi.Poi;

/**
 * 其他優惠
 * <p/>
 * poi 詳細畫面監聽事件
 */
public class LisViewBonus extends BaseListener {

    private static final String PREFIX = "https://www.foodguide.example/touch/__appLogin.php?token=";
    private static final String MIDDLE = "&next=";
    private static final String SUFFIX = "&in_app=1";
    /**
     * 共用參數
     */
    private Context mContext;
    private BonusDetail mDetail;
    private Poi mPoi;
    private BaseActivity activity;
    private int mRequestCode;

    /**
     * The context must be a BaseActivity, since it is cast here and later used for the token, the
     * resources and starting the activity.
     */
    public LisViewBonus(Context context, BonusDetail detail, Poi poi, int requestCode) {
        mContext = context;
        mDetail = detail;
        mPoi = poi;
        activity = (BaseActivity) mContext;
        mRequestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bud = new Bundle();

        //在 webView 中顯示url
        bud.putString("title", activity.getResources().getString(R.string.poi_bonus_title));
        String nextUrl = "http://www.foodguide.example/touch/bonus.php?id=" + mPoi.getsId() + "&in_app=1";
        String url = "";
        try {
            // A null token becomes an empty string, so the template still yields a complete URL.
            String token = (activity.getToken() == null) ? "" : activity.getToken();
            // expandTemplate replaces ^1 with the token and ^2 with the encoded next URL; encoding
            // keeps that URL's own query characters inside a single parameter value.
            url = TextUtils.expandTemplate(PREFIX + "^1" + MIDDLE + "^2", token, URLEncoder.encode(nextUrl, "utf-8")).toString();
        } catch (UnsupportedEncodingException e) {
            // If the encoding is not supported, url stays empty and the web activity is still
            // started with it.
            AppLog.e("ZaltalinEnvConst", "error", e);
        }
        bud.putString("url", url);
        intent.putExtras(bud);
        intent.setClass(mContext, ZaltalinInnerWebActivity.class);
        activity.startActivityForResult(intent, mRequestCode);

    }
}
