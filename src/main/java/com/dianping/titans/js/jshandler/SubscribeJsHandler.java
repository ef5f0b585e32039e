/*
 * Registers this handler with the host under the page-given action name, then acknowledges the
 * call at once.
 */
package com.dianping.titans.js.jshandler;

public class SubscribeJsHandler extends JsHandler {

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        String action = jsBean().params.optString("action");
        jsHost().subscribe(action , this);
        jsCallback();
    }
}
