/*
 * Forwards the page's uploadPhoto call and its UploadPhotoArgs to the registered adapter, which
 * replies by calling back into this handler.
 */
package com.dianping.titansadapter.js;

import com.dianping.bridge.args.UploadPhotoArgs;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.TitansAdapterRegistry;

public class UploadPhotoJsHandler extends DelegatedJsHandler<UploadPhotoArgs, Object> {

    @Override
    public void exec() {
        // When no adapter is registered, nothing runs and no reply is sent.
        if(TitansAdapterRegistry.getAdapter() != null) {
            TitansAdapterRegistry.getAdapter().uploadPhoto(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return TitansAdapterRegistry.getAdapter() != null;
    }

    @Override
    public int jsHandlerType() {
        // Code 22 identifies photo upload to the adapter. True yields type 1; otherwise the base
        // class type is used.
        if (TitansAdapterRegistry.getAdapter() != null && TitansAdapterRegistry.getAdapter().hasNativeHandler(22)){
            return 1;
        }

        return super.jsHandlerType();
    }

}
