/*
 * Password change screen. onCreate hides the old-password field when "isFirstSet" is true and
 * hands the same flag to LisDoChangePwd on the submit button. The command's reply comes back
 * through onProcessCompleted or onProcessError. Both close the loading indicator before showing a
 * dialog.
 */
package tw.com.zaltalin.ipeenapp.view.member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.UpdatePassword;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

/**
 * 修改密碼：輸入舊密碼與兩次新密碼；"isFirstSet" 為 true 時是第一次設定，不需舊密碼
 */
public class ActChangePwd extends BaseActivity implements OnProcessCompletedListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_change_pwd);
		boolean isFirstSet = getIntent().getBooleanExtra("isFirstSet", false);
		findViewById(R.id.content_form_et_old_pwd).setVisibility(isFirstSet ? View.GONE : View.VISIBLE);
		findViewById(R.id.change_pwd_submit).setOnClickListener(new LisDoChangePwd(isFirstSet));
	}

	@Override
	public void onProcessCompleted(String api, Object rsp) {
		closeLoading();
		if (UpdatePassword.API_TYPE.equals(api)) {
			// Only a response equal to Boolean.TRUE counts as done. Null or any other object shows
			// the failure message, and closing that dialog keeps the screen open for another try.
			final boolean done = Boolean.TRUE.equals(rsp);
			new AlertDialog.Builder(this).setMessage(done ? R.string.change_pwd_done : R.string.change_pwd_failed)
					.setNeutralButton(R.string.close_hint, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (done) {
								setResult(RESULT_OK);
								finish();
							}
						}
					}).show();
		}
	}

	@Override
	public void onProcessError(String api, int errorCode, String errorMsg, JSONObject json) {
		closeLoading();
		// An empty server message falls back to the generic failure text.
		new AlertDialog.Builder(this).setMessage(SystemUtil.isEmpty(errorMsg) ? getString(R.string.change_pwd_failed) : errorMsg)
				.setNeutralButton(R.string.close_hint, null).show();
	}
}
