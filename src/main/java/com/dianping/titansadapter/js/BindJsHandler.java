/*
 * Forwards the page's bind call and its parsed BindArgs to the registered adapter, which answers
 * through this handler as the callback.
 */
package com.dianping.titansadapter.js;

import com.dianping.bridge.args.BindArgs;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.TitansAdapterRegistry;

public class BindJsHandler extends DelegatedJsHandler<BindArgs, Object> {

    @Override
    public void exec() {
        // With no adapter registered, this handler sends no callback.
        if(TitansAdapterRegistry.getAdapter() != null) {
            TitansAdapterRegistry.getAdapter().bind(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return TitansAdapterRegistry.getAdapter() != null;
    }

    @Override
    public int jsHandlerType() {
        // Code 7 asks the adapter about bind. True gives type 1; otherwise the base class decides.
        if (TitansAdapterRegistry.getAdapter() != null && TitansAdapterRegistry.getAdapter().hasNativeHandler(7)){
            return 1;
        }

        return super.jsHandlerType();
    }

}
