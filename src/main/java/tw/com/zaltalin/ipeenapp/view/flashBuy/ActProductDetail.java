/*
 * Fills in the "url" extra before the web activity sets up, so a caller can pass a product alone.
 */
package tw.com.zaltalin.ipeenapp.view.flashBuy;

import android.os.Bundle;

import tw.com.zaltalin.ipeenapp.model.SearchFbsProdResult;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.ZaltalinWebActivity;

/**
 * Flash-buy product page: the product's web page at the "url" extra, shown as ZaltalinWebActivity
 * shows any page. A caller that hands only the "product" extra (the flash-buy map) gets the url
 * that the product list builds for it.
 */
public class ActProductDetail extends ZaltalinWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SearchFbsProdResult product = (SearchFbsProdResult) getIntent().getSerializableExtra("product");
		// An existing "url" extra takes precedence. The product url is built only when none was
		// given, from the product's url, its id and the current token.
		if (getIntent().getStringExtra("url") == null && product != null) {
			getIntent().putExtra("url", SystemUtil.genFbsProductDetailViewUrl(product.getUrl(), product.getProductId(), getToken()));
		}
		// The extra is written first so that it is already in the intent when super.onCreate runs.
		super.onCreate(savedInstanceState);
	}
}
