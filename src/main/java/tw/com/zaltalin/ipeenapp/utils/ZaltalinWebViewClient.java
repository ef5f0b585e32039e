/*
 * Sends tel: links to the dialer, and replaces a failed page with a blank one plus an alert. All
 * other links load inside the WebView itself.
 */
package tw.com.zaltalin.ipeenapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tw.com.zaltalin.ipeenapp.R;

/**
 * App 內網頁共用的 WebViewClient：電話連結交給撥號程式，載入失敗時清空頁面並提示
 */
public class ZaltalinWebViewClient extends WebViewClient {

	private static final String TEL_PREFIX = "tel:";
	private final Activity activity;

	public ZaltalinWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// ACTION_DIAL opens the dialer with the number filled in, without placing the call.
		// Returning true stops the WebView from loading the link.
		if (url.startsWith(TEL_PREFIX)) {
			Intent dialIntent = new Intent(Intent.ACTION_DIAL);
			dialIntent.setData(Uri.parse(url));
			activity.startActivity(dialIntent);
			return true;
		}
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Loading about:blank hides the WebView's built-in error page before the alert appears.
		view.loadUrl("about:blank");
		ZaltalinUIHelper.showAlertDialog(activity, activity.getResources().getString(R.string.error_web));
	}
}
