package com.meituan.android.mrn.module;

import com.facebook.react.bridge.ag;
import com.facebook.react.bridge.an;

public interface RequestHandler {
    /**
     * Receives the arguments from JavaScript unchanged, callback included.
     */
    void sendRequest(an params, ag callback);
}
