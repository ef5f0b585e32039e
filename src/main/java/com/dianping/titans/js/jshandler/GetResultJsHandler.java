/*
 * Passes the host's stored result object back to the page, or a fail object with errorCode -200
 * when the host has none.
 */
package com.dianping.titans.js.jshandler;

import org.json.JSONException;
import org.json.JSONObject;

public class GetResultJsHandler extends JsHandler {

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        // The host's object is handed to jsCallback as returned; no copy is made here.
        JSONObject object = jsHost().getResult();

        if (object == null) {
            object = new JSONObject();
            try {
                object.put("errorCode", "-200");
                object.put("status", "fail");
                object.put("errorMsg", "null");
            } catch (JSONException e) {
            }
        }
        jsCallback(object);
    }
}
