/*
 * Draws the district rows of AreaBizDistrictMenu's right list and colors the title of the current
 * district with the highlight color.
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
import tw.com.zaltalin.ipeenapp.vo.BizDistrictVo;

class BizDistrictListAdapter extends ArrayAdapter<BizDistrictVo> {

    final AreaBizDistrictMenu menu;

    public BizDistrictListAdapter(AreaBizDistrictMenu menu, List districts) {
        // Resource 0 is passed because getView inflates listview_bizdistrict_item itself.
        super(menu.activity, 0, districts);
        this.menu = menu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The text color is reset to black on each call because a recycled row may still carry the
        // highlight. A row is highlighted when it is a country-level row (null city id) of the
        // current country while no city is selected, or when both its city id and district id
        // equal the menu's. For example, current city "c1" with district 5 highlights row ("c1",
        // 5) but not row ("c1", 0).
        BizDistrictVo district = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(menu.activity);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_bizdistrict_item, parent, false);
        }

        ((TextView) convertView.findViewById(menu.mTitleId)).setTextColor(Color.BLACK);
        ((TextView) convertView.findViewById(menu.mTitleId)).setText(district.getName());

        // check which one should be selected
        if (((menu.mCurrentBizAreaId == null || menu.mCurrentBizAreaId.equals("")) && district.getCityId() == null && menu.mCurrentCountryId != null && district.getCountry().equals(menu.mCurrentCountryId)) ||
            (district.getCityId() != null && district.getCityId().equals(menu.mCurrentBizAreaId) &&
                district.getDistrictId() == menu.mCurrentBizDistrictId)) {
            ((TextView) convertView.findViewById(menu.mTitleId)).setTextColor(0xFFC9000A);
        }
        return convertView;
    }
}
