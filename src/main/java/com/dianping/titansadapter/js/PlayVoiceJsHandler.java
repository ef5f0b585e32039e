/*
 * Passes the page's playVoice request and its PlayVoiceArgs to the registered adapter, which
 * replies with a BridgeResult through this handler.
 */
package com.dianping.titansadapter.js;

import com.dianping.bridge.BridgeResult;
import com.dianping.bridge.args.PlayVoiceArgs;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.TitansAdapterRegistry;

public class PlayVoiceJsHandler extends DelegatedJsHandler<PlayVoiceArgs, BridgeResult> {

    @Override
    public void exec() {
        // If no adapter is registered, the request is dropped with no callback.
        if(TitansAdapterRegistry.getAdapter() != null) {
            TitansAdapterRegistry.getAdapter().playVoice(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return TitansAdapterRegistry.getAdapter() != null;
    }

    @Override
    public int jsHandlerType() {
        // Code 18 identifies voice playback to the adapter. True gives type 1; otherwise the
        // inherited type applies.
        if (TitansAdapterRegistry.getAdapter() != null && TitansAdapterRegistry.getAdapter().hasNativeHandler(18)) {
            return 1;
        }

        return super.jsHandlerType();
    }

}
