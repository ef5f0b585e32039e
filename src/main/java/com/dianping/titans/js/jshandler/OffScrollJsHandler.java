/*
 * Turns off scrolling in the host view, then acknowledges with a no-argument callback.
 */
package com.dianping.titans.js.jshandler;

public class OffScrollJsHandler extends JsHandler {

    @Override
    public void exec() {
        jsHost().setScrollEnabled(false);
        jsCallback();
    }
}
