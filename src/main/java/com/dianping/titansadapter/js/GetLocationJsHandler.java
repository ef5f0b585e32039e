/*
 * Hands the page's getLocation request to the registered adapter, which answers through this
 * handler as its callback.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JsResult;
import com.dianping.titans.js.TitansAdapterRegistry;
import com.dianping.titansadapter.TitansAdapter;

import org.json.JSONObject;

public class GetLocationJsHandler extends DelegatedJsHandler<JSONObject, JsResult> {
    @Override
    public void exec() {
        // The adapter is read once, so the null check and the call use the same instance.
        TitansAdapter adapter = TitansAdapterRegistry.getAdapter();
        if (adapter != null) {
            // Passes the raw argument JSON rather than a parsed args object, leaving
            // interpretation to the adapter.
            adapter.getLocation(jsBean().argsJson, this);
        }
    }

    @Override
    protected String getApiVersion() {
        // Reports 1.2.0, the same version StopLocatingJsHandler reports.
        return "1.2.0";
    }

    @Override
    public boolean isApiSupported() {
        return TitansAdapterRegistry.getAdapter() != null;
    }

    @Override
    public int jsHandlerType() {
        // Code 11 identifies location to the adapter. True yields type 1; otherwise the base class
        // type is used.
        if (TitansAdapterRegistry.getAdapter() != null && TitansAdapterRegistry.getAdapter().hasNativeHandler(11)){
            return 1;
        }

        return super.jsHandlerType();
    }
}
