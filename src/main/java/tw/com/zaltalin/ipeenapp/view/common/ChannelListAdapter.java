/*
 * Draws the channel rows of ChannelCateMenu's left list and highlights the row whose class id
 * equals the menu's current channel id.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.vo.ChannelVo;

class ChannelListAdapter extends ArrayAdapter<ChannelVo> {

    final ChannelCateMenu menu;

    public ChannelListAdapter(ChannelCateMenu menu, List channels) {
        super(menu.activity, android.R.layout.simple_list_item_1, channels);
        this.menu = menu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may carry an old highlight, so the background, marker and text color are
        // reset to the unselected look on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(menu.activity).inflate(R.layout.listview_item, parent, false);
        }
        final TextView text = ((TextView) convertView.findViewById(menu.mTitleId));
        ChannelVo channel = getItem(position);
        text.setText(channel.getName());
        convertView.setBackgroundColor(0xFFFFFFFF);
        convertView.findViewById(R.id.light_selected).setVisibility(View.GONE);
        text.setTextColor(0xFF3b3b3b);
        // The match is by class id, not by position. Reordering the channels keeps the right row
        // highlighted.
        if (channel.getClassId() == menu.mCurrentChannelId) {
            convertView.findViewById(R.id.light_selected).setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(0xFFF2F2F2);
            text.setTextColor(0xFFC9000A);
        }
        return convertView;
    }
}
