/*
 * Draws the master-category rows of ChannelCateMenu's right list and colors the title of the
 * current category with the highlight color.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.vo.MasterCateVo;

class MasterListAdapter extends ArrayAdapter<MasterCateVo> {

    final ChannelCateMenu menu;

    public MasterListAdapter(ChannelCateMenu menu, List masterCates) {
        // Resource 0 is passed because getView inflates listview_bizdistrict_item itself.
        super(menu.activity, 0, masterCates);
        this.menu = menu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MasterCateVo cate = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(menu.activity);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_bizdistrict_item, parent, false);
        }

        ((TextView) convertView.findViewById(menu.mTitleId)).setTextColor(Color.BLACK);
        ((TextView) convertView.findViewById(menu.mTitleId)).setText(cate.getName());
        // The match is by category id, so a category with the same id under another channel would
        // also show highlighted. The black reset above clears the highlight left on recycled rows.
        if (cate.getId() == menu.mCurrentMasterId) {
            ((TextView) convertView.findViewById(menu.mTitleId)).setTextColor(0xFFC9000A);
        }
        return convertView;
    }
}
