/*
 * Sets a ListView's height to the sum of its rows so that, inside a ScrollView, it shows every row
 * instead of scrolling by itself.
 */
package tw.com.zaltalin.ipeenapp.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView 放在 ScrollView 內時，依所有列的高度設定 ListView 高度
 */
public class ListViewUtil {

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		// With no adapter there are no rows to measure, so the height is left as it is.
		if (adapter == null) {
			return;
		}
		// Rows are measured no wider than the list's current width, so text wraps as it will on
		// screen; the height is left unbounded.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		int total = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null makes the adapter build a fresh view for each row, so this only
			// measures and never reuses the list's own rows.
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
			total += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// There are count minus one dividers: 3 rows of 100 with divider 2 give 304, and an empty
		// adapter gives 0.
		params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
}
