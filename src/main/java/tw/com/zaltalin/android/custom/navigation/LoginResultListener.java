/*
 * Waits for a login outcome and, on success, resumes the navigation that SchemeRouter.openUri held
 * back.
 */
package tw.com.zaltalin.android.custom.navigation;

import android.content.Context;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import tw.com.zaltalin.android.business.account.LoginManager;

/**
 * 用来判断登录结果的返回
 *
 */
public final class LoginResultListener implements LoginManager.LoginListener {

    final Context context;
    /**
     * Holds the same reference that openUri built, so the URI opened after login is whatever
     * element holds at callback time, including the rewritten web route for http links.
     */
    final Ref.ObjectRef<Uri> uriRef;
    final int flags;
    final int requestCode;

    LoginResultListener(Context context, Ref.ObjectRef<Uri> uriRef, int flags, int requestCode ) {
        this.context = context;
        this.uriRef = uriRef;
        this.flags = flags;
        this.requestCode = requestCode;
    }

    @Override
    public void onLoginResult(String status, String userId, String token, String message ) {
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Any status other than exactly "success" ends here, and the pending navigation is
        // dropped.
        if (Intrinsics.areEqual(status, "success")) {
            SchemeRouter.continueAfterLogin( SchemeRouter.instance, context, uriRef.element, flags, requestCode );
        }

    }
}
