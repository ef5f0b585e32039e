/*
 * Row of dot images centred in a frame that marks which pager page is selected. init builds one
 * dot per page inside a LinearLayout and adds that row to this frame. When this view is used as a
 * pager's page-change listener, each page selection repaints the dots so only the new index shows
 * the selected drawable.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IpPagerIndicator extends FrameLayout implements ViewPager.OnPageChangeListener{
	private int dotsCount;
	/**
	 * Null until init runs, so init must come before any page is selected.
	 */
	private ImageView[] dots;
	private int currentPage = 0;
	private Context context;

	public IpPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	private void clear() {
		for(int i=0; i < dots.length; i++) {
			// unselected dot drawable
			dots[i].setImageResource(2130837628);
		}
	}
	
	private ImageView createDot(int checked) {
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundResource(checked);
		
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Margins are in pixels, and the left margin applies to the first dot too, which shifts
		// the row slightly right.
		params.setMargins(10, 0, 0, 0);
		imageView.setLayoutParams(params);
		return imageView;
	}
	
	/**
	 * An index outside 0..dotsCount-1 leaves every dot unselected.
	 */
	private void updateView(int index) {
		clear();
		for(int j = 0; j < dots.length; j++) {
			if(index == j) {
				// selected dot drawable
				dots[j].setImageResource(2130837629);
				continue;
			}
			dots[j].setImageResource(2130837628);
		}
	}

	/**
	 * startIndex picks the initially selected dot; for example, init(3, 1) gives unselected,
	 * selected, unselected.
	 */
	public void init(int dotsCount, int startIndex) {
		LinearLayout linearLayout = new LinearLayout(context);

		// This resolves to FrameLayout.LayoutParams, so the gravity centres the row inside this
		// frame.
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		linearLayout.setLayoutParams(params);

		dots = new ImageView[dotsCount];
		for(int i = 0; i < dotsCount; i++) {
			if(startIndex == (i)) {
				dots[i] = createDot(2130837629);
			}
			else {
				dots[i] = createDot(2130837628);
			}
			
			linearLayout.addView(dots[i]);
		}
		
		addView(linearLayout);
	}


	/**
	 * Only page selection matters here; scroll state and scroll progress are ignored.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		updateView(index);
	}
}
