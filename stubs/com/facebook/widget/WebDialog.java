// Stand-in for the Facebook SDK 3 WebDialog: no Facebook here, so a feed post never goes out and
// showing the dialog reports that to its listener.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private OnCompleteListener listener;

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onComplete(null, new FacebookException("Facebook is not available"));
        }
    }

    public static class FeedDialogBuilder {
        /**
         * Context, session and parameters are ignored, and the built WebDialog is not an Android
         * Dialog and opens no window.
         */
        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
        }

        public WebDialog build() {
            return new WebDialog();
        }
    }
}
