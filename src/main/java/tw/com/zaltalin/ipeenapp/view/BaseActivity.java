/*
 * Base screen that keeps a search-area id for the whole process, tracks whether the screen is in
 * the foreground, and turns processing errors into a dialog that leads back to MainActivity.
 * onCreate loads the stored search area into the static mSettingCityId, which every subclass
 * shares. When no search area is stored, onCreate restarts the whole app. getTokenWithLogin works
 * with onActivityResult in subclasses: it returns the stored token, or returns null after it
 * launches ActLogin with the caller's request code.
 */
package tw.com.zaltalin.ipeenapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.login.ActLogin;
import tw.com.zaltalin.ipeenapp.view.startup.MainActivity;

public class BaseActivity extends PreBaseActivity {

	static final String TAG = BaseActivity.class.getSimpleName();
	/**
	 * True between onResume and onPause; read through isActivityVisible.
	 */
	private boolean activityVisible;
	/**
	 * Static, so every screen sees the value loaded by the most recent onCreate of any instance.
	 */
	protected static String mSettingCityId;

	protected void backToMainActivity() {

		// Finishing first removes this screen even when MainActivity is not below it. CLEAR_TOP
		// plus SINGLE_TOP then reuses a MainActivity already in the task and drops everything
		// above it.
		this.finish();
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	public void closeApp(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Adds a second launch flag, given as a raw number, alongside NEW_TASK, and marks the
		// launch with the isCloseApp extra.
		intent.addFlags(32768);
		intent.putExtra("isCloseApp", true);
		startActivity(intent);
	}

	public String getTokenWithLogin(int requestCode) {
		String token = getToken();

		// A null token means no account is stored. The caller gets null now and the login outcome
		// later in onActivityResult, with the same requestCode.
		if (token == null) {
			startActivityForResult(new Intent(this, ActLogin.class),
					requestCode);
		}

		return token;
	}

	public boolean isActivityVisible() {
		return activityVisible;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ZaltalinConfigDao config = new ZaltalinConfigDao(this);
		mSettingCityId = config.getSearchArea();
		// restartApp kills the process, so nothing after this runs when no search area is stored.
		if(mSettingCityId == null)
			restartApp(this);
	}

	@Override
	protected void onPause() {
		activityVisible = false;
		super.onPause();
	}

	@Override
	public void onProcessError(String apiAction, int resultId, String message,
			JSONObject failObj) {
		closeLoading();
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(message);

		// Unlike the base version, the button returns to MainActivity instead of restarting. If
		// that throws, closeApp is tried instead.
		dialogBuilder.setNeutralButton(2131165554, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					 backToMainActivity();
				} catch (Exception e) {
					AppLog.e(TAG, "", e);
					closeApp(BaseActivity.this);
				}
			}

		});
		dialogBuilder.show();

	}

	@Override
	protected void onResume() {
		activityVisible = true;
		super.onResume();
	}

}
