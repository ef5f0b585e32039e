/*
 * Shows a web page in a WebView with JavaScript enabled, taking the address from the "url" extra
 * and the screen title from the "name" extra of the starting intent, as LisOpenEvent.openByView
 * sends them.
 */
package tw.com.zaltalin.ipeenapp.view.event;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

public class ActEventView extends BaseActivity {

    private static final String TAG = ActEventView.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
                setContentView(R.layout.layout_view_event);
                super.onCreate(savedInstanceState);

                Bundle bundle = this.getIntent().getExtras();

                String title = bundle.getString("name");
                String url = bundle.getString("url");

                WebView webView = (WebView) findViewById(R.id.webview_event);
                WebSettings settings = webView.getSettings();

                settings.setJavaScriptEnabled(true);
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to another app.
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(url);

                setTitle(title);
            }
}
