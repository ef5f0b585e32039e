/*
 * Handles the "log" bridge method called from web pages by parsing the JSON argument string and
 * passing its "data" string to Statistics.JsToNative. It then sends a reply carrying the request's
 * callback id back through the bridge stored by setJsBridge, so setJsBridge must run before
 * execute. The return value is always the empty string, and the answer travels only through the
 * bridge.
 */
package com.meituan.android.common.statistics.mtnb;

import android.text.TextUtils;

import com.meituan.android.jsbridge.JsCommand;
import com.meituan.android.jsbridge.JsNativeBridge;
import com.meituan.android.jsbridge.JsRequest;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.JsonUtil;
import com.meituan.android.common.statistics.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatJsNativeCommand implements JsCommand {

    private static final String METHOD_LOG = "log";

    private static final String KEY_CALLBACK_ID = "callbackId";
    private static final String KEY_DATA = "data";
    private static final String KEY_STATUS = "status";
    private static final String KEY_MESSAGE = "message";

    private static final String SUCCESS_MESSAGE = "success!";
    private static final String ERROR_MESSAGE = "server error!";

    private JsNativeBridge jsNativeBridge;

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public void init() {
    }

    @Override
    public String execute(JsRequest request) {
        // Any other method name gets no reply at all.
        if (METHOD_LOG.equals(request.getMethod())) {
            Map<String, Object> result = new HashMap<>();
            result.put(KEY_CALLBACK_ID, request.getCallbackId());
            try {
                JSONObject jsonObject = new JSONObject(request.getArguments());
                String respString = Statistics.JsToNative(jsonObject.getString(KEY_DATA));
                JSONObject respJosn = new JSONObject();
                // An empty or null native result is answered with status 1 and the error message,
                // while a non-empty one must itself be JSON, or the parse throws and the catch
                // below answers.
                if(!TextUtils.isEmpty(respString)){
                    respJosn.put(KEY_DATA, new JSONObject(respString));
                    respJosn.put(KEY_STATUS, 0);
                    respJosn.put(KEY_MESSAGE, SUCCESS_MESSAGE);
                }else{
                    respJosn.put(KEY_STATUS, 1);
                    respJosn.put(KEY_MESSAGE, ERROR_MESSAGE);
                }
                result.put(KEY_DATA, respJosn);
            } catch (Exception e) {
                LogUtil.e("statistics", "StatJsNativeCommand - execute: " + e.getMessage(), e);
                // A missing "data" key, malformed arguments or a non-JSON native result still
                // yield a reply with status 1, built here as a map instead of a JSONObject.
                Map<String, Object> respJosn = new HashMap<>();
                respJosn.put(KEY_STATUS, 1);
                respJosn.put(KEY_MESSAGE, ERROR_MESSAGE);
                result.put(KEY_DATA, respJosn);
            }
            // Sent on both the success and failure paths, so the page's callback gets an answer
            // for every log request.
            jsNativeBridge.send(JsonUtil.mapToJSONString(result));
        }
        return "";
    }

    @Override
    public void addListener(Listener listener) {
    }

    @Override
    public void setJsBridge(JsNativeBridge jsNativeBridge) {
        this.jsNativeBridge = jsNativeBridge;
    }
}
