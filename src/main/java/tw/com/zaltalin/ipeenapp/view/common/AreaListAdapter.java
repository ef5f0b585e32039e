/*
 * Draws each area row of AreaBizDistrictMenu's left list and highlights the area that matches the
 * menu's current city id or country.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.Area;

class AreaListAdapter extends ArrayAdapter<Area> {

    final AreaBizDistrictMenu menu;

    public AreaListAdapter(AreaBizDistrictMenu menu, List areas) {
        // getView inflates listview_item itself and never calls the superclass version, so the
        // resource given here does not shape these rows.
        super(menu.activity, android.R.layout.simple_list_item_1, areas);
        this.menu = menu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so each call first resets the background, the marker and the text
        // color before any highlight is applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(menu.activity).inflate(R.layout.listview_item, parent, false);
        }

        Area area = getItem(position);
        TextView text = ((TextView) convertView.findViewById(menu.mTitleId));
        text.setText(area.getName());
        convertView.setBackgroundColor(0xFFFFFFFF);
        convertView.findViewById(R.id.light_selected).setVisibility(View.GONE);
        text.setTextColor(0xFF3b3b3b);

        // Highlights a city-less area of the current country when no city is selected, or else the
        // area whose cities equals mCurrentBizAreaId. For example, with an empty city and country
        // "A", only the area of country "A" that has null cities lights up.
        if (((menu.mCurrentBizAreaId == null || menu.mCurrentBizAreaId.equals("")) && area.getCities() == null && menu.mCurrentCountryId != null && area.getCountry().equals(menu.mCurrentCountryId)) ||
                (area.getCities() != null && area.getCities().equals(menu.mCurrentBizAreaId))) {
            convertView.findViewById(R.id.light_selected).setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(0xFFF2F2F2);
            text.setTextColor(0xFFC9000A);
        }
        return convertView;
    }
}
