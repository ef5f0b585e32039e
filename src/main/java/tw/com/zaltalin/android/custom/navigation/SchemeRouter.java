/*
 * Opens in-app scheme URIs. openUri rewrites http links into the in-app web route. If the user is
 * logged out and the target matches SchemeWhitelist, it registers a LoginResultListener and stops.
 * Otherwise, or later through continueAfterLogin, openAfterLocation wraps a StartActivityAction
 * and hands it to checkLocationThen, which runs it at once or after a location fix.
 */
package tw.com.zaltalin.android.custom.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.util.Iterator;

import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.custom.location.LocationHelper;

/**
 * 用来转跳页面
 *
 */
final class SchemeRouter {

    public static final SchemeRouter instance = new SchemeRouter();

    private SchemeRouter() {}

    private final void checkLocationThen(Context context, Uri uri, Function0<Unit> action) {
        // Location is required only when request_userloct is exactly "1" or "true"; any other
        // value, or none, opens at once.
        if (Intrinsics.areEqual("1", uri.getQueryParameter("request_userloct")) || Intrinsics.areEqual("true", uri.getQueryParameter("request_userloct"))) {
            LocationHelper locationHelper = LocationHelper.Companion.getInstance();
            // With a usable cached location the action runs synchronously. Otherwise it runs from
            // LocationCallback once located, and on failure NetworkErrorHandler shows a toast and
            // the page never opens.
            if (locationHelper.hasValidLocation()) {
                action.invoke();
                return;
            }
            LocationHelper helper = LocationHelper.Companion.getInstance();
            LocationCallback onLocated = new LocationCallback(action);
            Function1 onError = new NetworkErrorHandler(context);
            helper.locate(context, (Function2) onLocated, onError);
        } else {
            action.invoke();
        }
    }

    /**
     * Entry point for LoginResultListener; it skips the whitelist and login check and goes
     * straight to the location step.
     */
    public static final void continueAfterLogin(SchemeRouter schemeRouter, Context context, Uri uri, int flags, int requestCode) {
        schemeRouter.openAfterLocation(context, uri, flags, requestCode);
    }

    private final void openAfterLocation(Context context, Uri uri, int flags, int requestCode) {
        StartActivityAction startAction = new StartActivityAction(uri, context, flags, requestCode);
        checkLocationThen(context, uri, (Function0<Unit>) startAction);
    }

    public final void startActivityWithFlags(Activity activity, Intent intent, Integer flags, int requestCode) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(intent, "intent");

        // -1 leaves the intent's own flags untouched, any other value replaces them, and null ends
        // in throwNpe.
        if (flags == null || flags.intValue() != -1) {
            if (flags == null) {
                Intrinsics.throwNpe();
            }
            intent.setFlags(flags.intValue());
        }
        activity.startActivityForResult(intent, requestCode);

    }

    public final void openUri(Context context, Uri uri, int flags, int requestCode) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Ref.ObjectRef<Uri> uriRef = new Ref.ObjectRef<>();
        uriRef.element = uri;
        String uriStr = uri.toString();
        Intrinsics.checkExpressionValueIsNotNull(uriStr, "uri.toString()");
        if (StringsKt.startsWith(uriStr, "http", false) || StringsKt.startsWith(uri.toString(), "https", false)) {
            String newUriStr = "zaltalin://www.zaltalin.com/web" + "?url=" + Uri.encode(uri.toString());
            //覆盖uri
            uriRef.element = Uri.parse(newUriStr);
        }


        //判斷未登入情況下，是否跳轉
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            boolean shouldLogin = false;
            Iterator<String> it = SchemeWhitelist.instance.getWhitelist().iterator();
            while ( true ) {
                if ( !it.hasNext() ) {
                    break;
                }
                String scheme = it.next();
                String connectUriStr = uriRef.element.getScheme() + "://" + uriRef.element.getHost() + uriRef.element.getPath();
                if ( Intrinsics.areEqual(uriRef.element.getPath(), "/mrn" ) ) {
                    CharSequence queryStr = (CharSequence) uriRef.element.getQuery();
                    if ( queryStr != null && queryStr.length() != 0 ) {
                        connectUriStr = connectUriStr + "?" + uriRef.element.getQuery();
                    }
                }
                if ( Intrinsics.areEqual( connectUriStr, scheme) ) {
                    LoginManager loginManager = LoginManager.INSTANCE;
                    LoginManager.LoginListener loginListener = (LoginManager.LoginListener) (new LoginResultListener(context,  uriRef, flags, requestCode ) );
                    loginManager.addLoginListener(context, loginListener);
                    shouldLogin = true;
                    break;
                }
            }
            // Returning here leaves the open to the login listener; nothing opens unless login
            // succeeds.
            if ( shouldLogin ) {
                return;
            }
        }
        openAfterLocation(context, (Uri)uriRef.element, flags, requestCode);
    }

}
