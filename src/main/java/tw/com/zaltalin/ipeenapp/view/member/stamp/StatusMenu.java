/*
 * Builds a drop-down for filtering stamps by status. The texts come from the my_stamp_status
 * string array, and positions map to the keys "true" and "false" in ITEM_VALUES. A click stores
 * the index, updates the picker text, closes the menus and passes the key to onSelectedListener.
 * StatusAdapter reads mCurrentStatusIndex while drawing, so selectItemAt refreshes the adapter
 * after every change.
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

public class StatusMenu extends SelectOptionMenu {

    /**
     * These keys are reported to the listener as strings, not booleans. Text i of my_stamp_status
     * must line up with key i, and the array may hold at most two entries, or a click past the end
     * fails on items.
     */
    public static final String ITEM_VALUES[] = {"true", "false"};

    private final Context mContext;
    private ListView mStatusListView;

    String items[];

    public StatusMenu(Context context, View root, TextView pickerText, View closeBtn_gobal,
                      ListView statusListView, View listView, ImageView indicatorImg) {
        super(context, root, pickerText, closeBtn_gobal, listView, indicatorImg);
        // This is set before _setStatusList, which passes the context to the new adapter.
        this.mContext = context;
        this.mStatusListView = statusListView;
        _setStatusList();
    }

    protected void onMenuOpened() {

    }

    List<String> mStatusTextArray;
    /**
     * The index defaults to 0, so the "true" option is marked until another is selected.
     */
    int mCurrentStatusIndex;

    private void _setStatusList() {
        mStatusTextArray = getValue();
        mStatusListView.setAdapter(new StatusAdapter(this, mContext, mStatusTextArray));
        items = ITEM_VALUES;
        mStatusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping position 0 sends the key "true" and the first text of
                // my_stamp_status.
                selectItemAt(items[position], mStatusTextArray.get(position));
                closeAll();
                onSelectedListener.onSelected(activity, items[position]);
            }
        });
    }


    /**
     * 取得狀態的資料
     */
    protected List<String> getValue() {
        String[] arrays = resources.getStringArray(R.array.my_stamp_status);
        // The texts are wrapped in a LinkedList, giving a growable list instead of the fixed-size
        // Arrays.asList view.
        List<String> list = new LinkedList<String>(Arrays.asList(arrays));
        return list;
    }

    public void selectItemAt(String key, String value) {
        int length = items.length;
        // Scans every key for a match. If none matches, the index stays as it was, while the
        // picker text is still replaced with value.
        for (int i = 0; i < length; ++i) {
            if (items[i].equals(key)) {
                mCurrentStatusIndex = i;
            }
        }
        mPickerText.setText(value);
        ((ArrayAdapter) mStatusListView.getAdapter()).notifyDataSetChanged();
    }
}
