/*
 * Shows the server's phone verification page in a WebView. The page address is built by
 * SystemUtil.getMobileURL from the page name phone_step1.php and the token passed in the intent.
 * Zoom and JavaScript are turned on before loading. Nothing is returned to the caller;
 * ActCheckPhoneStatus checks the status again once this screen closes.
 */
package tw.com.zaltalin.ipeenapp.view.phoneCheck;

import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

public class ActPhoneVerify extends BaseActivity {
    private static final String TAG = ActPhoneVerify.class.getSimpleName();
    private WebView phoneRigsterView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // handle data passed in intent
        Bundle bundle = getIntent().getExtras();
        // ActCheckPhoneStatus puts this "token" extra in when it launches this screen.
        String token = bundle.getString("token");

        phoneRigsterView = (WebView) findViewById(R.id.web_view);

        String serverURL = SystemUtil.getMobileURL("phone_step1.php", token);

        //enable zoom
        WebSettings webSettings = phoneRigsterView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // A plain WebViewClient keeps links loading inside this WebView rather than handing them
        // to an external browser.
        phoneRigsterView.setWebViewClient(new WebViewClient());

        phoneRigsterView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Uses the default handling, so page alerts appear as the standard WebView dialog.
                return super.onJsAlert(view, url, message, result);
            }
        });

        // JavaScript is enabled before loadUrl so the page's scripts run on the first load.
        phoneRigsterView.getSettings().setJavaScriptEnabled(true);
        phoneRigsterView.loadUrl(serverURL);
    }
}
