/*
 * Click listener for a flash-sale row that opens the product detail screen. onClick copies the
 * flashbuy's url and product id into a SearchFbsProdResult, builds the detail URL from them and
 * the activity token, and passes both the URL and the serializable product to ActProductDetail for
 * result.
 */
package tw.com.zaltalin.ipeenapp.view.poi.bonus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tw.com.zaltalin.ipeenapp.model.SearchFbsProdResult;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.BaseListener;
import tw.com.zaltalin.ipeenapp.view.flashBuy.ActProductDetail;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiFlashbuy;

/**
 * 快閃特賣
 *
 * poi 詳細畫面監聽事件
 */
public class LisViewFlashbuy extends BaseListener {
	
	/**
	 * 共用參數
	 */
	private Context mContext;
	private PoiFlashbuy mPoiFlashbuy;
	private BaseActivity activity;
	private int mRequestCode;
	
	/**
	 * The context is cast to BaseActivity, so it must be one.
	 */
	public LisViewFlashbuy(Context context, PoiFlashbuy poiFlashbuy, int requestCode){
		mContext = context;
		mPoiFlashbuy = poiFlashbuy;
		activity = (BaseActivity)mContext;
		mRequestCode = requestCode;
	}
	
	@Override
	public void onClick(View v) {
		
		// A null flashbuy makes the click do nothing, which covers rows built without data.
		if (mPoiFlashbuy!= null) {
			BaseActivity activity = (BaseActivity) mContext;
			
			SearchFbsProdResult product = new SearchFbsProdResult();
			product.setUrl(mPoiFlashbuy.getUrl());
			product.setProductId(mPoiFlashbuy.getProdId());
			String url = SystemUtil.genFbsProductDetailViewUrl(product.getUrl(), product.getProductId(), activity.getToken());
			Bundle bud = new Bundle();
			Intent intent = new Intent();
			bud.putString("url", url);
			bud.putSerializable("product", product);
			intent.putExtras(bud);
			intent.setClass(activity, ActProductDetail.class);
			activity.startActivityForResult(intent, mRequestCode);
		}
		
	}
}
