// Stand-in for the Facebook SDK 3 Session (no Facebook sign-in here): opening fails with no signed-in
// user, unless signIn (a test's own call) has set one, whose token the session then opens with.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.model.GraphUser;

import java.util.List;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session activeSession;
    private static String signedInToken;
    static GraphUser signedInUser;

    private SessionState state = SessionState.CREATED;
    private String accessToken;

    /** Sets the user that Facebook login reports as signed in; null signs out. */
    public static void signIn(String accessToken, GraphUser user) {
        signedInToken = accessToken;
        signedInUser = user;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public SessionState getState() { return state; }
    public boolean isOpened() { return state.isOpened(); }
    public boolean isClosed() { return state.isClosed(); }
    public String getAccessToken() { return accessToken; }

    public void openForRead(OpenRequest request) {
        open(request);
    }

    public void openForPublish(OpenRequest request) {
        open(request);
    }

    /**
     * Opens at once with no login screen, unlike the SDK, which starts a Facebook login activity;
     * with no signIn token the state goes straight to CLOSED_LOGIN_FAILED and the callback gets a
     * FacebookException.
     */
    private void open(OpenRequest request) {
        state = SessionState.OPENING;
        Exception error = null;
        if (signedInToken != null) {
            accessToken = signedInToken;
            state = SessionState.OPENED;
        } else {
            state = SessionState.CLOSED_LOGIN_FAILED;
            error = new FacebookException("no signed-in Facebook user");
        }
        if (request.callback != null) request.callback.call(this, state, error);
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Always false, unlike the SDK, which handles its login activity's result here.
        return false;
    }

    public void close() {
        state = SessionState.CLOSED;
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        state = SessionState.CLOSED;
    }

    public static final class Builder {
        public Builder(Context context) {}

        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Session build() {
            return new Session();
        }
    }

    public static final class OpenRequest {
        StatusCallback callback;
        List<String> permissions;

        public OpenRequest(Activity activity) {}

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }
    }
}
