/*
 * Builds a dropdown of coupon statuses. Each ListView row shows a label from the coupon_status
 * string array, and tapping it reports the value at the same index of ITEM_VALUES. A tap records
 * the chosen index and writes the label into the picker text. It then redraws the list so the
 * chosen row is highlighted, closes the menu and passes the value to the listener inherited from
 * SelectOptionMenu. The adapter reads mCurrentStatusIndex from the menu on every redraw, so that
 * index is the only selection state.
 */
package tw.com.zaltalin.ipeenapp.view.coupon.list;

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

public class StatusMenu extends SelectOptionMenu {

    /**
     * Set from ITEM_VALUES when the list is built. A tapped row index reads both this array and
     * mStatusTextArray, so the two must line up entry for entry.
     */
    String[] items;

    List<String> mStatusTextArray;

    /**
     * Starts at 0, so the first row is highlighted until another selection is made.
     */
    int mCurrentStatusIndex;

    private ListView mStatusListView;

    private final Context mContext;

    private static final String[] ITEM_VALUES = {
            "0", "1", "2", "5"};

    public StatusMenu(Context context, View selectOption, TextView text, View menu, ListView listView, View mask, ImageView pull) {
        super(context, selectOption, text, menu, mask, pull);
        mContext = context;
        mStatusListView = listView;
        _setStatusList();
    }

    @Override
    protected void onMenuOpened() {
    }

    private void _setStatusList() {
        mStatusTextArray = getValue();
        StatusAdapter adapter = new StatusAdapter(this, mContext, mStatusTextArray);
        mStatusListView.setAdapter(adapter);
        items = ITEM_VALUES;
        mStatusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {
                selectItemAt(items[index], mStatusTextArray.get(index));
                closeAll();
                onSelectedListener.onSelected(activity, items[index]);
            }
        });
    }

    protected List<String> getValue() {
        return new LinkedList<String>(Arrays.asList(resources.getStringArray(R.array.coupon_status)));
    }

    /**
     * Finds area in items by equality. If nothing matches, the index keeps its previous value but
     * the label is still shown. notifyDataSetChanged makes the visible rows call getView again so
     * the highlight moves.
     */
    public void selectItemAt(String area, String value) {
        for (int i = 0, size = items.length; i < size; i++) {
            if (items[i].equals(area)) {
                mCurrentStatusIndex = i;
            }
        }
        mPickerText.setText(value);
        ((ArrayAdapter) mStatusListView.getAdapter()).notifyDataSetChanged();
    }

    // ///////////////////////////////////
    // StatusAdapter
    // ///////////////////////////////////

    class StatusAdapter extends ArrayAdapter<String> {

        final StatusMenu menu;
        public StatusAdapter(StatusMenu menu, Context context, List objects) {
            super(context, 0, objects);
            this.menu = menu;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(this.getContext()).inflate(R.layout.option_text_item, parent, false);
            } else {
                view = convertView;
            }
            ((TextView) view.findViewById(R.id.text)).setText(getItem(position));
            view.findViewById(R.id.highLight).setVisibility(View.GONE);
            view.setBackgroundColor(0xffffffff);
            // Each row is first reset to unhighlighted on opaque white because convertView may be
            // a recycled row that was highlighted before.
            if (position == menu.mCurrentStatusIndex) {
                view.findViewById(R.id.highLight).setVisibility(View.VISIBLE);
                view.setBackgroundColor(0xfff2f2f2);
            }
            return view;
        }
    }

}
