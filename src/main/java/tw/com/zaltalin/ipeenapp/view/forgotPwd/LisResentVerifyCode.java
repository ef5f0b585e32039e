/*
 * Click handler on the password setting screen that asks the server, through
 * SendForgotVerifyCodeSMS, to send a new SMS verification code to the number given at
 * construction, using the country code currently selected on that screen.
 */
package tw.com.zaltalin.ipeenapp.view.forgotPwd;

import android.view.View;

import tw.com.zaltalin.ipeenapp.biz.cmd.login.SendForgotVerifyCodeSMS;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

/**
 * 密碼設定頁面：重新發送簡訊驗證碼
 */
public class LisResentVerifyCode extends BaseListener {

	private static final String TAG = "LisResentVerifyCode";
	private ActPasswordSetting activity;
	private String mobileNumber;

	public LisResentVerifyCode(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	@Override
	public void onClick(View v) {
		activity = (ActPasswordSetting) v.getContext();
		// A null number makes the click do nothing, and no loading indicator is shown.
		if (mobileNumber != null) {
			// 發送cmd檢查
			try {
				// The loading indicator goes up before the command is built, and an exception here
				// is only logged.
				activity.showLoading();
				new SendForgotVerifyCodeSMS(activity, 2,
						mobileNumber, activity.getSelectedCountryPhone()).execute("");
			} catch (Exception ex) {
				AppLog.e(TAG, ex.toString());
			}
		}
	}
}
