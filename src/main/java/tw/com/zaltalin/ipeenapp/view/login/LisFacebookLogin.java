/*
 * Starts a Facebook login when clicked. It reuses the active Session or builds and registers a new
 * one, then opens it for reading with the email permission. SessionStatusCallback later fills
 * aaaccessToken and email, which ActGeneralLogin reads back through the getters.
 */
package tw.com.zaltalin.ipeenapp.view.login;

import android.view.View;

import com.facebook.Session;

import java.util.Arrays;

import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

/**
 * 提供 Facebook 登入功能。
 * 
 */
public class LisFacebookLogin extends BaseListener {

	static final String TAG = LisFacebookLogin.class.getSimpleName();
	BaseActivity activity;

	String aaaccessToken;
	String email;

	/**
	 * @return 回傳 accessToken
	 */
	public String getAccessToken() {
		return aaaccessToken;
	}

	/**
	 * @return 回傳 email
	 */
	public String getEmail() {
		return email;
	}


	@Override
	public void onClick(View v) {
		activity = (BaseActivity) v.getContext();

		Session session = Session.getActiveSession();

		// A new session replaces a missing or closed one, so a later click can start a fresh
		// login.
		if (session == null || session.isClosed()) {
			session = new Session.Builder(activity).setApplicationId("YOUR_FACEBOOK_APP_ID").build();
			Session.setActiveSession(session);

		}

		// A session that is already open is not reopened, so a click does nothing.
		if (!session.isOpened() && !session.isClosed()) {

			Session.OpenRequest openRequest = new Session.OpenRequest(activity);
			openRequest.setCallback(new SessionStatusCallback(LisFacebookLogin.this));
			openRequest.setPermissions(Arrays.asList("email"));

			session.openForRead(openRequest);
		}
	}

}
