/*
 * Handles the login button on ActFacebookBind. It reads the username and password fields from the
 * hosting activity and checks them: both must be non-empty, the username must pass the email
 * format check and the password must pass the password format check. If all checks pass it runs
 * BindFacebookUser with the Facebook token; otherwise it shows a generic login error dialog.
 */
package tw.com.zaltalin.ipeenapp.view.login;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.login.BindFacebookUser;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

/**
 * DoFbBindListener
 * 
 * FB 用戶登入後，綁定既有帳號
 * 
 */
public class LisDoFbBind extends BaseListener {

	private static final String TAG = LisDoFbBind.class.getSimpleName();

	public LisDoFbBind(String fbAccessToken) {
		this.fbAccessToken = fbAccessToken;
	}

	/**
	 * A static field, shared by all instances and reassigned from the clicked view on each click.
	 */
	private static ActFacebookBind activity;

	private EditText userName;
	private EditText password;
	private String fbAccessToken;

	@Override
	public void onClick(View view) {// 登入
		// The clicked view's context must be an ActFacebookBind, or this cast throws.
		activity = (ActFacebookBind) view.getContext();

		AlertDialog.Builder alert = new AlertDialog.Builder(activity);

		userName = (EditText) activity.findViewById(R.id.username);
		password = (EditText) activity.findViewById(R.id.password);

		String userNameTxt = (userName.getText() == null) ? "" : userName
				.getText().toString();
		String passwordTxt = (password.getText() == null) ? "" : password
				.getText().toString();

		boolean isAllow = true;

		// The first failed check blocks the request; every failure shows the same message.
		if (userNameTxt == null || userNameTxt.equals("")) {
			isAllow = false;
		} else if (passwordTxt == null || passwordTxt.equals("")) {
			isAllow = false;
		} else if (!SystemUtil.emailCheckFormat(userNameTxt)
				|| !SystemUtil.passwordCheckFormat(passwordTxt)) {
			isAllow = false;
		}

		if (isAllow) {
			try {
				new BindFacebookUser(activity, userNameTxt, passwordTxt,
						fbAccessToken).execute("");
			} catch (Exception e) {
				AppLog.e(TAG, e.toString());
			}
		} else {
			alert.setTitle(R.string.error_status_title);
			alert.setMessage(R.string.error_login_msg);

			alert.setNeutralButton(R.string.btn_determine, null);
			alert.show();
		}
	}

}
