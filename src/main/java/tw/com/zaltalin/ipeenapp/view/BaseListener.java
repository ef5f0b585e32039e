/*
 * Static helpers that start a screen with optional extras or open the web screen, plus a click
 * listener with an empty onClick that subclasses can extend.
 */
package tw.com.zaltalin.ipeenapp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class BaseListener implements View.OnClickListener {

	public static void openActivity(Context context, Class cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		// A null bundle starts the activity with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	public static void openWebActivity(Context context,
			String url, String shopName) {
		Bundle bundle = new Bundle();		
		// The web screen receives the link under the url key and the name under shopName.
		bundle.putString("url", url);
		bundle.putString("shopName", shopName);
		openActivity(context, ZaltalinWebActivity.class, bundle);
	}

	@Override
	public void onClick(View v) {
		// do nothing

	}

}
