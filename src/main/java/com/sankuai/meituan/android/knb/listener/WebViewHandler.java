/*
 * Callbacks that mirror WebViewClient page events. They cover page start and finish, load errors,
 * SSL errors passed with their SslErrorHandler, and a boolean choice on overriding URL loading.
 */
package com.sankuai.meituan.android.knb.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

public interface WebViewHandler {
    void onPageFinished(String url);

    void onPageStarted(String url, Bitmap favicon);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onReceivedSslError(SslErrorHandler handler, SslError error);

    boolean shouldOverrideUrlLoading(String url);
}
