/*
 * Shows the service terms page in a WebView with zoom controls and JavaScript enabled; the
 * registration screen opens it and ignores its result.
 */
package tw.com.zaltalin.ipeenapp.view.register;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

public class ActServiceTerms extends BaseActivity {
	private final static String TAG = ActServiceTerms.class.getSimpleName();

	private WebView serviceTermsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ui_service_terms);
		serviceTermsView = (WebView) this.findViewById(R.id.service_terms_view);

		final WebSettings webSettings = serviceTermsView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		serviceTermsView.setWebViewClient(new WebViewClient());
		serviceTermsView
				.loadUrl("http://www.terms-site.example/touch/service/service_law.php");
	}
}
