/*
 * Asks the registered adapter for city information and lets it answer the page through this
 * handler. The page's arguments are not passed on.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.TitansAdapterRegistry;

import org.json.JSONObject;

public class GetCityInfoJsHandler extends DelegatedJsHandler<JSONObject, Object> {

    @Override
    public void exec() {
        // No adapter means nothing runs and no reply is sent.
        if(TitansAdapterRegistry.getAdapter() != null) {
            TitansAdapterRegistry.getAdapter().getCityInfo(this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return TitansAdapterRegistry.getAdapter() != null;
    }

    @Override
    public int jsHandlerType() {
        // Code 13 identifies city info to the adapter. True gives type 1; otherwise the base class
        // decides.
        if (TitansAdapterRegistry.getAdapter() != null && TitansAdapterRegistry.getAdapter().hasNativeHandler(13)){
            return 1;
        }

        return super.jsHandlerType();
    }

}
