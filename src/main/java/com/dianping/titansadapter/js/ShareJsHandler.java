/*
 * Forwards the page's share call and its parsed ShareArgs to the registered adapter, which answers
 * through this handler.
 */
package com.dianping.titansadapter.js;

import com.dianping.bridge.args.ShareArgs;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.TitansAdapterRegistry;

public class ShareJsHandler extends DelegatedJsHandler<ShareArgs, Object> {

    @Override
    public void exec() {
        // With no adapter registered nothing runs and no callback follows.
        if(TitansAdapterRegistry.getAdapter() != null) {
            TitansAdapterRegistry.getAdapter().share(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return TitansAdapterRegistry.getAdapter() != null;
    }

    @Override
    public int jsHandlerType() {
        // Code 20 identifies share to the adapter. True gives type 1; otherwise the inherited type
        // applies.
        if (TitansAdapterRegistry.getAdapter() != null && TitansAdapterRegistry.getAdapter().hasNativeHandler(20)){
            return 1;
        }

        return super.jsHandlerType();
    }

}
