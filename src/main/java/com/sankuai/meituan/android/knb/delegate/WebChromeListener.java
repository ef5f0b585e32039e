/*
 * Listener mirroring three android.webkit.WebChromeClient hooks (console messages, file chooser
 * and JS prompts), whose boolean results in that API report whether the event was handled.
 */
package com.sankuai.meituan.android.knb.delegate;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface WebChromeListener {

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);
}
