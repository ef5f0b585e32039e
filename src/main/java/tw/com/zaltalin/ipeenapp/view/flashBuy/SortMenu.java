/*
 * Sort picker that fills a list with display labels from a string array resource and pairs them by
 * position with the fixed codes in SORT_VALUES. Tapping a row records its index for highlighting,
 * sets the header label, closes the menus and passes the code to the selection listener. The
 * adapter then redraws the rows to mark the current one.
 */
package tw.com.zaltalin.ipeenapp.view.flashBuy;

import android.content.Context;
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
     * Codes are paired with labels by index, so the resource array must list its labels in this
     * same order. Index 0 is the distance sort that isSortByDistance tests.
     */
    public static final String[] SORT_VALUES = new String[] { "d", "t", "pa", "pd" };

    String[] items;
    List<String> mSortTextArray;

    private final Context mContext;
    private ListView mSortListView;
    /**
     * Defaults to 0, so the first row is highlighted before any selection.
     */
    int mCurrentSortIndex;

    public SortMenu(Context context, View root, TextView displayText, View scroller, ListView sortListView, View menuArea, ImageView indiator) {
        super(context, root, displayText, scroller, menuArea, indiator);
        mContext = context;
        mSortListView = sortListView;
        _setSortList();
    }

    private void _setSortList() {
        mSortTextArray = getValue();
        items = SORT_VALUES;

        mSortListView.setAdapter(new SortAdapter(mContext, mSortTextArray));

        mSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // State and label are updated and the menus closed before the listener hears the
                // code. onSelectedListener must be set before the first tap, because it is called
                // without a null check.
                selectItemAt(items[position], mSortTextArray.get(position));
                closeAll();
                onSelectedListener.onSelected(activity, items[position]);
            }
        });
    }

    /**
     * sortBy must be non-null, since equals is called on it.
     */
    public static boolean isSortByDistance(String sortBy) {
        return sortBy.equals(SORT_VALUES[0]);
    }

    protected List<String> getValue() {
        // The resource array is copied into a LinkedList, so the adapter works on a modifiable
        // list.
        return new LinkedList<String>(Arrays.asList(resources.getStringArray(R.array.fbs_orderby_array)));
    }

    @Override
    protected void onMenuOpened() {
    }

    public void selectItemAt(String sortValues, String displayText) {
        // Scans every code without breaking, so with duplicate codes the last match wins. For
        // example, "pa" sets index 2, and an unknown code keeps the previous index.
        int i = 0;
        for (int max = items.length; i < max; ++i) {
            if (items[i].equals(sortValues)) {
                mCurrentSortIndex = i;
            }
        }

        mPickerText.setText(displayText);
        ((ArrayAdapter) mSortListView.getAdapter()).notifyDataSetChanged();
    }

    class SortAdapter extends ArrayAdapter<String> {

        public SortAdapter(Context context, List<String> _items) {
            super(context, 0, _items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View currentView = convertView;
            if (currentView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                currentView = inflater.inflate(R.layout.menu_item_2line, parent, false);
            }

            TextView itemText = (TextView) currentView.findViewById(R.id.tv_menu_item);
            itemText.setText(getItem(position));

            currentView.findViewById(R.id.iv_list_current).setVisibility(View.GONE);
            // Rows are recycled, so the marker and background are reset on every bind before the
            // current row is highlighted again.
            final int unchooseColor = 0xFFFFFFFF;
            final int chooseColor = 0xFFF2F2F2;
            currentView.setBackgroundColor(unchooseColor);
            // highlight the currently selected sort option
            if (position == mCurrentSortIndex) {
                currentView.findViewById(R.id.iv_list_current).setVisibility(View.VISIBLE);
                currentView.setBackgroundColor(chooseColor);
            }

            return currentView;
        }
    }
}
