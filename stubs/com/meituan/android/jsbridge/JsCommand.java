// Stand-in for the JS bridge library's command: runs one request of a page and answers through its bridge.
package com.meituan.android.jsbridge;

public interface JsCommand {
    interface Listener {
    }

    String getVersion();

    void init();

    String execute(JsRequest request);

    void addListener(Listener listener);

    void setJsBridge(JsNativeBridge jsNativeBridge);
}
