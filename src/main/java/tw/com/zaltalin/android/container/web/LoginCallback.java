/*
 * Turns the outcome of a native login into a reply for the web page that asked for it. On success
 * the token is first stored as a cookie on every domain the web layer knows, and the user details
 * are then sent back through the JavaScript callback. Any other status sends an error result
 * instead.
 */
package tw.com.zaltalin.android.container.web;

import com.dianping.bridge.BridgeResult;
import com.dianping.bridge.UserInfoResult;
import com.dianping.titans.util.WebCookies;
import com.dianping.titans.js.JsCallback;

import java.net.HttpCookie;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.base.AppInfo;
import tw.com.zaltalin.android.business.account.LoginManager;

public final class LoginCallback implements LoginManager.LoginListener {
    final JsCallback callback;

    LoginCallback(JsCallback jsCallback) {
        this.callback = jsCallback;
    }

    @Override
    public void onLoginResult(String status, String userId, String token, String message) {
        // areEqual compares safely when status is null, so a null status takes the failure branch.
        if (Intrinsics.areEqual(status, "success")) {
            WebCookies.syncCookieToAllDomains(new HttpCookie("token", token));
            UserInfoResult userInfo = new UserInfoResult();
            userInfo.userId = userId;
            userInfo.token = token;
            userInfo.unionId = AppInfo.INSTANCE.getUnionId();
            JsCallback jsCallback = this.callback;
            if (jsCallback != null) {
                jsCallback.successCallback(userInfo);
                return;
            }
            return;
        }
        BridgeResult jsResponse = new BridgeResult();
        // Every non-success reply uses error code -100 and passes the listener's message through
        // unchanged.
        jsResponse.errorCode = -100;
        jsResponse.message = message;
        JsCallback jsCallback2 = this.callback;
        if (jsCallback2 != null) {
            jsCallback2.failCallback(jsResponse);
        }
    }
}
