/*
 * Displays the service terms page in an embedded web view, with zoom and JavaScript enabled.
 */
package tw.com.zaltalin.ipeenapp.view.setting;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;

/**
 * @goal User Service Terms
 * 
 */
public class ActServiceTerms extends ZaltalinNavigationActivity {
    private static final String TAG = ActServiceTerms.class.getSimpleName();

    private WebView serviceTermsView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_terms);

        serviceTermsView = (WebView) findViewById(R.id.service_web_view);
        final WebSettings settings = serviceTermsView.getSettings();
        // Zoom support plus the built-in controls lets the user pinch and zoom the terms text.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);

        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // an external browser.
        serviceTermsView.setWebViewClient(new WebViewClient());

        serviceTermsView.loadUrl("http://www.dining-guide.example/touch/service/service_law.php");
    }
}
