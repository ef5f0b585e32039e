/*
 * Serves fragments and titles from two caller-owned lists, held by reference. The page count comes
 * from the fragment list, so the title list needs at least as many entries or getPageTitle throws.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, each with the title at the same index.
 */
public class MyPagerFragmentAdapter extends FragmentPagerAdapter {

	private final List<Fragment> mFragments;
	private final List<String> mTitles;

	public MyPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		mFragments = fragments;
		mTitles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles.get(position);
	}
}
