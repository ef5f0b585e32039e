/*
 * Click handler on the query-way screen that opens the phone-number password lookup, which reports
 * back to the caller under the constructor's request code.
 */
package tw.com.zaltalin.ipeenapp.view.forgotPwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tw.com.zaltalin.ipeenapp.view.BaseListener;

/**
 * 忘記密碼功能別：進入到用電話號碼介面
 */
public class LisQueryPwdByPhone extends BaseListener {

	private static final String TAG = LisQueryPwdByPhone.class.getSimpleName();
	private ActQueryPwdWay activity;
	private int requestCode;

	public LisQueryPwdByPhone(int requestCode) {
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(View v) {
		// The view's context must be ActQueryPwdWay or the cast throws; the bundle added below
		// carries no extras.
		activity = (ActQueryPwdWay) v.getContext();

		Bundle bundle = new Bundle();
		Intent i = new Intent();
		i.putExtras(bundle);
		i.setClass(activity, ActPhoneQuery.class); // 進入手機號碼查詢密碼頁面

		activity.startActivityForResult(i, requestCode);
	}
}
