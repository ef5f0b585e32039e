/*
 * Looks up the string stored in KeyValueCache under the requested key and returns it to the page
 * as value.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.dianping.titans.util.KeyValueCache;

import org.json.JSONObject;

public class GetStorageJsHandler extends JsHandler {

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        String key = jsBean().argsJson.optString("key");

        // A missing or empty key ends with an error message, and no lookup is made.
        if (TextUtils.isEmpty(key)) {
            jsCallbackErrorMsg("empty key");
            return;
        }

        String result = KeyValueCache.get(jsHost().getContext(), key);
        JSONObject object = new JSONObject();

        try {
            // A missing entry and a stored empty string both come back as JSON null, so the page
            // cannot tell them apart.
            if (TextUtils.isEmpty(result)) {
                object.put("value", JSONObject.NULL);
            } else {
                object.put("value", result);
            }
        } catch (Exception e) {
        }
        jsCallback(object);
    }
}
