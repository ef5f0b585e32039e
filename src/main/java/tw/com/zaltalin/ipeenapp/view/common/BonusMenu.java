/*
 * A single-list picker over the HotSearchTypeDao entries of type "BONUS". A tap stores the index
 * through selectItemAt and updates the label, then closes the menu. It then sends the entry's hot
 * id and its position to onSelectedListener as JSON. RangeAdaptor highlights the row whose
 * position equals mCurrentRangeIndex. That field starts at 0, so the first row shows as selected
 * before any choice.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.model.dao.HotSearchTypeDao;
import tw.com.zaltalin.ipeenapp.vo.HotSearchTypeVo;

public class BonusMenu extends SelectOptionMenu {

    private ListView mBonusListView;
    int mCurrentRangeIndex;
    List<HotSearchTypeVo> mList;

    public BonusMenu(Context context, View menuItemWrapper, TextView pickerText, View overlay,
                          ListView mBonusListView, View clearText, ImageView clearArrow) {
        super(context, menuItemWrapper, pickerText, overlay, clearText, clearArrow);
        HotSearchTypeDao dao = new HotSearchTypeDao(context);
        this.mBonusListView = mBonusListView;

        mList = dao.queryByType("BONUS");
        this.mBonusListView.setAdapter(new RangeAdaptor(this, context, mList));

        // Set item clicked listener
        this.mBonusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItemAt(position);
                closeAll();
                JSONObject result = new JSONObject();
                try {
                    result.put("type", mList.get(position).getHotId());
                    result.put("pos", position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onSelectedListener.onSelected(activity, result);
            }
        });
    }

    /**
     * There is nothing to refresh on open, because selectItemAt already redraws the highlight.
     */
    @Override
    protected void onMenuOpened() {

    }

    /**
     * index must lie within mList. Notifying the adapter redraws the rows, so the row at the new
     * index shows as selected.
     */
    public void selectItemAt(int index) {
        mCurrentRangeIndex = index;
        mPickerText.setText(mList.get(mCurrentRangeIndex).getName());
        ((ArrayAdapter) mBonusListView.getAdapter()).notifyDataSetChanged();
    }
}
