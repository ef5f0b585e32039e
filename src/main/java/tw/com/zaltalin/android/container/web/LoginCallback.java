package tw.com.zaltalin.android.container.web;

import com.dianping.bridge.JsResponse;
import com.dianping.bridge.UserInfo;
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
        if (Intrinsics.areEqual(status, "success")) {
            WebCookies.syncCookieToAllDomains(new HttpCookie("token", token));
            UserInfo userInfo = new UserInfo();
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
        JsResponse jsResponse = new JsResponse();
        jsResponse.code = -100;
        jsResponse.message = message;
        JsCallback jsCallback2 = this.callback;
        if (jsCallback2 != null) {
            jsCallback2.failCallback(jsResponse);
        }
    }
}
