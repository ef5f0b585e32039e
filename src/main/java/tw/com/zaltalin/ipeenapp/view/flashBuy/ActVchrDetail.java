/*
 * Rewrites the "url" extra into the token-carrying address from composeUrl before the web activity
 * sets up, so the voucher page opens for the logged-in member.
 */
package tw.com.zaltalin.ipeenapp.view.flashBuy;

import android.os.Bundle;

import tw.com.zaltalin.ipeenapp.view.ZaltalinWebActivity;

/**
 * Voucher page of one flash-buy order: the order's web page at the "url" extra, opened through the
 * member login page with the member's token, as the other member pages are.
 */
public class ActVchrDetail extends ZaltalinWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("url", composeUrl(getToken(), getIntent().getStringExtra("url")));
		super.onCreate(savedInstanceState);
	}
}
