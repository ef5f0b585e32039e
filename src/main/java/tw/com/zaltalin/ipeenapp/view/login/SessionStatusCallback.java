package tw.com.zaltalin.ipeenapp.view.login;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import tw.com.zaltalin.ipeenapp.MinevelTracker;
import tw.com.zaltalin.ipeenapp.biz.cmd.login.DoFacebookLogin;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

/**
 * Facebook 授權登入 Callback
 * 
 */
class SessionStatusCallback implements Session.StatusCallback {

	/**
	 * Copies the Facebook token and email into the listener, then starts DoFacebookLogin.
	 */
	final LisFacebookLogin loginListener;
	
	SessionStatusCallback(LisFacebookLogin loginListener) {
		this.loginListener = loginListener;
	}
	
	/**
	 * Called when the state of a session changes.
	 * 
	 * @param session
	 *            the session who's state has changed.
	 * @param state
	 *            the state that the session has changed to.
	 * @param exception
	 *            if there is an error associated with the session state change
	 *            this will be set, otherwise null.
	 */
	public void call(Session session, SessionState state, Exception exception) {

		// Only opened states are acted on. Other states and any exception are ignored.
		if (session != null && state.isOpened()) {
			loginListener.aaaccessToken = session.getAccessToken();
			// A null or empty token stops the flow before the /me request.
			if (loginListener.aaaccessToken != null
					&& !loginListener.aaaccessToken.equals("")) {
				Request.executeMeRequestAsync(session,
						new Request.GraphUserCallback() {
							/**
							 * The callback that will be called when the request
							 * has completed.
							 * 
							 * @param user
							 *            the user returned by the request
							 * @param response
							 *            the response for the request
							 */
							public void onCompleted(GraphUser user,
									Response response) {
								Session session = Session.getActiveSession();
								// The session is closed and its token cleared as soon as /me
								// returns. DoFacebookLogin uses the copy saved in aaaccessToken.
								session.closeAndClearTokenInformation();
								response.getGraphObject();
								if (user != null) {
									// Without an email, login is still sent, but loading is not
									// shown and email keeps its earlier value.
									if (user.getProperty("email") != null) {
										loginListener.activity.showLoading();
										loginListener.email = (String) user
												.getProperty("email");
										MinevelTracker appieTracker = MinevelTracker.getInstance();
										appieTracker.trackLoginEmail(loginListener.email);
										appieTracker.trackLoginByFacebook(user.getId());
									}
									// A null user sends no login request.
									try {
										new DoFacebookLogin(
												loginListener.activity,
												loginListener.aaaccessToken)
												.execute("");
									} catch (Exception e) {
										AppLog.e(
												LisFacebookLogin.TAG,
												e.toString());
									}
								}
							}
						});
			}
		}
	}
}
