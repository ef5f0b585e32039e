/*
 * Builds a sort dropdown: labels come from a string array resource, and each row is mapped by its
 * position to a one-letter sort key. Picking a row records its index, shows the label in the
 * picker text, closes the menu and passes the key to the selection listener. Choosing the distance
 * key while location is off shows a dialog that leads to location settings instead. The adapter
 * reads the menu's current index to highlight the chosen row, so selectItemAt refreshes the
 * adapter after each change.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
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
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;

public class SortMenu extends SelectOptionMenu {
    public static final int NEARBY = 0;
    public static final int SEARCH = 1;
    /**
     * Keys match list rows by position: row i selects ITEM_VALUES[i], so row 1 gives "d", the
     * distance sort.
     */
    private static final String[] ITEM_VALUES = {"0", "d", "s", "c", "f"};
    private static final String[] ITEM_VALUES_NEARBY = {"0", "d", "s", "c", "f"};
    private static final String TAG = SortMenu.class.getSimpleName();
    String[] items;
    /**
     * Index into items of the last selected key. It starts at 0, so the first row is highlighted
     * before any selection.
     */
    int mCurrentSortIndex;
    List<String> mSortTextArray;
    private final Context mContext;
    private ListView mSortListView;

    public SortMenu(Context context,
                    View sortContain,
                    TextView sortTxt,
                    View arrowContain,
                    ListView sortList,
                    View container,
                    ImageView sortArrow, int resId) {
        super(context, sortContain, sortTxt, arrowContain, container, sortArrow);
        this.mContext = context;
        // Must be assigned before _setSortList runs, since getKey reads this list's row count.
        mSortListView = sortList;
        _setSortList(resId);
    }

    private void _setSortList(int resId) {
        mSortTextArray = getValue();

        mSortListView.setAdapter(new SortAdapter(this, mContext, mSortTextArray));

        // Keys are fetched after the adapter is set because getKey inspects the adapter's row
        // count.
        items = getKey();

        mSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The row position indexes items directly, so the label array must not have more
                // rows than there are keys.
                boolean flag = true;

                // sorting by distance needs location services
                if (items[position].equals("d") && !SystemUtil.checkLocationOpen(activity)) flag = false;

                if (flag) {
                    selectItemAt(items[position], mSortTextArray.get(position));
                    closeAll();
                    onSelectedListener.onSelected(activity, items[position]);
                } else {
                    // The selection is left unchanged here. The settings button opens the system
                    // location settings, and cancel only dismisses the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getResources().getString(R.string.map_no_gps));
                    builder.setNegativeButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivity(i);
                        }
                    });
                    builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * Picks the key table by row count: exactly three rows gives ITEM_VALUES_NEARBY, and any other
     * count gives ITEM_VALUES.
     */
    protected String[] getKey() {
        return mSortListView.getCount() == 3 ? ITEM_VALUES_NEARBY : ITEM_VALUES;
    }

    protected List<String> getValue() {

        final String[] sort;

        sort = resources.getStringArray(R.array.sortStrArray);

        // Copied into a LinkedList because Arrays.asList returns a fixed-size list backed by the
        // array.
        return new LinkedList<String>(Arrays.asList(sort));
    }

    @Override
    protected void onMenuOpened() {
    }

    /**
     * Scans every key and keeps the last match. If sort matches none, mCurrentSortIndex keeps its
     * previous value. For example, sort "s" sets the index to 2.
     */
    public void selectItemAt(String sort, String txt) {
        AppLog.d(TAG, "sort = " + sort);
        final int items_count = items.length;
        for (int i = 0; i < items_count; i++) {
            if (items[i].equals(sort)) mCurrentSortIndex = i;
        }
        AppLog.d(TAG, "items = " + items.length);
        AppLog.d(TAG, "mCurrentSortIndex = " + mCurrentSortIndex);
        mPickerText.setText(txt);
        //update dropdownlist to clear some style
        ((ArrayAdapter) mSortListView.getAdapter()).notifyDataSetChanged();
    }

    class SortAdapter extends ArrayAdapter<String> {
        final SortMenu sortMenu;

        public SortAdapter(SortMenu sortMenu, Context context, List<String> mSortTextArray) {
            super(context, 0, mSortTextArray);
            this.sortMenu = sortMenu;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Row views are recycled, so the marker and background are reset before the highlight
            // check; without the reset, a reused view that was highlighted would stay highlighted.
            if (convertView == null)
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.sort_item, parent, false);

            ((TextView) convertView.findViewById(R.id.sort_text)).setText(getItem(position));
            convertView.findViewById(R.id.text_box).setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.WHITE);

            // Only the row at mCurrentSortIndex shows text_box and the light grey background.
            if (position == sortMenu.mCurrentSortIndex) {
                convertView.findViewById(R.id.text_box).setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(Color.rgb(242, 242, 242));
            }

            return convertView;
        }
    }
}
