/*
 * Drop-down menu of string options whose labels and values arrive together through setListItem.
 * mItemTextArray holds what the rows show, and items holds each row's value at the same position.
 * Clicking a row selects it by value, shows its label in the picker, closes this menu and its
 * group, and passes the value to the listener. The inner adapter checks and shades the row at
 * mCurrentItemIndex.
 */
package tw.com.zaltalin.ipeenapp.view.common;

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

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

public class SingleMenu extends SelectOptionMenu {

    private static final String TAG = SingleMenu.class.getSimpleName();
    private ListView mListView;

    /**
     * Row of the selection; it starts at 0, so row 0 is checked until selectItemAt finds another
     * match.
     */
    int mCurrentItemIndex;
    String[] items;
    List<String> mItemTextArray = new ArrayList<String>();

    public SingleMenu(Context context, View pickerView, TextView mPickerText, View menuView, ListView listView, View shadedAreaView, ImageView icon) {
        super(context, pickerView, mPickerText, menuView, shadedAreaView, icon);
        // Empty until setListItem runs, matching the empty label list given to the adapter.
        items = new String[0];

        mListView = listView;

        mListView.setAdapter(new SingleMenuAdaptor(context, mItemTextArray));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItemAt(items[position], mItemTextArray.get(position));
                closeAll();
                // The listener is not given by this constructor, so setOnSelectedListener must be
                // called before any row is clicked.
                onSelectedListener.onSelected(activity, items[position]);
            }
        });
    }

    @Override
    protected void onMenuOpened() {
    }

    /**
     * Scans every value and keeps the last index whose value equals itemIndex. With no match the
     * old index stays, and with no items it resets to 0. listText is shown as given rather than
     * looked up. For example, with items {"a","b"}, selectItemAt("b", "B") checks row 1 and shows
     * B.
     */
    public void selectItemAt(String itemIndex, String listText) {
        AppLog.d(TAG, "sort = " + itemIndex);
        AppLog.d(TAG, "display = " + listText);
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(itemIndex)) {
                    mCurrentItemIndex = i;
                }
            }
        } else {
            mCurrentItemIndex = 0;
        }

        AppLog.d(TAG, "items = " + items.length);
        AppLog.d(TAG, "mCurrentSortIndex = " + mCurrentItemIndex);

        mPickerText.setText(listText);

        ((ArrayAdapter<String>) mListView.getAdapter()).notifyDataSetChanged();
    }

    class SingleMenuAdaptor extends ArrayAdapter<String> {
        SingleMenuAdaptor(Context context, List<String> list) {
            super(context, 0, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the check and background are reset on every call before the
            // selected row is marked.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.text_check_list, parent, false);
            }
            TextView tView = (TextView) convertView.findViewById(R.id.item_checked_value);
            tView.setText(getItem(position));
            convertView.findViewById(R.id.check).setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.WHITE);
            if (position == mCurrentItemIndex) {
                convertView.findViewById(R.id.check).setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(0xFFF2F2F2);
            }
            return convertView;
        }
    }

    /**
     * A null or empty list leaves the current labels and values untouched. Otherwise both are
     * rebuilt in list order, so position i in each refers to the same entry, while
     * mCurrentItemIndex keeps its old value.
     */
    public void setListItem(List<SingleMenuView.SingleMenuVo> singleMenuList) {
        int i = 0;
        if (singleMenuList != null && singleMenuList.size() > 0) {
            // Cleared in place rather than replaced because the adapter holds this same list
            // object, which is what lets notifyDataSetChanged show the new rows.
            mItemTextArray.clear();
            items = new String[singleMenuList.size()];
            for (SingleMenuView.SingleMenuVo vo : singleMenuList) {
                mItemTextArray.add(vo.getDisplay());
                items[i] = vo.getValue();
                i++;
            }
            
            ((ArrayAdapter<String>) mListView.getAdapter()).notifyDataSetChanged();
        }
    }
}
