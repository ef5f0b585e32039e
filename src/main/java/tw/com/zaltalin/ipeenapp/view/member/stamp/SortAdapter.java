/*
 * Renders each sort option in the SortMenu list as a bar_item row. The row whose position equals
 * the menu's mCurrentSortIndex gets a visible check icon and a grey background.
 */
package tw.com.zaltalin.ipeenapp.view.member.stamp;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;

/**
 * 排序選單 adapter
 */
class SortAdapter extends ArrayAdapter<String> {

    final SortMenu menu;

    public SortAdapter(SortMenu menu, Context context, List objects) {
        // The base class never inflates resource id 0 here, because getView builds every row from
        // bar_item itself.
        super(context, 0, objects);
        this.menu = menu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.bar_item, parent, false);
        }

        TextView optionText = (TextView) convertView.findViewById(R.id.option_text);
        optionText.setText(this.getItem(position));
        // Every row is reset to the unselected look first, so a recycled row that was highlighted
        // before does not stay highlighted.
        convertView.findViewById(R.id.selected_icon).setVisibility(View.GONE);
        convertView.setBackgroundColor(Color.WHITE);
        // The index is read straight from the menu, so calling notifyDataSetChanged after
        // selectItemAt is enough to move the highlight.
        if (position == menu.mCurrentSortIndex) {
            convertView.findViewById(R.id.selected_icon).setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(0xFFf2f2f2);
        }
        return convertView;
    }
}
