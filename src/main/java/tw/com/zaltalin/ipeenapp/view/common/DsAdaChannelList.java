/*
 * Lists ChannelVo items as single text rows, writing each item's name into the areaText view of
 * row_select_list. A row is inflated only when no recycled view is given. Its TextView is cached
 * in a ViewHolder tag, so rows that are reused skip findViewById.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.vo.ChannelVo;

/**
 * description:自訂頻道
 */
public class DsAdaChannelList extends ArrayAdapter<ChannelVo> {

    private final static String TAG = "DsAdaChannelList";
    private Context context = null;

    public DsAdaChannelList(Context context, int resource, List<ChannelVo> channelList, ListView listView) {
        super(context, resource, channelList);
        this.context = context;
    }


    /**
     * Recycled views are expected to carry this adapter's ViewHolder tag. The text is set on every
     * call, so a reused row never shows a stale name.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.row_select_list, null);
            viewHolder = new ViewHolder();
            viewHolder.areaText = (TextView) view.findViewById(R.id.areaText);
            view.setTag(viewHolder);// 將ViewHolder儲存在View中

        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        ChannelVo poiListVo = getItem(position);

        viewHolder.areaText.setText(poiListVo.getName());
        return view;
    }

    static class ViewHolder {
        TextView areaText;

    }

}
