/*
 * Screen that needs a login. On creation it calls onLoginSuccess at once when a token is stored;
 * otherwise it starts the login screen and later reports onLoginSuccess or onLoginFailed from the
 * result.
 */
package tw.com.zaltalin.ipeenapp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class ZaltalinNeedTokenActivity extends ZaltalinNavigationActivity {

	private static final int REQUEST_CODE_LOGIN = 4000;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the login request is handled here; results for any other request code are not
		// passed on.
		if (requestCode == REQUEST_CODE_LOGIN) {
			if (resultCode == Activity.RESULT_OK) {
				onLoginSuccess();
			} else {
				onLoginFailed();
			}
		}
	}

	protected abstract void onLoginFailed();

	protected abstract void onLoginSuccess();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String token = getTokenWithLogin(REQUEST_CODE_LOGIN);
		if (token != null) {
			// Without a token nothing is called yet, and the outcome arrives through
			// onActivityResult.
			onLoginSuccess();
		}
	}
}
