/*
 * Click handler for the feedback form. It reads the brand and problem spinners and the username
 * field from the activity that owns the clicked view, and joins the two selections into one
 * content string. It then starts one of two feedback commands. When there is a member token it
 * sends DoFeedback. Without a token the trimmed username must pass the e-mail check, and
 * DoAMFeedback is sent with it instead. Both commands also get the app's version name.
 */
package tw.com.zaltalin.ipeenapp.view.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.setting.DoAMFeedback;
import tw.com.zaltalin.ipeenapp.biz.cmd.setting.DoFeedback;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

/**
 * 送出意見回饋：會員以 token 送出，非會員以填寫的 Email 匿名送出
 */
public class LisDoFeedback extends BaseListener {

	private static final String TAG = LisDoFeedback.class.getSimpleName();

	@Override
	public void onClick(View view) {
		BaseActivity activity = (BaseActivity) view.getContext();
		Spinner brand = (Spinner) activity.findViewById(R.id.brand);
		Spinner problem = (Spinner) activity.findViewById(R.id.problem);
		EditText username = (EditText) activity.findViewById(R.id.username);

		// Selections "A" and "B" give the content "A / B". The items are turned into text by
		// string concatenation, so a spinner with no selection contributes "null".
		String content = brand.getSelectedItem() + " / " + problem.getSelectedItem();
		String token = activity.getToken();
		String name = username.getText() == null ? "" : username.getText().toString().trim();

		// Without a login the reply goes to the e-mail given, so it must be one.
		if (token == null && !SystemUtil.emailCheckFormat(name)) {
			new AlertDialog.Builder(activity).setTitle(R.string.warning)
					.setMessage(R.string.alter_dialog_email_format_error)
					.setNeutralButton(R.string.btn_ok, null).show();
			return;
		}
		// The loading indicator is shown only after validation has passed, so a rejected e-mail
		// never leaves it showing.
		activity.showLoading();
		if (token != null) {
			new DoFeedback(activity, token, content, version(activity)).execute("");
		} else {
			new DoAMFeedback(activity, name, content, version(activity)).execute("");
		}
	}

	private static String version(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.e(TAG, "version", e);
			// An unknown package name yields an empty version string, so the feedback is still
			// sent.
			return "";
		}
	}
}
