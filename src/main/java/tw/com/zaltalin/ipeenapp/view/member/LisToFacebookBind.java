/*
 * Links a Facebook account on click, acting only when isToBind is false. It reuses the active
 * Facebook Session or builds a new one when none exists or the current one is closed, then opens
 * it for read with the email permission. When the callback reports an opened state with a
 * non-empty access token, it shows the loading view and runs BindFacebook with the app token, that
 * access token and the device id. A session that is already open gets no open request, so no bind
 * starts from that click.
 */
package tw.com.zaltalin.ipeenapp.view.member;

import android.view.View;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Arrays;

import tw.com.zaltalin.ipeenapp.biz.cmd.member.BindFacebook;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

public class LisToFacebookBind extends BaseListener {
    private static final String TAG = LisToFacebookBind.class.getSimpleName();

    private boolean isToBind = false;
    String accessToken;
    ActAccountSetting activity;

    public LisToFacebookBind(boolean isToBind) {
        this.isToBind = isToBind;
    }

    @Override
    public void onClick(View v) {
        // Kept in a field so the session callback, which runs later, can reach the activity.
        activity = ((ActAccountSetting) v.getContext());
        if (!isToBind) {
            String FACEBOOK_APPID = "YOUR_FACEBOOK_APP_ID";
            Session session = Session.getActiveSession();
            // A closed session cannot be opened again, so it is replaced with a fresh one made
            // active.
            if (session == null || session.isClosed()) {
                session = new Session.Builder(activity).setApplicationId(
                        FACEBOOK_APPID).build();
                Session.setActiveSession(session);
            }
            if (!session.isOpened() && !session.isClosed()) {
                Session.OpenRequest openReq = new Session.OpenRequest(activity)
                        .setCallback(new Session.StatusCallback() {

                            @Override
                            public void call(Session session,
                                             SessionState state, Exception exception) {
                                accessToken = session.getAccessToken();
                                // The callback can fire for several states; only an opened state
                                // with a usable token starts the bind.
                                if (state.isOpened()
                                        && accessToken != null
                                        && !accessToken.equals("")) {
                                    activity.showLoading();
                                    new BindFacebook(activity,
                                            activity.getToken(), accessToken,
                                            activity.getDeviceId_2())
                                            .execute("");
                                }
                            }
                        });
                openReq.setPermissions(Arrays.asList("email"));
                session.openForRead(openReq);
            }
        }
    }
}
