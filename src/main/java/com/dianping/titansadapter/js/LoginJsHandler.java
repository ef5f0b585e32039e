/*
 * Forwards the page's login call to the registered adapter, which answers with a BridgeResult
 * through this handler.
 */
package com.dianping.titansadapter.js;

import com.dianping.bridge.BridgeResult;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.TitansAdapterRegistry;

import org.json.JSONObject;

public class LoginJsHandler extends DelegatedJsHandler<JSONObject, BridgeResult> {

    @Override
    public void exec() {
        // No registered adapter means nothing runs and no callback is sent.
        if(TitansAdapterRegistry.getAdapter() != null) {
            TitansAdapterRegistry.getAdapter().login(this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return TitansAdapterRegistry.getAdapter() != null;
    }

    @Override
    public int jsHandlerType() {
        // Code 8 identifies login to the adapter. True yields type 1; otherwise the inherited type
        // applies.
        if (TitansAdapterRegistry.getAdapter() != null && TitansAdapterRegistry.getAdapter().hasNativeHandler(8)){
            return 1;
        }

        return super.jsHandlerType();
    }
}
