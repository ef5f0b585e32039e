/*
 * Shows a web page in a WebView with JavaScript and alert dialogs enabled, loading the "url" extra
 * of the launching intent and putting the "title" extra on the action bar. It also holds a full
 * wake lock while the screen is visible: acquired in onCreate and onResume, released in onPause
 * and onBackPressed.
 */
package tw.com.zaltalin.ipeenapp.view.koko;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinWebViewClient;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;

public class KokoUseWebActivity extends ZaltalinNavigationActivity {

	private PowerManager pm;
	private PowerManager.WakeLock wakeLock;
	private String mTitle;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		wakeLock.release();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_list_in_koko_coupon_list);

		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				this.getClass().getCanonicalName());
		// Without reference counting, one release frees the lock however many times it was
		// acquired, so the acquire in onCreate followed by the one in onResume is undone by the
		// single release in onPause.
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();

		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras; a null bundle here throws before the page loads.
		mTitle=bundle.getString("title");

		String url = bundle.getString("url");

		WebView webView = (WebView) findViewById(R.id.wv_web);

		// 設置允許執行 JavaScript 語法
		webView.getSettings().setJavaScriptEnabled(true);

		// 支援顯示彈出式警示對話盒
		webView.setWebChromeClient(new WebChromeClient());

		webView.setWebViewClient(new ZaltalinWebViewClient(this));
		webView.loadUrl(url);

	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// mTitle is set in onCreate, which always runs before onStart.
		getSupportActionBar().setTitle(mTitle);
	}
}
