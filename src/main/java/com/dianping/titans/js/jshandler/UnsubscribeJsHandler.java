/*
 * Drops the host's subscription for the page-given action name and acknowledges; a missing action
 * is passed as an empty string.
 */
package com.dianping.titans.js.jshandler;

public class UnsubscribeJsHandler extends JsHandler {

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        String action = jsBean().params.optString("action");
        jsHost().unsubscribe(action);
        jsCallback();
    }
}
