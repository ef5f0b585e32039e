/*
 * Callback contract for a hosted web page: JS calls, url changes and navigation, title, load start
 * and progress, load and SSL errors, url overriding, the reload, close, refresh and back actions,
 * back-navigation checks, and downloads. An implementor receives these events and answers the
 * boolean queries.
 */
package com.sankuai.meituan.android.knb.delegate;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import java.util.Map;

public interface PageEventListener {

	boolean handleJsCall(String s);

	void onUrlChanged(Uri url);

	void onNavigate(String url, Map<String, String> referer, boolean forward);

	void onTitleReceived(String title);

	void onPageStarted(String url, Bitmap favicon);

	void onProgress(int newProgress);
	
 	void onReceivedError(int errorCode, String description, String failingUrl);

    void onReceivedSslError(SslErrorHandler handler, SslError error);

	boolean shouldOverrideUrlLoading(String url);

	void onReload(String url);

	void onClose(String url);

	void onRefresh(String url);

	void onBack(String url);

    /**
     * @return if webView can-go-back
     */
	boolean canGoBack(String url);

    void onDownload(String url);

}
