/*
 * Waits for a Facebook session to reach an open state and then shows a feed dialog prefilled with
 * the stored link and picture. When the user finishes or dismisses the dialog, the active session
 * is closed and its token cleared. An alert then reports success only if the result bundle carries
 * a post id. The link, photo and host activity are fixed at construction and read only inside the
 * callback.
 */
package tw.com.zaltalin.ipeenapp.biz;

import android.app.AlertDialog;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.FeedDialogBuilder;
import com.facebook.widget.WebDialog.OnCompleteListener;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

class SessionStatusCallback implements Session.StatusCallback {
    private String link = null;
    private String photo = null;
    final BaseActivity activity;

    public SessionStatusCallback(String strLink, String strPhoto, BaseActivity opener) {

        activity = opener;
        link = strLink;
        photo = strPhoto;

    }

    @Override
    public void call(final Session session, SessionState state, Exception exception) {
        // Callbacks for any state that is not opened do nothing, so no dialog appears and the
        // exception argument is not looked at.
        if (state.isOpened()) {
            Bundle params = new Bundle();
            params.putString("link", link);
            params.putString("picture", photo);

            WebDialog feedDialog = (new FeedDialogBuilder(activity, session, params)).build();

            feedDialog.setOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(Bundle values, FacebookException error) {
                    // Runs before the result is checked, so the token is dropped on success and
                    // failure alike and the next share has to open a new session.
                    Session.getActiveSession().closeAndClearTokenInformation();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    // A dismissed dialog or one ending in error gives null values or no post_id,
                    // and both fall to the failure alert.
                    if (values != null && values.getString("post_id") != null) {
                        builder.setMessage(R.string.app_success);
                        builder.setNeutralButton(R.string.dialog_ok, null);
                        builder.show();
                    } else {
                        builder.setTitle(R.string.dialog_fb_failed_title);
                        builder.setMessage(R.string.dialog_fb_failed);
                        builder.setNeutralButton(R.string.dialog_ok, null);
                        builder.show();
                    }
                }
            });

            feedDialog.show();
        }
    }
}
