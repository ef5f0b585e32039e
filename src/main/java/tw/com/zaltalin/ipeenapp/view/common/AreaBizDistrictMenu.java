/*
 * Builds a two-level picker with a list of areas on the left and the business districts of the
 * tapped area on the right, both filled from the area list that MenuMgr returns. Tapping an area
 * only previews its districts and remembers it in mAreaSeqTemp. Tapping a district commits the
 * area and stores the city, district and country ids. It then closes the menu and reports those
 * ids as a JSON object to onSelectedListener. Both adapters read these package-private fields to
 * choose which rows to highlight, so the fields must be updated before each notifyDataSetChanged
 * call.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.MenuMgr;
import tw.com.zaltalin.ipeenapp.model.Area;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.vo.BizDistrictVo;

public class AreaBizDistrictMenu extends SelectOptionMenu {

    private static final String TAG = AreaBizDistrictMenu.class.getSimpleName();
    String mCurrentBizAreaId;
    int mCurrentBizDistrictId;
    protected ListView mAreaList;
    protected ListView mBizDistrictList;
    protected List<Area> mAreas;
    protected int mTitleId;
    ArrayAdapter<BizDistrictVo> mBizDistrictListAdapter;
    private AreaListAdapter mAreaListAdapter;
    /**
     * Index of the committed area, used as a position in mAreas and in the left list. It is
     * assigned from Area.getSort(), so each area's sort value is expected to equal its position.
     */
    int mAreaSeq;
    /**
     * Holds the area tapped since the menu last opened, or -1 when none was tapped. It is copied
     * into mAreaSeq only when a district is picked, so closing the menu without a pick discards
     * the tap.
     */
    int mAreaSeqTemp = -1;
    String mCurrentCountryId;

    public AreaBizDistrictMenu(Context context, View menuItemWrapper,
                                      TextView pickerText, View overlay,
                                      ListView areaList, ListView bizDistrictList, int layoutId, View mClearText, ImageView mClearArrow) {
        super(context, menuItemWrapper, pickerText, overlay, mClearText, mClearArrow);
        mAreaList = areaList;
        mBizDistrictList = bizDistrictList;
        mTitleId = layoutId;
        mAreas = MenuMgr.getBizDistrictList(context, false);
        // Returning here leaves both adapters null, so onMenuOpened and selectItemAt return early
        // when the area list is empty.
        if (mAreas == null || mAreas.size() == 0) {
            return;
        }
        setAreaMenu(mAreas);
        if (mAreas.get(0) == null || mAreas.get(0).getBizDistricts() == null) {
            AppLog.w(TAG, "mAreas:" + mAreas.get(0));
            AppLog.w(TAG, "bizDistricts:" + (mAreas.get(0) == null ? null : mAreas.get(0).getBizDistricts()));
        }
        // The area click listener reaches mBizDistrictListAdapter only when a click happens, so
        // creating the area menu first still works. The district list starts empty and is filled
        // by onMenuOpened or selectItemAt.
        setBizDistrictMenu();
    }

    @Override
    protected void onMenuOpened() {
        if (mAreas == null || mAreas.size() == 0) {
            return;
        }
        mAreaSeqTemp = -1;
        mBizDistrictListAdapter.clear();
        List<BizDistrictVo> bizDistricts = mAreas.get(mAreaSeq).getBizDistricts();
        mBizDistrictListAdapter.addAll(bizDistricts);
        mBizDistrictListAdapter.notifyDataSetChanged();
        mAreaListAdapter.notifyDataSetChanged();
        mAreaList.smoothScrollToPosition(mAreaSeq);
    }

    /**
     * Restores a selection that comes from outside the menu. The ids and label are set before the
     * empty check, so the text shows even without area data. With an empty city and district 0,
     * the first area whose country equals the given country wins; otherwise the first area whose
     * cities string equals the given one wins. For example, selectItemAt("A", "", 0, t) picks the
     * first area of country "A". When nothing matches, mAreaSeq and the district rows stay
     * unchanged.
     */
    public void selectItemAt(String country, String cities, int districtId, String text) {
        mCurrentCountryId = country;
        mCurrentBizAreaId = cities;
        mCurrentBizDistrictId = districtId;
        mPickerText.setText(text);
        if (mAreas == null || mAreas.size() == 0) {
            return;
        }
        mAreaSeqTemp = -1;
        for (final Area area : mAreas) {
            if (((cities == null || cities.equals("")) && districtId == 0 && country != null && country.equals(area.getCountry())) ||
                (area.getCities() != null && area.getCities().equals(cities))) {

                mAreaSeq = area.getSort();
                mBizDistrictListAdapter.clear();
                mBizDistrictListAdapter.addAll(area.getBizDistricts());
                break;
            }
        }
        mAreaListAdapter.notifyDataSetChanged();
        mBizDistrictListAdapter.notifyDataSetChanged();
    }

    protected void setAreaMenu(final List<Area> areas) {
        mAreaListAdapter = new AreaListAdapter(this, areas);
        mAreaList.setAdapter(mAreaListAdapter);
        mAreaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ListView lv = (ListView) parent;
                Area area = (Area) lv.getItemAtPosition(position);

                // Make all become unselected
                int count = lv.getChildCount();
                // getChildCount covers only the rows now on screen. Rows scrolled off are restyled
                // by AreaListAdapter.getView when they are bound again.
                for (int i = 0; i < count; i++) {
                    lv.getChildAt(i).setBackgroundColor(resources.getColor(R.color.list_view_selected_color));
                    lv.getChildAt(i).findViewById(R.id.light_selected).setVisibility(View.GONE);
                    ((TextView) lv.getChildAt(i).findViewById(R.id.text_title)).setTextColor(0xFF3b3b3b);
                }
                view.findViewById(R.id.light_selected).setVisibility(View.VISIBLE);
                view.setBackgroundColor(0xFFF2F2F2);
                ((TextView) view.findViewById(R.id.text_title)).setTextColor(0xFFC9000A);

                mBizDistrictListAdapter.clear();
                mBizDistrictListAdapter.addAll(area.getBizDistricts());
                // Only the preview index changes here. mCurrentBizAreaId keeps its value until a
                // district is chosen.
                mAreaSeqTemp = area.getSort();
                mBizDistrictListAdapter.notifyDataSetChanged();
            }
        });
    }

    protected void setBizDistrictMenu() {
        // A new list is used because ArrayAdapter works on the list it is given, so later clear
        // and addAll calls must not alter an Area's own district list.
        List<BizDistrictVo> bizDistricts = new ArrayList<BizDistrictVo>();
        mBizDistrictListAdapter = new BizDistrictListAdapter(this, bizDistricts);
        mBizDistrictListAdapter.notifyDataSetChanged();
        mBizDistrictList.setAdapter(mBizDistrictListAdapter);
        mBizDistrictList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView lv = (ListView) parent;
                BizDistrictVo district = (BizDistrictVo) lv.getItemAtPosition(position);
                mPickerText.setText(district.getName());
                mCurrentBizDistrictId = district.getDistrictId();
                mCurrentBizAreaId = district.getCityId();
                mCurrentCountryId = district.getCountry();
                // Commits the previewed area only if one was tapped since the menu opened.
                if (mAreaSeqTemp > -1) {
                    mAreaSeq = mAreaSeqTemp;
                }
                closeAll();

                JSONObject result = null;
                try {
                    String cities = mCurrentBizAreaId;
                    // The first row always reports districtId 0 instead of its own id. A tap on
                    // position 0 sends 0, while a tap on position 3 sends that row's
                    // getDistrictId().
                    int districtId = position > 0 ? mCurrentBizDistrictId : 0;
                    result = new JSONObject();
                    result.put("cities", cities);
                    result.put("districtId", districtId);
                    result.put("country", mCurrentCountryId);
                } catch (JSONException e) {

                }
                onSelectedListener.onSelected(activity, result);
            }
        });
    }
}
