/*
 * Passes the page's downloadImage request and its DownloadImageArgs to the registered adapter,
 * which answers the page by calling back into this handler.
 */
package com.dianping.titansadapter.js;

import com.dianping.bridge.args.DownloadImageArgs;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.TitansAdapterRegistry;

public class DownloadImageJsHandler extends DelegatedJsHandler<DownloadImageArgs, Object> {

    @Override
    public void exec() {
        // If no adapter is registered, the call is dropped without a callback.
        if(TitansAdapterRegistry.getAdapter() != null) {
            TitansAdapterRegistry.getAdapter().downloadImage(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return TitansAdapterRegistry.getAdapter() != null;
    }

    @Override
    public int jsHandlerType() {
        // Code 10 identifies download-image to the adapter. A true answer gives type 1; otherwise
        // the inherited type applies.
        if (TitansAdapterRegistry.getAdapter() != null && TitansAdapterRegistry.getAdapter().hasNativeHandler(10)){
            return 1;
        }

        return super.jsHandlerType();
    }

}
