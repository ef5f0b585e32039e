/*
 * Shows a page in a WebView with JavaScript enabled, titles the action bar from the title extra,
 * and sends two kinds of links out of the page. Phone links open the dialer. Report links lose
 * in_app=1&, are wrapped in the login redirect with the user's token and the encoded link, and
 * open in an external browser. Load errors blank the page and show an alert. composeUrl builds the
 * same login redirect for callers.
 */
package tw.com.zaltalin.ipeenapp.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;

public class ZaltalinFaqWebActivity extends ZaltalinNavigationActivity {
	static final String TAG = ZaltalinFaqWebActivity.class.getName();

	/**
	 * Self reference used by the anonymous WebViewClient for context, resources and the token.
	 */
	ZaltalinFaqWebActivity activity;

	private String mTitle;
	private static final String PREFIX = "https://www.zaltalin.com.tw/touch/__appLogin.php?token=";
	private static final String MIDDLE = "&next=";
	private static final String SUFFIX = "?in_app=1";
	private static final String INAPP_STRING = "in_app=1&";
	private static final String TEL_PREFIX = "tel:";

	public static String composeUrl(String token, String nextUrl,
			String browserUrl) {
		// Example: token abc, nextUrl /faq and browserUrl null give PREFIX followed by
		// abc&next=/faq?in_app=1. nextUrl is inserted as is, without encoding.
		String url = PREFIX + token + MIDDLE + nextUrl + SUFFIX;
		// A non-null browserUrl is appended directly after in_app=1.
		if (browserUrl != null) {
			url = url + browserUrl;
		}
		return url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_zaltalin_faq_web);

		activity = this;

		// The extras bundle must be present; title and url are read from it.
		Bundle bundle = this.getIntent().getExtras();		
		mTitle = bundle.getString("title");
		String url = bundle.getString("url");

		WebView webview = (WebView) findViewById(R.id.webView);		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new WebViewClient() {			

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

				// Replaces the failed page with a blank one before the alert appears.
				view.loadUrl("about:blank");
				ZaltalinUIHelper.showAlertDialog(activity,
						activity.getResources().getString(R.string.error_web));
			}


			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean reVal = false;

				// Returning true stops the WebView from loading the link itself. Every other link
				// returns false and loads in place.
				if (url.startsWith(TEL_PREFIX)) {
					Intent dialIntent = new Intent(Intent.ACTION_DIAL);
					dialIntent.setData(Uri.parse(url));
					ZaltalinFaqWebActivity.this.startActivity(dialIntent);
					reVal = true;
				} else if (url.startsWith("http://www.zaltalin.com.tw/report/")) {
					// report flow: open in the browser through the login page
					String reportUrl = url.replaceAll(INAPP_STRING, "");
					try {
						// ^1 and ^2 are replaced by the token and the UTF-8 encoded link. The
						// result has the same login redirect shape as composeUrl, without the
						// in_app suffix.
						CharSequence cs = TextUtils.expandTemplate(PREFIX + "^1" + MIDDLE
								+ "^2", activity.getToken(), URLEncoder.encode(reportUrl, "utf-8"));
						reportUrl = cs.toString();
					} catch (UnsupportedEncodingException e) {
						// On failure reportUrl keeps the stripped link and is opened without the
						// login redirect.
						AppLog.e(TAG, "error", e);
					}

					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(reportUrl));
					activity.startActivity(i);

					reVal = true;
				}

				return reVal;
			}

		});

		webview.loadUrl(url);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The title is set after super.onStart, which installs the layout's toolbar as the action
		// bar when the layout has one.
		getSupportActionBar().setTitle(this.mTitle);
	}

}
