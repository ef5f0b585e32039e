/*
 * Always answers with a fail status and the ERR_NOT_IMPLEMENTED message, whatever arguments the
 * page sent.
 */
package com.dianping.titans.js.jshandler;

import org.json.JSONException;
import org.json.JSONObject;

public class NullJsHandler extends JsHandler {

    @Override
    public void exec() {
        JSONObject object = new JSONObject();

        try {
            object.put("status", "fail");
            object.put("errMsg", "ERR_NOT_IMPLEMENTED");
        } catch (JSONException e) {
        }
        jsCallback(object);
    }
}
