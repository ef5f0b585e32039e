/*
 * Supplies a fixed three-page pager of tutorial fragments, each built by
 * ActServiceTeach.TutorialFragment.newInstance with one background drawable.
 */
package tw.com.zaltalin.ipeenapp.view.startup;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import tw.com.zaltalin.ipeenapp.R;

public class DsAdaTeachPager extends FragmentPagerAdapter {
	private static final int NUM_PAGES = 3;

	public DsAdaTeachPager(FragmentManager fm) {
		super(fm);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return NUM_PAGES;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = null;
		// Positions 0 to 2 map to bg_tutor_1 to bg_tutor_3; getCount is 3, so the pager asks for
		// no others, and any other position returns null.
		switch (position) {
		case 0:
			f = ActServiceTeach.TutorialFragment
					.newInstance(R.drawable.bg_tutor_1);
			break;
		case 1:
			f = ActServiceTeach.TutorialFragment
					.newInstance(R.drawable.bg_tutor_2);
			break;

		case 2:
			f = ActServiceTeach.TutorialFragment
					.newInstance(R.drawable.bg_tutor_3);
			break;

		default:
			break;
		}
		return f;
	}
}
