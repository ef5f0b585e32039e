/*
 * Click listener for nickname confirmation: it reads the nickname field from the clicked view's
 * ActBaseInfoSetting, shows an error dialog if the text is blank or only whitespace, and otherwise
 * shows loading and runs CheckValidNick.
 */
package tw.com.zaltalin.ipeenapp.view.register;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.register.CheckValidNick;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

public class LisConfirmRegister extends BaseListener {
	private static final String TAG = "LisConfirmRegister";

	/**
	 * Static fields are shared by every instance and keep the last clicked activity and nickname
	 * between clicks.
	 */
	private static ActBaseInfoSetting activity;
	private static String nickNameStr;

	@Override
	public void onClick(View btn) {

		// The clicked view's context must be an ActBaseInfoSetting, or this cast throws
		// ClassCastException.
		activity = (ActBaseInfoSetting) btn.getContext();
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);

		EditText nickNameInput = (EditText) activity
				.findViewById(R.id.nicknameInput);
		nickNameStr = (nickNameInput.getText() == null) ? "" : nickNameInput
				.getText().toString();

		// 暱稱驗證
		if (nickNameStr == null || nickNameStr.trim().equals("")) {
			alert.setTitle(R.string.dialog_title_error);
			alert.setMessage(R.string.msg_nick_empty);
			alert.setNeutralButton(R.string.dialog_btn_ok, null);
			alert.show();

			return;
		}

		if (nickNameStr == null || nickNameStr.trim().equals("")) {
			return;
		}

		try {
			activity.showLoading();
			new CheckValidNick(activity, nickNameStr)
					.execute(new String[] { "" });
		} catch (Exception e) {
			// Exceptions from starting the command are only logged.
			AppLog.e(TAG, e.toString());
		}
	}
}
