/*
 * Passes the page's network request to a new SharkRequestHandler, which is given this handler, and
 * returns without calling back itself.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.shark.CallFactoryHolder;
import com.dianping.titans.shark.SharkRequestHandler;

public class SharkJsHandler extends JsHandler {

    @Override
    public void exec() {
        SharkRequestHandler sharkRequestHandler = new SharkRequestHandler(this);
        sharkRequestHandler.request();
    }

    /**
     * Whether support this API or not
     * @return boolean
     */
    @Override
    public boolean isApiSupported() {
        // Supported only when a raw call factory provider is registered and it yields a factory;
        // the check actually creates a factory.
        return CallFactoryHolder.getRawCallFactoryProvider() != null && CallFactoryHolder.getRawCallFactoryProvider().createRawCallFactory() != null;
    }
}
