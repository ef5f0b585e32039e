/*
 * Click handler that opens the feedback screen from whatever activity hosts the clicked view, and
 * asks for a result back under the request code fixed at construction.
 */
package tw.com.zaltalin.ipeenapp.view.forgotPwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

/**
 * 進入回饋資訊頁面
 */
public class LisFeedBack extends BaseListener {

	private static final String TAG = LisFeedBack.class.getSimpleName();
	private int requestCode;

	public LisFeedBack(int requestCode) {
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(View v) {
		// The cast requires the view's context to be a BaseActivity; any other context throws
		// ClassCastException.
		BaseActivity activity = (BaseActivity) v.getContext();

		Bundle bundle = new Bundle();
		Intent i = new Intent();
		i.putExtras(bundle);
		i.setClass(activity, ActFeedback.class);

		activity.startActivityForResult(i, requestCode);
	}
}
