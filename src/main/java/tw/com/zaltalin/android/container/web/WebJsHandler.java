package tw.com.zaltalin.android.container.web;

import android.content.Context;

import com.dianping.bridge.JsResponse;
import com.dianping.bridge.UserInfo;
import com.dianping.bridge.request.BindRequest;
import com.dianping.bridge.request.ChooseImageRequest;
import com.dianping.bridge.request.DownloadImageRequest;
import com.dianping.bridge.request.FingerprintRequest;
import com.dianping.bridge.request.PayRequest;
import com.dianping.bridge.request.PlayVoiceRequest;
import com.dianping.bridge.request.PreviewImageRequest;
import com.dianping.bridge.request.ShareRequest;
import com.dianping.bridge.request.UploadPhotoRequest;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.JsResult;
import com.dianping.titansadapter.DefaultTitansAdapter;

import org.json.JSONObject;

import tw.com.zaltalin.android.base.AppInfo;
import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.custom.location.LocationHelper;

public final class WebJsHandler extends DefaultTitansAdapter {
    private final Context context;

    @Override
    public void getCityInfo(JsCallback<Object> jsCallback) {
    }

    @Override
    public void playVoice(PlayVoiceRequest playVoiceRequest, JsCallback<JsResponse> jsCallback) {
    }

    @Override
    public void previewImage(PreviewImageRequest previewImageRequest, JsCallback<JsResponse> jsCallback) {
    }

    public WebJsHandler(Context context) {
        this.context = context;
    }

    private final UserInfo buildUserInfo() {
        UserInfo userInfo = new UserInfo();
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
    public void login(JsCallback<JsResponse> jsCallback) {
        if (LoginManager.INSTANCE.isLoggedIn() && jsCallback != null) {
            jsCallback.successCallback(buildUserInfo());
        }
        LoginManager.INSTANCE.addLoginListener(this.context, new LoginCallback(jsCallback));
    }

    @Override
    public void logout(JsCallback<JsResponse> jsCallback) {
        LoginManager.INSTANCE.logout();
        if (jsCallback != null) {
            jsCallback.successCallback(null);
        }
    }

    @Override
    public void getLocation(JSONObject params, JsCallback<JsResult> jsCallback) {
        JsResult jsResult = new JsResult();
        jsResult.put("lat", LocationHelper.Companion.getInstance().getLatitude());
        jsResult.put("lng", LocationHelper.Companion.getInstance().getLongitude());
        if (jsCallback != null) {
            jsCallback.successCallback(jsResult);
        }
    }

    @Override
    public void getUserInfo(JsCallback<UserInfo> jsCallback) {
        if (jsCallback != null) {
            jsCallback.successCallback(buildUserInfo());
        }
    }

    @Override
    public void downloadImage(DownloadImageRequest downloadImageRequest, JsCallback<Object> jsCallback) {
    }

    @Override
    public void share(ShareRequest shareRequest, JsCallback<Object> jsCallback) {
    }

    @Override
    public void getFingerprint(FingerprintRequest fingerprintRequest, JsCallback<Object> jsCallback) {
    }

    @Override
    public void chooseImage(ChooseImageRequest chooseImageRequest, JsCallback<Object> jsCallback) {
    }

    @Override
    public void uploadPhoto(UploadPhotoRequest uploadPhotoRequest, JsCallback<Object> jsCallback) {
    }

    @Override
    public void pay(PayRequest payRequest, JsCallback<Object> jsCallback) {
    }

    @Override
    public void bind(BindRequest bindRequest, JsCallback<Object> jsCallback) {
    }
}
