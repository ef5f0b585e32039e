/*
 * Adapts an array of Menu objects to an ExpandableListView. Each Menu is a group row showing its
 * menu name, and each MenuItem under it is a two-line child row with the item name above its price
 * note. Every group and child lookup indexes straight into the array held since construction, so
 * changes to those objects appear only when the list redraws. Rows use built-in Android layouts
 * and are reused through convertView.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import tw.com.zaltalin.ipeenapp.vo.poi.Menu;
import tw.com.zaltalin.ipeenapp.vo.poi.MenuItem;

/**
 * 價目表：每個菜單一組，組內列出品項與參考售價
 */
public class DsAdaPriceList extends BaseExpandableListAdapter {

	private final Context mContext;
	/**
	 * Held as passed in, and getGroupCount() reads its length, so the array must not be null.
	 */
	private final Menu[] mMenus;

	public DsAdaPriceList(Context context, Menu[] menus) {
		mContext = context;
		mMenus = menus;
	}

	@Override
	public int getGroupCount() {
		return mMenus.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		MenuItem[] items = mMenus[groupPosition].getItems();
		// A menu whose items array is null counts as an empty group and does not fail.
		return items == null ? 0 : items.length;
	}

	@Override
	public Menu getGroup(int groupPosition) {
		return mMenus[groupPosition];
	}

	@Override
	public MenuItem getChild(int groupPosition, int childPosition) {
		return mMenus[groupPosition].getItems()[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, since the first child of every group is 0.
		// hasStableIds() returns false, so the list does not rely on these ids being unique.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).getMenuName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		MenuItem item = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getItemName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getPriceNote());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false makes item rows unselectable, so tapping a price row has no effect.
		return false;
	}
}
