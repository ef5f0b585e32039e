/*
 * Star-rating drop-down menu that pairs labels from the star_values string array with ITEM_VALUES
 * by position. Tapping a row checks it, shows its label on the picker, closes the menu and reports
 * the matching value to onSelectedListener.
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

public class StarMenu extends SelectOptionMenu {
	
	/**
	 * The order must match the labels in R.array.star_values, because the row position picks both
	 * the label and the value.
	 */
	public static final String[] ITEM_VALUES = new String[] { "0", "4.0", "3.0", "2.0", "1.0" };
	int mCurrentStarIndex;
	List<String> mStarTextArray;
	
	private final Context mContext;
	private ListView mStarListView;
	String[] items;

	public StarMenu(Context context, View pickerButton, TextView pickerTextView, View menu, ListView listView,
			View headerView, ImageView headerImageView) {
		super(context, pickerButton, pickerTextView, menu, headerView, headerImageView);
		mContext = context;
		mStarListView = listView;
		this._setStarList();
	}

	private void _setStarList() {
		// The labels are copied into a new LinkedList so that the adapter holds its own list and
		// not the resource array itself.
		mStarTextArray = getValue();
		mStarListView.setAdapter(new StarMenu.SortAdapter(mContext, mStarTextArray));
		items = ITEM_VALUES;
		
		mStarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The tapped position picks both the value sent to the listener and the label
				// shown on the picker.
				StarMenu.this.selectItemAt(items[position] , mStarTextArray.get(position));
				closeAll();
				onSelectedListener.onSelected(activity, items[position]);
			}
		});
	}

	class SortAdapter extends ArrayAdapter<String> {
		public SortAdapter(Context context, List<String> sortTextArray) {
			super(context, 0, sortTextArray);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows may still carry a highlight, so the checkmark and background are reset
			// before mCurrentStarIndex is checked.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_menu, parent, false);
			}

			TextView textView = (TextView) convertView.findViewById(R.id.text);
			textView.setText(getItem(position));

			View checkView = convertView.findViewById(R.id.checkmark);
			checkView.setVisibility(View.GONE);

			convertView.setBackgroundColor(Color.WHITE);
			if (position == mCurrentStarIndex) {
				convertView.findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
				convertView.setBackgroundColor(0xFFF2F2F2);
			}
			return convertView;
		}
	}

	@Override
	protected void onMenuOpened() {
	}

	protected List<String> getValue() {
		return new LinkedList<String>(
				Arrays.asList(resources.getStringArray(R.array.star_values)));
	}
	
	/**
	 * Finds the position of the value in ITEM_VALUES; an unknown value leaves the checked row
	 * unchanged, but the picker text is still replaced and the list redrawn.
	 */
	public void selectItemAt(String orderkValue, String text) {
		for(int i = 0, len = items.length; i < len; i++ ){
			if(items[i].equals(orderkValue)){
				mCurrentStarIndex = i;
			}
		}
		mPickerText.setText(text);
		((ArrayAdapter<?>)mStarListView.getAdapter()).notifyDataSetChanged();
	}
}
