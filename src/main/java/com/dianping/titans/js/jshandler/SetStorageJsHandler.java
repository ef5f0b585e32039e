/*
 * Stores a page-supplied value in KeyValueCache under a key and level, rejecting an empty key with
 * an error callback.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.dianping.titans.util.KeyValueCache;

public class SetStorageJsHandler extends JsHandler {

    @Override
    public void exec() {
        String key = jsBean().params.optString("key");
        if (TextUtils.isEmpty(key)) {
            jsCallbackErrorMsg("empty key");
            return;
        }
        String value = jsBean().params.optString("value");
        // A missing level reads as 0 and a missing value as an empty string.
        int level = jsBean().params.optInt("level");
        KeyValueCache.put(jsHost().getContext(), key, value, level);
        jsCallback();
    }
}
