package tw.com.zaltalin.ipeenapp.view.flashBuy;

import tw.com.zaltalin.ipeenapp.view.ZaltalinWebActivity;

/**
 * Voucher page of one flash-buy order: the order's web page at the "url" extra.
 */
public class ActVchrDetail extends ZaltalinWebActivity {
}
