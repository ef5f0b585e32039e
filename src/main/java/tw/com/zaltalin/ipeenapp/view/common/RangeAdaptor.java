/*
 * Draws the bonus entries of BonusMenu's list and marks the row at the menu's current index with
 * the marker and a tinted background.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.vo.HotSearchTypeVo;

class RangeAdaptor extends ArrayAdapter<HotSearchTypeVo> {

    final BonusMenu menu;

    public RangeAdaptor(BonusMenu menu, Context context, List types) {
        super(context, 0, types);
        this.menu = menu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows are inflated from listview_item only when no recycled view is given.
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listview_item, parent, false);
        }
        TextView text = ((TextView) convertView.findViewById(R.id.text_title));
        HotSearchTypeVo type = getItem(position);
        text.setText(type.getName());
        // Each bind clears the marker and the background first, so a reused row does not keep a
        // previous highlight.
        convertView.findViewById(R.id.light_selected).setVisibility(View.GONE);
        convertView.setBackgroundColor(0xFFFFFFFF);

        // The match is by position, not by hot id. If mList changed order, the highlight would
        // stay on the same index.
        if (position == menu.mCurrentRangeIndex) {
            convertView.findViewById(R.id.light_selected).setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(0xFFF2F2F2);
        }
        return convertView;
    }
}
