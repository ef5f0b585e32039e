/*
 * Forwards the page's getUserInfo call to the registered adapter, which replies with a
 * UserInfoResult through this handler. Page arguments are not passed on.
 */
package com.dianping.titansadapter.js;

import com.dianping.bridge.UserInfoResult;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.TitansAdapterRegistry;

import org.json.JSONObject;

public class GetUserInfoJsHandler extends DelegatedJsHandler<JSONObject, UserInfoResult> {

    @Override
    public void exec() {
        // Without a registered adapter nothing runs and no reply reaches the page.
        if(TitansAdapterRegistry.getAdapter() != null) {
            TitansAdapterRegistry.getAdapter().getUserInfo(this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return TitansAdapterRegistry.getAdapter() != null;
    }

    @Override
    public int jsHandlerType() {
        // Code 14 identifies user info to the adapter. True gives type 1; otherwise the base class
        // decides.
        if (TitansAdapterRegistry.getAdapter() != null && TitansAdapterRegistry.getAdapter().hasNativeHandler(14)){
            return 1;
        }

        return super.jsHandlerType();
    }

}
