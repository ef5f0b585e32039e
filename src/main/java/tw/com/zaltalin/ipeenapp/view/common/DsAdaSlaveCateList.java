/*
 * Lists SlaveCateVo items as single text rows, setting each item's name in the areaText view of
 * row_select_list. Rows are inflated only when the list supplies no recycled view. The found
 * TextView is kept in a ViewHolder tag, so reused rows skip findViewById.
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
import tw.com.zaltalin.ipeenapp.vo.SlaveCateVo;

public class DsAdaSlaveCateList extends ArrayAdapter<SlaveCateVo> {

    private final static String TAG = "DsAdaSlaveCateList";
    private Context context = null;

    public DsAdaSlaveCateList(Context context, int resource, List<SlaveCateVo> arrayDataForMaster, ListView listView) {
        super(context, resource, arrayDataForMaster);
        this.context = context;
    }


    /**
     * The cast of the tag to ViewHolder assumes convertView was built by this method. The name is
     * rewritten on every call, so a reused row shows its current item.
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
        SlaveCateVo poiListVo = getItem(position);

        viewHolder.areaText.setText(poiListVo.getName());
        return view;
    }

    static class ViewHolder {
        TextView areaText;

    }


}
