/*
 * Answers JavaScript bridge requests from web pages with the app's account and location data.
 * Login, logout, user info and location are read from the shared login manager, app info and
 * location helper. Each reply goes through the JsCallback passed to that call. Login also
 * registers a LoginCallback that is tied to the page's callback. The other bridge actions have
 * empty bodies, so their callbacks are never invoked.
 */
package tw.com.zaltalin.android.container.web;

import android.content.Context;

import com.dianping.bridge.BridgeResult;
import com.dianping.bridge.UserInfoResult;
import com.dianping.bridge.args.BindArgs;
import com.dianping.bridge.args.ChooseImageArgs;
import com.dianping.bridge.args.DownloadImageArgs;
import com.dianping.bridge.args.GetFingerprintArgs;
import com.dianping.bridge.args.PayArgs;
import com.dianping.bridge.args.PlayVoiceArgs;
import com.dianping.bridge.args.PreviewImageArgs;
import com.dianping.bridge.args.ShareArgs;
import com.dianping.bridge.args.UploadPhotoArgs;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.JsResult;
import com.dianping.titansadapter.DefaultTitansAdapter;

import org.json.JSONObject;

import tw.com.zaltalin.android.base.AppInfo;
import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.custom.location.LocationHelper;

public final class WebJsHandler extends DefaultTitansAdapter {
    /**
     * This is the context passed to the login manager when a login listener is registered.
     */
    private final Context context;

    @Override
    public void getCityInfo(JsCallback<Object> jsCallback) {
    }

    @Override
    public void playVoice(PlayVoiceArgs playVoiceRequest, JsCallback<BridgeResult> jsCallback) {
    }

    @Override
    public void previewImage(PreviewImageArgs previewImageRequest, JsCallback<BridgeResult> jsCallback) {
    }

    public WebJsHandler(Context context) {
        this.context = context;
    }

    /**
     * Builds the reply used by both login and getUserInfo. A logged-out user gets user ID "-1", a
     * message and no token. The union ID is filled in either way.
     */
    private final UserInfoResult buildUserInfo() {
        UserInfoResult userInfo = new UserInfoResult();
        userInfo.unionId = AppInfo.INSTANCE.getUnionId();
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            userInfo.userId = "-1";
            userInfo.message = "user not login.";
        } else {
            userInfo.userId = LoginManager.INSTANCE.getUserId();
            userInfo.token = LoginManager.INSTANCE.getToken();
        }
        return userInfo;
    }

    @Override
    public void login(JsCallback<BridgeResult> jsCallback) {
        // A user who is already logged in is answered at once. The listener below is registered
        // whether or not that reply was sent.
        if (LoginManager.INSTANCE.isLoggedIn() && jsCallback != null) {
            jsCallback.successCallback(buildUserInfo());
        }
        LoginManager.INSTANCE.addLoginListener(this.context, new LoginCallback(jsCallback));
    }

    @Override
    public void logout(JsCallback<BridgeResult> jsCallback) {
        // Logout finishes before the page is told, and the success reply carries no data.
        LoginManager.INSTANCE.logout();
        if (jsCallback != null) {
            jsCallback.successCallback(null);
        }
    }

    @Override
    public void getLocation(JSONObject params, JsCallback<JsResult> jsCallback) {
        JsResult jsResult = new JsResult();
        // Latitude and longitude are read separately from the helper at call time.
        jsResult.put("lat", LocationHelper.Companion.getInstance().getLatitude());
        jsResult.put("lng", LocationHelper.Companion.getInstance().getLongitude());
        if (jsCallback != null) {
            jsCallback.successCallback(jsResult);
        }
    }

    @Override
    public void getUserInfo(JsCallback<UserInfoResult> jsCallback) {
        // Unlike login, this registers no listener and reports only the current login state.
        if (jsCallback != null) {
            jsCallback.successCallback(buildUserInfo());
        }
    }

    @Override
    public void downloadImage(DownloadImageArgs downloadImageRequest, JsCallback<Object> jsCallback) {
    }

    @Override
    public void share(ShareArgs shareRequest, JsCallback<Object> jsCallback) {
    }

    @Override
    public void getFingerprint(GetFingerprintArgs fingerprintRequest, JsCallback<Object> jsCallback) {
    }

    @Override
    public void chooseImage(ChooseImageArgs chooseImageRequest, JsCallback<Object> jsCallback) {
    }

    @Override
    public void uploadPhoto(UploadPhotoArgs uploadPhotoRequest, JsCallback<Object> jsCallback) {
    }

    @Override
    public void pay(PayArgs payRequest, JsCallback<Object> jsCallback) {
    }

    @Override
    public void bind(BindArgs bindRequest, JsCallback<Object> jsCallback) {
    }
}
