/*
 * Forwards the page's chooseImage call and its ChooseImageArgs to the registered adapter, which
 * replies through this handler as the callback.
 */
package com.dianping.titansadapter.js;

import com.dianping.bridge.args.ChooseImageArgs;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.TitansAdapterRegistry;

public class ChooseImageJsHandler extends DelegatedJsHandler<ChooseImageArgs, Object> {

    @Override
    public void exec() {
        // Without a registered adapter nothing runs and this handler sends no reply.
        if(TitansAdapterRegistry.getAdapter() != null) {
            TitansAdapterRegistry.getAdapter().chooseImage(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return TitansAdapterRegistry.getAdapter() != null;
    }

    @Override
    public int jsHandlerType() {
        // Code 9 identifies choose-image to the adapter. True yields type 1; otherwise the base
        // class type is used.
        if (TitansAdapterRegistry.getAdapter() != null && TitansAdapterRegistry.getAdapter().hasNativeHandler(9)) {
            return 1;
        }

        return super.jsHandlerType();
    }

}
