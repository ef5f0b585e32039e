/*
 * Single-method contract that the request path of MRNRequestModule forwards its arguments to.
 */
package com.meituan.android.mrn.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

public interface RequestHandler {
    void sendRequest(ReadableMap params, Promise callback);
}
