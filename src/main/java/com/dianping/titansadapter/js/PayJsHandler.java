/*
 * Forwards the page's pay call and its PayArgs to the registered adapter, which answers through
 * this handler as the callback.
 */
package com.dianping.titansadapter.js;

import com.dianping.bridge.args.PayArgs;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.TitansAdapterRegistry;

public class PayJsHandler extends DelegatedJsHandler<PayArgs, Object> {

    @Override
    public void exec() {
        // Nothing runs and no callback is sent when no adapter is registered.
        if(TitansAdapterRegistry.getAdapter() != null) {
        	TitansAdapterRegistry.getAdapter().pay(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return TitansAdapterRegistry.getAdapter() != null;
    }

    @Override
    public int jsHandlerType() {
        if (TitansAdapterRegistry.getAdapter() != null && TitansAdapterRegistry.getAdapter().hasNativeHandler(17)){
            return 1;
        }

        // Unlike the other handlers here, the fallback is a fixed 2 rather than the base class's
        // type.
        return 2;
    }

}
