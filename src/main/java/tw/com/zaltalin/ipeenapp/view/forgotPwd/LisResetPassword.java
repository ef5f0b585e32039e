/*
 * Validates the new-password form on the password setting screen and, when every check passes,
 * sends ResetPassword with the stored mobile number, the new password, the verification code and
 * the selected country code. The checks run in a fixed order: both password fields filled, then
 * password format, then the two passwords equal, then verification code format. The first failure
 * shows a one-button alert and stops.
 */
package tw.com.zaltalin.ipeenapp.view.forgotPwd;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.login.ResetPassword;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

/**
 * 重設密碼
 */
public class LisResetPassword extends BaseListener {

	private static final String TAG = "LisResetPassword";
	private ActPasswordSetting activity;
	private String mobileNumber;

	public LisResetPassword(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	@Override
	public void onClick(View v) {
		activity = (ActPasswordSetting) v.getContext();
		AlertDialog.Builder build = new AlertDialog.Builder(activity);
		EditText passwordNewEdit = (EditText) activity.findViewById(R.id.passwordNewEdit);
		EditText passwordConfirmEdit = (EditText) activity.findViewById(R.id.passwordConfirmEdit);
		EditText verifyCodeEdit = (EditText) activity.findViewById(R.id.verifyCodeEdit);
		String password1 = null;
		String password2 = null;
		String verifyCode = null;
		// Each field is trimmed, so input made only of spaces counts as empty below.
		if (passwordNewEdit.getText() != null) {
			password1 = passwordNewEdit.getText().toString().trim();
		}
		if (passwordConfirmEdit.getText() != null) {
			password2 = passwordConfirmEdit.getText().toString().trim();
		}
		if (verifyCodeEdit.getText() != null) {
			verifyCode = verifyCodeEdit.getText().toString().trim();
		}
		// Only the two password fields are tested for emptiness here; the verification code goes
		// straight to verifyCodeCheckFormat with whatever was typed, possibly an empty string.
		if (password1 != null && !(password1.equals("")) && password2 != null && !(password2.equals(""))) {
			if (!SystemUtil.passwordCheckFormat(password1)) {
				build.setTitle(2131165821);
				build.setMessage(2131165731); // 密碼格式有誤
				build.setNeutralButton(2131165554, null);
				build.show();
				return;
			} else if (!(password1.equals(password2))) {
				build.setTitle(2131165821);
				build.setMessage(2131165946); // 兩次密碼不相同
				build.setNeutralButton(2131165554, null);
				build.show();
				return;
			} else {
				// 使用者輸入的Verify Code格式有誤
				if (!(SystemUtil.verifyCodeCheckFormat(verifyCode))) {
					build.setTitle(2131165821);
					build.setMessage(2131165733);
					build.setNeutralButton(2131165554, null);
					build.show();
				} else {
					try {
						// 重設密碼送出檢查
						activity.showLoading();
						new ResetPassword(activity, mobileNumber, password1, verifyCode, activity.getSelectedCountryPhone()).execute("");
					} catch (Exception ex) {
						AppLog.e(TAG, ex.toString());
					}
				}
			}
		} else {
			// An empty entry in either password field lands here and uses the same message as the
			// format error.
			build.setTitle(2131165821);
			build.setMessage(2131165731); // 密碼未輸入
			build.setNeutralButton(2131165554, null);
			build.show();
			return;
		}
	}
}
