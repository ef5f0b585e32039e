/*
 * Turns scrolling in the host view back on, then acknowledges with a no-argument callback.
 */
package com.dianping.titans.js.jshandler;

public class OnScrollJsHandler extends JsHandler {

    @Override
    public void exec() {
        jsHost().setScrollEnabled(true);
        jsCallback();
    }
}
