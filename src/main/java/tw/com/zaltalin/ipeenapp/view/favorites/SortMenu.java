/*
 * Sort drop-down menu whose row labels come from a string-array resource and whose keys come from
 * one of three arrays, chosen by menuType and matched to the labels by position. Tapping a row
 * marks it as checked, shows its label on the picker, closes the menu and reports the key to
 * onSelectedListener.
 */
package tw.com.zaltalin.ipeenapp.view.favorites;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu;

public class SortMenu extends SelectOptionMenu{
	
	/**
	 * Each key is paired with the label at the same position in the resource array, so the lengths
	 * and order must match.
	 */
	public static final String[] COLLECTED_VALUES = new String[] { "t", "d", "s", "c"};
	public static final String[] REVIEWED_VALUES = new String[] { "t", "d", "s", "c"};
	private static final String[] EATED_VALUES = new String[] {"d", "s", "c"};

	int mCurrentSortIndex;
	List<String> mSortTextArray;
	
	private final Context mContext;
	private String menuType;
	private ListView mSortListView;
	String[] items;

	public SortMenu(Context context, View pickerButton, TextView pickerTextView, View menu, ListView listView,
			View headerView, ImageView headerImageView, String menuType) {
		super(context, pickerButton, pickerTextView, menu, headerView, headerImageView);
		mContext = context;
		mSortListView = listView;
		this.menuType = menuType;
		this._setSortList();
	}

	private void _setSortList() {
		
		mSortTextArray = getValue();
		// The eated menu drops the first label so that the labels line up with EATED_VALUES, which
		// has no "t" key.
		if(menuType.equals("eated_menu"))
		{
			mSortTextArray.remove(0);
			items = EATED_VALUES;
		}
		else if(menuType.equals("reviewed_menu"))
		{
			items = REVIEWED_VALUES;
		}
		else{
			items = COLLECTED_VALUES;
		}
		
		// The click handler reads items, so items must be set before a row can be tapped.
		mSortListView.setAdapter(new SortAdapter(mContext, mSortTextArray));
		mSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
				SortMenu.this.selectItemAt(items[position] , mSortTextArray.get(position));
				SortMenu.this.closeAll();
				onSelectedListener.onSelected(SortMenu.this.activity, items[position]);
			}
		});
	}

	class SortAdapter extends ArrayAdapter<String> {
		public SortAdapter(Context context, List<String> sortTextArray) {
			super(context, 0, sortTextArray);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so each row has its checkmark and background reset before the
			// current row is highlighted again.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_menu, parent, false);
			}

			TextView textView = (TextView) convertView.findViewById(R.id.text);
			textView.setText(getItem(position));

			View checkView = convertView.findViewById(R.id.checkmark);
			checkView.setVisibility(View.GONE);

			convertView.setBackgroundColor(Color.WHITE);
			if (position == mCurrentSortIndex) {
				convertView.findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
				convertView.setBackgroundColor(0xFFF2F2F2);
			}
			return convertView;
		}
	}

	@Override
	protected void onMenuOpened() {
	}

	/**
	 * The labels are copied into a LinkedList because the list that Arrays.asList returns cannot
	 * shrink, and _setSortList calls remove(0) on it.
	 */
	protected List<String> getValue() {
		if(menuType.equals("reviewed_menu"))
			return new LinkedList<String>(Arrays.asList(resources.getStringArray(R.array.rr_sort_types)));
		else
			return new LinkedList<String>(
				Arrays.asList(resources.getStringArray(R.array.sort_types)));
	}
	
	/**
	 * Finds the position of the key in items; when no key matches, the checked row stays the same.
	 * The picker text and the list are refreshed either way.
	 */
	public void selectItemAt(String orderkValue, String text) {
		for(int i = 0, len = items.length; i < len; i++ ){
			if(items[i].equals(orderkValue)){
				mCurrentSortIndex = i;
			}
		}
		mPickerText.setText(text);
		((ArrayAdapter<?>)mSortListView.getAdapter()).notifyDataSetChanged();
	}
}
