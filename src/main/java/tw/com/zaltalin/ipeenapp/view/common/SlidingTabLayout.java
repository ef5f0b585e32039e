/*
 * Builds its tabs from the ViewPager's adapter each time setViewPager is called. A page-change
 * listener registered on that pager keeps the highlight in step. The pager must already have its
 * adapter when passed in.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.zaltalin.ipeenapp.R;

/**
 * A row of tabs, one per page of a ViewPager, titled by the pager's adapter. Tapping a tab turns
 * to its page; the current page's tab shows in the theme colour.
 */
public class SlidingTabLayout extends LinearLayout {

	private ViewPager mViewPager;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		// Old tabs are dropped so the row matches the adapter's current count.
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			// Padding is in raw pixels, not dp.
			tab.setPadding(0, 24, 0, 24);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(page);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the row.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markSelected(position);
			}
		});
		// Marks the page already showing, since onPageSelected fires only on later changes.
		markSelected(viewPager.getCurrentItem());
	}

	private void markSelected(int position) {
		// Every child is cast to TextView, which holds because setViewPager adds nothing else to
		// this layout.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position
					? getResources().getColor(R.color.ThemeColor) : Color.DKGRAY);
		}
	}
}
