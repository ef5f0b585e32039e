/*
 * Tapping the notification opens ActListCoupon. data is ignored, and the extras bundle is empty.
 */
package tw.com.zaltalin.ipeenapp.broadcast.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tw.com.zaltalin.ipeenapp.view.coupon.list.ActListCoupon;

/**
 * 促銷訊息
 */
public class NotCouponsMessage extends AbstractMsgNotice {

	@SuppressWarnings("unused")
    private static final String TAG = NotCouponsMessage.class.getSimpleName();
	
	public NotCouponsMessage(int type) {
		super(type);
	}

	@Override
	public Intent barMsgHandler(Context context, String data) {
		Intent intent = new Intent();
		// The bundle is empty, so no extras are added.
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		intent.setClass(context, ActListCoupon.class);
		return intent;
	}
}
