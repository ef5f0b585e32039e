/*
 * Sort drop-down built on SelectOptionMenu. Labels come from the coupon_sort_text array and pair
 * by position with ITEM_VALUES. Tapping a row records its index, shows its label in the picker,
 * closes the menu and passes the value to the listener, which in ActListCoupon re-reads the local
 * store. SortAdapter reads mCurrentSortIndex from the menu to mark the chosen row with a check box
 * and a grey background.
 */
package tw.com.zaltalin.ipeenapp.view.coupon.list;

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

public class SortMenu extends SelectOptionMenu {
    private final Context mContext;
    private ListView mSortListView;

    List<String> mSortTextArray;

    /**
     * The label at position i stands for ITEM_VALUES[i], so the label array's order must match
     * this one.
     */
    private final static String[] ITEM_VALUES = { "createDate", "distance" };

    /**
     * Starts at 0, so the first row is marked until selectItemAt picks another.
     */
    int mCurrentSortIndex;

    String[] items;

    /**
     * 初始化排序功能
     *
     * @param pickerView  選單開起的區塊
     * @param pickerText  開起的區塊顯示文字
     * @param menuView    下拉出來的選單區塊
     * @param sortListView 排序選單
     * @param closeView   隱藏選單區塊
     * @param arrowView   轉向圖示
     */
    public SortMenu(final Context context,
                    final View pickerView,
                    final TextView pickerText,
                    final View menuView,
                    final ListView sortListView,
                    final View closeView,
                    final ImageView arrowView) {
        super(context, pickerView, pickerText, menuView, closeView, arrowView);
        mContext = context;
        mSortListView = sortListView;

        _setSortList();
    }


    /**
     * 指定排序資料
     */
    private void _setSortList() {

        // The label list becomes the adapter's data, so row positions follow the resource order.
        mSortTextArray = getValue();
        mSortListView.setAdapter(new SortAdapter(this, mContext, mSortTextArray));

        items = ITEM_VALUES;

        mSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Order matters: the index and picker text update before the menu closes, then the
                // listener receives the value, not the label.
                selectItemAt(items[position], mSortTextArray.get(position));
                closeAll();
                onSelectedListener.onSelected(activity, items[position]);
            }
        });
    }

    /**
     * Wraps the resource array in a LinkedList, giving a list that can be changed without touching
     * the array.
     */
    protected List<String> getValue() {
        return new LinkedList<String>(Arrays.asList(resources.getStringArray(R.array.coupon_sort_text)));
    }


    @Override
    protected void onMenuOpened() {

    }

    /**
     * Linear search for value; if several entries match the last wins, and with no match the index
     * keeps its old value while the picker text is still set.
     */
    public void selectItemAt(String value, String text) {
        int length = items.length;
        for (int i = 0; i < length; i++) {
            if (items[i].equals(value)) {
                mCurrentSortIndex = i;
            }
        }

        mPickerText.setText(text);
        ((ArrayAdapter) mSortListView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Each call resets the check box and background before marking the selected row, so recycled
     * rows never keep an old mark.
     */
    class SortAdapter extends ArrayAdapter<String> {

        final SortMenu menu;

        public SortAdapter(SortMenu sortMenu, Context context, List<String> mSortTextArray) {
            super(context, 0, mSortTextArray);
            menu = sortMenu;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                // Inflates with parent for layout parameters but does not attach; the ListView
                // attaches the row itself.
                convertView = LayoutInflater.from(getContext())
                        .inflate(2130903174, parent, false);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.title);
            tv.setText(getItem(position));

            convertView.findViewById(R.id.checkBox).setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.WHITE);
            if (position == menu.mCurrentSortIndex) {
                convertView.findViewById(R.id.checkBox).setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(0xfff2f2f2);
            }

            return convertView;
        }
    }
}
