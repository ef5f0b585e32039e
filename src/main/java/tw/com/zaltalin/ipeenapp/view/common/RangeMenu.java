/*
 * Drop-down distance picker. Its rows are labels from the distance_range string array, paired by
 * position with the fixed ITEM_VALUES thresholds, and an inner adapter checks and shades the
 * current row. Clicking a row selects its value, closes this menu and its group, and reports the
 * value to the listener. appendItem and removeCitiesItem swap an optional sixth label. The
 * selection is stored as an index found by binary search in the value array, so that array must
 * stay sorted ascending.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;

public class RangeMenu extends SelectOptionMenu {

    /**
     * Ascending range values, because selectItemAt binary-searches them and any new entry must
     * keep that order; appendItem checks whether the last one, 999999, is the selected range.
     */
    public static Integer[] ITEM_VALUES = new Integer[] { 300, 500, 1000, 3000, 5000, 999999 };
    /**
     * Row of the selection in both items and rangeTextList, set only by selectItemAt.
     */
    int mCurrentRangeIndex;
    private ListView mRangeListView;
    private RangeAdaptor adapter;
    private String[] mRangeTextArray;
    private List<String> rangeTextList;
    Integer[] items;
    

    public RangeMenu(Context context, View pickerView, TextView pickerText, View menuView, ListView rangeListView, View shadedAreaView, ImageView icon) {
        super(context, pickerView, pickerText, menuView, shadedAreaView, icon);
        mRangeListView = rangeListView;

        mRangeTextArray = getValue();
        rangeTextList = new ArrayList<String>();
        for(String str: mRangeTextArray){
            rangeTextList.add(str);
        }
        
        adapter = new RangeAdaptor(context, rangeTextList);
        mRangeListView.setAdapter(adapter);
        
        items = getKey();

        mRangeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the value, not the position; selectItemAt maps it back to the row index.
                selectItemAt(items[position]);
                closeAll();
                // onSelectedListener is not given by this constructor, so setOnSelectedListener
                // must be called before a row can be clicked.
                onSelectedListener.onSelected(activity, items[position]);
            }
        });
    }

    @Override
    protected void onMenuOpened() {
    }

    /**
     * Drops an existing sixth label, then appends the given text followed by the km unit string.
     * For example, with six labels and "X", the old sixth label goes and "X" plus the unit becomes
     * the label at position 5.
     */
    public void appendItem(String cityItem) {
        // Remove last item
        if (rangeTextList.size() == 6) rangeTextList.remove(rangeTextList.size() - 1);
        if (rangeTextList != null && cityItem != null) {
            cityItem += resources.getString(R.string.score_unit_km);
            rangeTextList.add(cityItem);
            // Binary search for 999999 gives 5, so the picker text changes only when the last
            // range is the one selected.
            if (mCurrentRangeIndex == Arrays.binarySearch(items, ITEM_VALUES[5])) {
                mPickerText.setText(cityItem);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void removeCitiesItem() {
        if (rangeTextList.size() == 6) {
            rangeTextList.remove(rangeTextList.size() - 1);
            adapter.notifyDataSetChanged();
        }
    }

    protected Integer[] getKey() {
        return RangeMenu.ITEM_VALUES;
    }

    protected String[] getValue() {
        return resources.getStringArray(R.array.distance_range);
    }

    /**
     * Expects a value from items, not a position: for example, 1000 maps to row 2. The label at
     * that row becomes the picker text, and the list redraws to move the check mark.
     */
    public void selectItemAt(int rangeIndex) {
        mCurrentRangeIndex = Arrays.binarySearch(items, rangeIndex);
        mPickerText.setText(rangeTextList.get(mCurrentRangeIndex));
        ((ArrayAdapter<String>) mRangeListView.getAdapter()).notifyDataSetChanged();
    }

    class RangeAdaptor extends ArrayAdapter<String> {
        RangeAdaptor(Context context, List<String> list) {
            super(context, 0, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each call first resets the check to GONE and the background to
            // white before marking the selected row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.text_check_list, parent, false);
            }
            TextView tView = (TextView) convertView.findViewById(R.id.item_checked_value);
            tView.setText(getItem(position));
            convertView.findViewById(R.id.check).setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.WHITE);
            if (position == mCurrentRangeIndex) {
                convertView.findViewById(R.id.check).setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(0xFFF2F2F2);
            }
            return convertView;
        }
    }

}
