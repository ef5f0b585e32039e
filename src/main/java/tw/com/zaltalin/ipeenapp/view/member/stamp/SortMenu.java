/*
 * Builds a drop-down for choosing the stamp sort order. The display texts come from the
 * my_stamp_sort string array, and each position maps to a key in ITEM_VALUES. A click records the
 * chosen index, shows the text in the picker, closes the menus and hands the key to
 * onSelectedListener. SortAdapter reads mCurrentSortIndex to mark the chosen row, which is why
 * selectItemAt refreshes the adapter after changing it.
 */
package tw.com.zaltalin.ipeenapp.view.member.stamp;

import android.content.Context;
import android.view.View;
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

    /**
     * These keys are what the listener receives, and position i must match text i of
     * my_stamp_sort. The string array may not have more entries than this one, or a click on an
     * extra row indexes past the end.
     */
    public static final String ITEM_VALUES[] = {"createDate", "distance"};

    private final Context mContext;
    private ListView mSortListView;

    String items[];

    public SortMenu(Context context, View root, TextView pickerText, View closeBtn_gobal,
                    ListView sortListView, View listView, ImageView indicatorImg) {
        super(context, root, pickerText, closeBtn_gobal, listView, indicatorImg);
        // This must be assigned before _setSortList runs, because the adapter is created with this
        // context.
        this.mContext = context;
        this.mSortListView = sortListView;
        _setSortList();
    }

    protected void onMenuOpened() {

    }

    List<String> mSortTextArray;
    /**
     * The index starts at 0, so the first option is highlighted until selectItemAt picks another.
     */
    int mCurrentSortIndex;

    private void _setSortList(){
        mSortTextArray = getValue();
        mSortListView.setAdapter(new SortAdapter(this, mContext, mSortTextArray));
        items = ITEM_VALUES;
        mSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: clicking position 1 passes the key "distance" together with the second
                // text of my_stamp_sort.
                selectItemAt(items[position], mSortTextArray.get(position));
                closeAll();
                onSelectedListener.onSelected(activity, items[position]);
            }
        });
    }


    /**
     * 取得排序的資料
     */
    protected List<String> getValue() {
        String[] arrays = resources.getStringArray(R.array.my_stamp_sort);
        // The array is copied into a LinkedList, so the result is a resizable list rather than the
        // fixed-size Arrays.asList view.
        List<String> list = new LinkedList<String>(Arrays.asList(arrays));
        return list;
    }

    public void selectItemAt(String key, String value) {
        int length = items.length;
        // A linear search over the keys. An unknown key leaves the index unchanged, but the picker
        // text is still set to value.
        for (int i = 0; i < length; ++i) {
            if (items[i].equals(key)) {
                mCurrentSortIndex = i;
            }
        }
        mPickerText.setText(value);
        ((ArrayAdapter) mSortListView.getAdapter()).notifyDataSetChanged();
    }
}
