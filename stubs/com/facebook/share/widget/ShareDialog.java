// Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget): without the Facebook app and
// service here, every share ends in the registered callback's onError.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        if (callback != null) {
            // The error is reported synchronously inside show(), while the SDK reports results
            // later through the callback manager.
            callback.onError(new FacebookException("Facebook sharing is not available"));
        }
    }
}
