/*
 * Always answers with a fail status and a message saying the call matched no valid handler, so the
 * page should check its namespace.
 */
package com.dianping.titans.js.jshandler;

import org.json.JSONException;
import org.json.JSONObject;

public class InvalidJsHandler extends JsHandler {

    @Override
    public void exec() {
        JSONObject object = new JSONObject();

        try {
            object.put("status", "fail");
            object.put("errMsg", "invalid js handler, please check your namespace.");
        } catch (JSONException e) {
        }
        jsCallback(object);
    }
}
