/*
 * Builds a tabbed order screen with one FragMyOrderList per voucher status, in the order usable,
 * used, invalid. Each fragment learns its status through the "type" argument, set to that status's
 * API string. The fragments and their tab titles go to a pager adapter, and the sliding tab strip
 * is bound to that pager.
 */
package tw.com.zaltalin.ipeenapp.view.flashBuy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.flashbuy.GetMyVoucherList.MyVoucherStatus;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.common.MyPagerFragmentAdapter;
import tw.com.zaltalin.ipeenapp.view.common.SlidingTabLayout;

/**
 * 我的訂單：可使用、已使用、已失效三頁，每頁一個 FragMyOrderList
 */
public class ActListMyOrder extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_list_my_order);

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		ArrayList<String> titles = new ArrayList<String>();
		// statuses and titleIds are parallel arrays, and index i of one must match index i of the
		// other. Adding or reordering a tab means changing both.
		MyVoucherStatus[] statuses = {MyVoucherStatus.USABLE, MyVoucherStatus.USED, MyVoucherStatus.INVALID};
		int[] titleIds = {R.string.title_can_use, R.string.title_is_used, R.string.title_is_invalid};
		for (int i = 0; i < statuses.length; i++) {
			FragMyOrderList fragment = new FragMyOrderList();
			Bundle args = new Bundle();
			args.putString("type", statuses[i].getApiString());
			fragment.setArguments(args);
			fragments.add(fragment);
			titles.add(getResources().getString(titleIds[i]));
		}

		ViewPager pager = (ViewPager) findViewById(R.id.my_order_pager);
		pager.setAdapter(new MyPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles));
		((SlidingTabLayout) findViewById(R.id.my_order_tabs)).setViewPager(pager);
	}
}
