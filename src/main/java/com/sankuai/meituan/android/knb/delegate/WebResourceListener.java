/*
 * Notified of a WebView resource request; since it returns nothing, it can observe the request but
 * not supply a response.
 */
package com.sankuai.meituan.android.knb.delegate;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface WebResourceListener {

	void onResourceRequest(WebView view, WebResourceRequest request);
}
