/*
 * Hooks for two WebChromeClient events, console messages and file-chooser requests. Each returns a
 * boolean, as the matching WebChromeClient methods do.
 */
package com.sankuai.meituan.android.knb.listener;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface WebChromeHandler {
    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    boolean onShowFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
