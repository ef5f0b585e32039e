/*
 * Callback that receives the JsHandler and a JSON result; JsBridgeStats implements it to count
 * calls.
 */
package com.dianping.titans.js.jshandler;

import org.json.JSONObject;

public interface JsCallback {
    void onCall(JsHandler jsHandler, JSONObject result);
}
