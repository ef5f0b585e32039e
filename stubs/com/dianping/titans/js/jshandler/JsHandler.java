// Stand-in for the Titans bridge handler base: holds one call and sends its answer back to the page.
package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsHandler {
    private static final JsCallback STATS = new JsBridgeStats();

    private JsHost jsHost;
    private JsBean jsBean;

    public void init(JsHost jsHost, JsBean jsBean) {
        this.jsHost = jsHost;
        this.jsBean = jsBean;
    }

    public JsHost jsHost() {
        return jsHost;
    }

    public JsBean jsBean() {
        return jsBean;
    }

    public abstract void exec();

    public int jsHandlerType() {
        return 0;
    }

    public boolean isApiSupported() {
        return true;
    }

    protected String getApiVersion() {
        return "1.0.0";
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    protected boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void jsCallback() {
        jsCallback(new JSONObject());
    }

    public void jsCallback(String json) {
        try {
            jsCallback(new JSONObject(json));
        } catch (JSONException e) {
            jsCallbackErrorMsg(e.getMessage());
        }
    }

    public void jsCallbackErrorMsg(String message) {
        jsCallbackError(-1, message);
    }

    public void jsCallbackError(int errorCode, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", "fail");
            json.put("errorCode", errorCode);
            json.put("errMsg", message);
        } catch (JSONException ignored) {
        }
        jsCallback(json);
    }

    /** Answers the page: KNB.callback(callbackId, result), with status "success" unless set. */
    public void jsCallback(JSONObject result) {
        try {
            if (!result.has("status")) {
                result.put("status", "success");
            }
        } catch (JSONException ignored) {
        }
        STATS.onCall(this, result);
        if (jsHost != null && jsBean != null && jsBean.callbackId != null) {
            jsHost.loadJs("window.KNB && KNB.callback(" + JSONObject.quote(jsBean.callbackId) + "," + result + ")");
        }
    }
}
