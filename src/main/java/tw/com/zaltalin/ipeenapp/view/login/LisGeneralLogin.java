/*
 * Click handler for the general login form. It reads the account from the activity's idInput field
 * and the password field, and rejects empty input with an alert. Otherwise it starts
 * DoGeneralLogin. The account is trimmed but the password is not, so spaces around a password are
 * sent as typed.
 */
package tw.com.zaltalin.ipeenapp.view.login;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.login.DoGeneralLogin;
import tw.com.zaltalin.ipeenapp.model.constants.LoginWay;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

/**
 * 一般登入：以手機號碼或 Email 及密碼登入
 */
public class LisGeneralLogin extends BaseListener {

	private static final String TAG = LisGeneralLogin.class.getSimpleName();

	@Override
	public void onClick(View view) {
		// The view's context must be an ActGeneralLogin.
		ActGeneralLogin activity = (ActGeneralLogin) view.getContext();

		String account = activity.idInput.getText() == null ? "" : activity.idInput.getText().toString().trim();
		EditText passwordInput = (EditText) activity.findViewById(R.id.password);
		String password = passwordInput.getText() == null ? "" : passwordInput.getText().toString();

		// Both fields are needed; an empty one gets the login error without a request.
		if (SystemUtil.isEmpty(account) || SystemUtil.isEmpty(password)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			alert.setTitle(R.string.error_status_title);
			alert.setMessage(R.string.error_login_msg);
			alert.setNeutralButton(R.string.btn_determine, null);
			alert.show();
			return;
		}

		// An account that passes the e-mail format check logs in as EMAIL. Anything else, such as
		// digits only, is sent as a cellphone number together with the selected country code.
		LoginWay loginWay = SystemUtil.emailCheckFormat(account) ? LoginWay.EMAIL : LoginWay.CELLPHONE;
		try {
			activity.showLoading();
			new DoGeneralLogin(activity, account, password, loginWay,
					activity.getSelectedCountryPhone()).execute("");
		} catch (Exception e) {
			AppLog.e(TAG, e.toString());
		}
	}
}
