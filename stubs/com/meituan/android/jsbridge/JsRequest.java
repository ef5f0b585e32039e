// Stand-in for the JS bridge library's request: one call of a page, as the bridge hands it to a module.
package com.meituan.android.jsbridge;

public interface JsRequest {
    String getModuleName();

    String getMethod();

    String getArguments();

    String getCallbackId();
}
