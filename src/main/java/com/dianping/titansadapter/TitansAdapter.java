/*
 * Declares the native methods that each js handler in the js package forwards a web-page API call
 * to, through the adapter held by TitansAdapterRegistry. A handler passes itself as the
 * JsCallback, so an implementation answers the page by invoking that callback. UserAgentHelper
 * registers the implementation when it builds the user agent.
 */
package com.dianping.titansadapter;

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

import org.json.JSONObject;

/**
 * 此接口作为适配器来接收在titans中定义的各个js api
 */

public interface TitansAdapter {

    void getLocation(JSONObject data, JsCallback<JsResult> jsCallback);
    /**
     * Takes no callback, because StopLocatingJsHandler reports success itself as soon as this
     * returns.
     */
    void stopLocating();

    /**
     * ShareImageJsHandler passes the raw argument JSON here rather than a parsed args object.
     */
    void shareImage(JSONObject data, JsCallback<Object> callback);

    void handleNativeEvent(int eventType, JSONObject params, JsCallback<JsResult> jsCallback);

    void login(JsCallback<BridgeResult> jsCallback);

    void logout(JsCallback<BridgeResult> jsCallback);

    void getUserInfo(JsCallback<UserInfoResult> jsCallback);

    void bind(BindArgs arg, JsCallback<Object> jsCallback);

    void share(ShareArgs arg, JsCallback<Object> jsCallback);

    boolean isEnabled(int jsHandlerType);

    void pay(PayArgs arg, JsCallback<Object> jsCallback);

    void chooseImage(ChooseImageArgs arg, JsCallback<Object> jsCallback);

    void uploadPhoto(UploadPhotoArgs arg, JsCallback<Object> jsCallback);

    void downloadImage(DownloadImageArgs arg, JsCallback<Object> jsCallback);

    void getFingerprint(GetFingerprintArgs arg, JsCallback<Object> jsCallback);

    void getCityInfo(JsCallback<Object> jsCallback);

    void playVoice(PlayVoiceArgs arg, JsCallback<BridgeResult> jsCallback);

    void previewImage(PreviewImageArgs arg, JsCallback<BridgeResult> jsCallback);

    /**
     * Each handler passes its own code, for example 7 from bind and 17 from pay. True makes that
     * handler return handler type 1 instead of its fallback.
     */
    boolean hasNativeHandler(int jsHandlerType);

}
