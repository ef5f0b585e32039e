/*
 * Web screen started through openMe with title and url extras. It loads the url in a WebView with
 * JavaScript enabled, driven by ZaltalinWebViewClient, and shows the title on the action bar. The
 * plain openMe also records a screen-name tracking event when called from the shop comments or
 * check-in screens, and it logs the url. composeUrl builds the login redirect for a next link.
 */
package tw.com.zaltalin.ipeenapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinWebViewClient;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.shop.checkin.ActShopCheckin;
import tw.com.zaltalin.ipeenapp.view.shop.comment.ActShopComments;

public class ZaltalinWebActivity extends ZaltalinNavigationActivity {

	private static String TAG = ZaltalinWebActivity.class.getSimpleName();
	private String mTitle;
	private static final String PREFIX = "https://www.zaltalin.com.tw/touch/__appLogin.php?token=";

	private static final String MIDDLE = "&next=";
	private static final String SUFFIX = "?in_app=1";

	public static String composeUrl(String token, String nextUrl) {
		// Example: token abc and nextUrl /x give PREFIX followed by abc&next=/x?in_app=1, with
		// nextUrl not encoded.
		return PREFIX + token + MIDDLE + nextUrl + SUFFIX;
	}

	public static void openMe(Context context, String title, String url) {
            
	    // track the screen name when opened from shop comments or check-ins
	    if (context != null && (ActShopComments.class.getName().equals(context.getClass().getName()) || ActShopCheckin.class.getName().equals(context.getClass().getName()))){	        
	        // The tracking key is the caller's class name plus content. Exact class-name matching
	        // means subclasses of those two screens are not tracked. Any exception is ignored, so
	        // the page still opens.
	        try {	            
	            SystemUtil.GATrackScreenNameByIdentifierKeyName(context.getClass().getName()+"content", context);	            
	        }
	        catch (Exception e){
	            // tracking failures are ignored
	        }
	    }
	    
		Intent intent = new Intent(context, ZaltalinWebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		
		AppLog.d(TAG, url);
		
		context.startActivity(intent);
	}

	public static void openMe(Context context, String title, String url,
			int requestCode) {
		// context must be an Activity, because it is cast to start the screen for a result that
		// returns to it with requestCode.
		Intent intent = new Intent(context, ZaltalinWebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		((Activity) context).startActivityForResult(intent, requestCode);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the FAQ web layout, which holds the webView view.
		setContentView(R.layout.act_zaltalin_faq_web);

		Intent intent = getIntent();
		// getStringExtra gives null for a missing extra instead of failing.
		mTitle = intent.getStringExtra("title");

		final WebView webview = (WebView) findViewById(R.id.webView);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());

		webview.setWebViewClient(new ZaltalinWebViewClient(this));

		webview.loadUrl(intent.getStringExtra("url"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		getSupportActionBar().setTitle(mTitle);
	}
}
