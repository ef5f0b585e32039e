/*
 * Tells the registered adapter to stop locating and reports the outcome to the page itself, since
 * the adapter method takes no callback.
 */
package com.dianping.titansadapter.js;

import com.dianping.bridge.BridgeResult;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.TitansAdapterRegistry;
import com.dianping.titansadapter.TitansAdapter;

import org.json.JSONObject;

/**
 * 停止定位接口
 * @Description: GetLocationJsHandler的逆操作，"v1.2.0"及以上版本支持
 */
public class StopLocatingJsHandler extends DelegatedJsHandler<JSONObject, BridgeResult> {

    @Override
    protected String getApiVersion() {
        return "1.2.0";
    }

    @Override
    public void exec() {
        // An empty BridgeResult is enough for success; only the failure path fills in a field.
        BridgeResult result = new BridgeResult();
        TitansAdapter adapter = TitansAdapterRegistry.getAdapter();
        if (adapter != null) {
            adapter.stopLocating();
            // Success is sent as soon as stopLocating returns, so it does not confirm that
            // locating has actually stopped.
            successCallback(result);
        } else {
            // errorCode -1 means no adapter was registered.
            result.errorCode = -1;
            failCallback(result);
        }
    }

    @Override
    public boolean isApiSupported() {
        return TitansAdapterRegistry.getAdapter() != null;
    }

    @Override
    public int jsHandlerType() {
        if (TitansAdapterRegistry.getAdapter() != null && TitansAdapterRegistry.getAdapter().hasNativeHandler(12)){
            // Code 12 identifies stop-locating to the adapter. True gives type 1; otherwise the
            // base class decides.
            return 1;
        }
        return super.jsHandlerType();
    }

}
