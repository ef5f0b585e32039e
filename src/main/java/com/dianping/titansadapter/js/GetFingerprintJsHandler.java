/*
 * Sends the page's getFingerprint call and its GetFingerprintArgs to the registered adapter, which
 * replies by calling back into this handler.
 */
package com.dianping.titansadapter.js;

import com.dianping.bridge.args.GetFingerprintArgs;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.TitansAdapterRegistry;

public class GetFingerprintJsHandler extends DelegatedJsHandler<GetFingerprintArgs, Object> {

    @Override
    public void exec() {
        // When no adapter is registered the request is dropped and no callback follows.
        if(TitansAdapterRegistry.getAdapter() != null) {
            TitansAdapterRegistry.getAdapter().getFingerprint(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return TitansAdapterRegistry.getAdapter() != null;
    }

    @Override
    public int jsHandlerType() {
        // Code 15 identifies fingerprint to the adapter. A true answer gives type 1; otherwise the
        // inherited type applies.
        if (TitansAdapterRegistry.getAdapter() != null && TitansAdapterRegistry.getAdapter().hasNativeHandler(15)){
            return 1;
        }

        return super.jsHandlerType();
    }

}
