/*
 * Two-tab feedback screen: FragValidFeedback first and FragInvalidFeedback second, with matching
 * titles, shown in a pager that is bound to the sliding tab strip.
 */
package tw.com.zaltalin.ipeenapp.view.member;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.common.MyPagerFragmentAdapter;
import tw.com.zaltalin.ipeenapp.view.common.SlidingTabLayout;

/**
 * 我的回饋：已認證與待認證兩頁；"openAuthenticatedFeedback" 為 false 時開在待認證頁
 */
public class ActMyFeedback extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_feedback);

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		ArrayList<String> titles = new ArrayList<String>();
		fragments.add(new FragValidFeedback());
		fragments.add(new FragInvalidFeedback());
		// Titles must stay in the same order as the fragments they label.
		titles.add(getResources().getString(R.string.feedback_tab_valid));
		titles.add(getResources().getString(R.string.feedback_tab_invalid));

		ViewPager pager = (ViewPager) findViewById(R.id.my_feedback_pager);
		pager.setAdapter(new MyPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles));
		// The extra defaults to true, so a missing extra opens tab 0 and only an explicit false
		// opens tab 1. The current item is set before the tab strip is bound to the pager.
		pager.setCurrentItem(getIntent().getBooleanExtra("openAuthenticatedFeedback", true) ? 0 : 1);
		((SlidingTabLayout) findViewById(R.id.my_feedback_tabs)).setViewPager(pager);
	}
}
