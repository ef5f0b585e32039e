/*
 * Loads the url extra in a WebView with JavaScript enabled, driven by ZaltalinWebViewClient, and
 * titles the action bar from the title extra; composeUrl builds the login redirect for a next
 * link.
 */
package tw.com.zaltalin.ipeenapp.view;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinWebViewClient;

public class ZaltalinInnerWebActivity extends BaseActivity {



	private String mTitle;
	private static final String PREFIX = "https://www.zaltalin.com.tw/touch/__appLogin.php?token=";

	private static final String MIDDLE = "&next=";
	private static final String SUFFIX = "?in_app=1";

	public static String composeUrl(String token, String nextUrl) {
		// Same result as ZaltalinFaqWebActivity.composeUrl with no browser part; nextUrl is not
		// encoded.
		return PREFIX + token + MIDDLE + nextUrl + SUFFIX;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate, which restarts the app when no search area
		// is stored.
		setContentView(R.layout.act_inner_web);
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		mTitle = bundle.getString("title");
		String url = bundle.getString("url");

		final WebView webview = (WebView) findViewById(R.id.webView);
		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new ZaltalinWebViewClient(this));
		
		webview.loadUrl(url);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Set after super.onStart, which installs the layout's toolbar as the action bar when the
		// layout has one.
		getSupportActionBar().setTitle(mTitle);
	}

}
