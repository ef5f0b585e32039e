/*
 * Saves a page-supplied string in JsBridgeStorage under its key and acknowledges; unlike the cache
 * setter, an empty key is not rejected.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.util.JsBridgeStorage;

public class StoreJsHandler extends JsHandler {

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        String key = jsBean().params.optString("key");
        String value = jsBean().params.optString("value");
        JsBridgeStorage.putString(jsHost().getContext(), key, value);
        jsCallback();
    }
}
