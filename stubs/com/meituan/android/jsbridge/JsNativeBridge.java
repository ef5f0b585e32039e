// Stand-in for the JS bridge library's bridge: sends a command's answer back to the page.
package com.meituan.android.jsbridge;

public interface JsNativeBridge {
    void send(String message);
}
