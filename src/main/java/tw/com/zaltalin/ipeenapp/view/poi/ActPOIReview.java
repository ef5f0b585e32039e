/*
 * Shows a review form as a web page in a WebView, taking the page URL and the action-bar title
 * from the launching Intent's "url" and "title" extras. A WebViewClient watches each navigation
 * and closes the screen once the page redirects to the review-success path. composeUrl builds the
 * login-wrapped URL that callers pass in as "url".
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

public class ActPOIReview extends BaseActivity {

	private String mTitle;
	final ActPOIReview activity=this;

    private static final String PREFIX = "https://www.foodreview.example/touch/__appLogin.php?token=";
    private static final String MIDDLE = "&next=";
    private static final String SUFFIX = "?in_app=1";
    private static final String RETURN_PREFIX = "/review/appUserReview/successReviewRedirect";

    /**
     * Wraps a target URL in the app-login URL; for token "t" and url "/x" the result is PREFIX +
     * "t&next=/x?in_app=1". The url is inserted as given, without encoding.
     */
    public static String composeUrl(String token,String url){
        return PREFIX+token+MIDDLE+url+SUFFIX;
    }

	@SuppressLint("SetJavaScriptEnabled")
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_poi_review);
		Bundle bundle = getIntent().getExtras();
		mTitle = bundle.getString("title");
		WebView webView = (WebView) this.findViewById(R.id.reviewWV);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try{
					// Decoding comes before the path check, so a percent-encoded form of the
					// success path still matches; if decoding fails, the raw URL is checked.
					url=URLDecoder.decode(url,"UTF-8");
				}catch(UnsupportedEncodingException e){
					e.printStackTrace();
				}

				AppLog.d("shouldOverrideUrlLoading","url:"+url);
				// Returning false lets the WebView load the URL itself; true is returned only on
				// the success redirect, after finish() has been called.
				boolean ret=false;
				// 評論送出成功後導向此頁時，關閉畫面
				if (url.indexOf(RETURN_PREFIX) >= 0) {
			        activity.finish();
					ret=true;
				}
				return ret;
			}
		});

        String url = bundle.getString("url");
		webView.loadUrl(url);
	}

	@Override protected void onStart() {
		super.onStart();
		// The title is applied here rather than in onCreate, from the value onCreate stored in
		// mTitle.
		getSupportActionBar().setTitle(mTitle);
	}
}
