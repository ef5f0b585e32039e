/*
 * An array adapter that renders each Area as a row with its name and one of two indicator images.
 * The selected image shows only when the area's cities string equals the saved setting exactly.
 * Row views are recycled through a ViewHolder kept in the view tag, so findViewById runs only when
 * a row is first inflated.
 */
package tw.com.zaltalin.ipeenapp.view.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.Area;

public class DsAdaAreaList extends ArrayAdapter<Area> {

    private String selectedCities;

    /**
     * listView is not kept. The resource id goes to ArrayAdapter, while getView inflates its own
     * row layout.
     */
    public DsAdaAreaList(Context context, int resource, List<Area> objects,
                         ListView listView, String selectedCities) {
        super(context, resource, objects);
        this.selectedCities = selectedCities;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder holder;

        // A new row and holder are created only when no recycled view is offered.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.act_item_search_area_list_select,
                    null);
            holder = new ViewHolder();
            holder.areaText = (TextView) view.findViewById(R.id.tv_area);
            holder.selectedBtn = (ImageView) view.findViewById(R.id.toggleBtn);
            holder.unselectedBtn = (ImageView) view.findViewById(R.id.bt_unselected);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        Area areai = getItem(position);
        holder.areaText.setText(areai.getName());

        // The match is exact string equality: with a saved value s, only an area whose getCities()
        // returns exactly s gets the selected image.
        if (selectedCities != null && areai.getCities().equals(selectedCities)) {
            // Both visibilities are set every time, because a recycled row still shows the state
            // of the area it last displayed.
            holder.selectedBtn.setVisibility(View.VISIBLE);
            holder.unselectedBtn.setVisibility(View.GONE);
        } else {
            holder.selectedBtn.setVisibility(View.GONE);
            holder.unselectedBtn.setVisibility(View.VISIBLE);
        }
        return view;
    }

    static class ViewHolder {
        TextView areaText;
        ImageView selectedBtn;
        ImageView unselectedBtn;
    }

}
