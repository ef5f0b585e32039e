package tw.com.zaltalin.ipeenapp.view.flashBuy;

import tw.com.zaltalin.ipeenapp.view.ZaltalinWebActivity;

/**
 * Flash-buy product page: the product's web page at the "url" extra, shown as ZaltalinWebActivity
 * shows any page.
 */
public class ActProductDetail extends ZaltalinWebActivity {
}
