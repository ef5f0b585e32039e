/*
 * Click handler on the query-way screen that opens the email-based password lookup and expects a
 * result back under the request code given to the constructor.
 */
package tw.com.zaltalin.ipeenapp.view.forgotPwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tw.com.zaltalin.ipeenapp.view.BaseListener;

/**
 * 忘記密碼功能別：進入到用Email介面
 */
public class LisQueryPwdByEmail extends BaseListener {

	private static final String TAG = LisQueryPwdByEmail.class.getSimpleName();
	private static ActQueryPwdWay activity;
	private int requestCode;

	public LisQueryPwdByEmail(int requestCode) {
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(View v) {
		// The cast requires the clicked view to live in ActQueryPwdWay; the reference is kept in a
		// static field shared by every instance of this listener.
		activity = (ActQueryPwdWay) v.getContext();

		Bundle bundle = new Bundle();
		Intent i = new Intent();
		i.putExtras(bundle);
		i.setClass(activity, ActEmailQuery.class); // 進入Email帳號查詢密碼頁面

		activity.startActivityForResult(i, requestCode);
	}
}
