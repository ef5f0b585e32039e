/*
 * A two-level category picker with the channels from ZaltalinCategoryDao on the left and the
 * master categories of the tapped channel on the right. Tapping a channel sets mCurrentChannelId
 * at once and reloads the right list. Tapping a master category sets the label, closes the menu
 * and reports the channel id and category id as JSON. ChannelListAdapter and MasterListAdapter
 * read mCurrentChannelId, mCurrentMasterId and mTitleId from this object to choose the highlighted
 * rows.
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
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinCategoryDao;
import tw.com.zaltalin.ipeenapp.vo.ChannelVo;
import tw.com.zaltalin.ipeenapp.vo.MasterCateVo;

public class ChannelCateMenu extends SelectOptionMenu {
    private ListView mChannelList;
    int mCurrentMasterId;
    private ListView mMasterList;
    ChannelListAdapter mChannelAdapter;
    int mCurrentChannelId;
    private List<ChannelVo> mCateData;
    ArrayAdapter<MasterCateVo> mMasterListAdapter;

    int mTitleId;

    public ChannelCateMenu(Context context, View menuItemWrapper,
                                      TextView pickerText, View overlay,
                                      ListView channelList, ListView masterList,
                                      int titleId, View clearText, ImageView clearArrow) {
        super(context, menuItemWrapper, pickerText, overlay, clearText, clearArrow);
        mChannelList = channelList;
        mMasterList = masterList;
        mTitleId = titleId;

        ZaltalinCategoryDao cateDao = new ZaltalinCategoryDao(context);
        mCateData = cateDao.queryAll();

        // With no channels, neither adapter is created and neither list gets an adapter.
        if (mCateData == null || mCateData.size() <= 0) {
            return;
        }
        setChannelMenu(mCateData);
        // The first channel's categories are copied because the adapter works on the list it is
        // given. Later clear and addAll calls would otherwise empty that channel's own list.
        List<MasterCateVo> tempCateData = new ArrayList<MasterCateVo>(mCateData.get(0).getMasterCateVos());
        setMasterCateMenu(tempCateData);
    }

    private void setChannelMenu(final List<ChannelVo> channels) {
        mChannelAdapter = new ChannelListAdapter(this, channels);
        mChannelList.setAdapter(mChannelAdapter);
        mChannelList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The channel id is committed on the tap itself, not when a category is picked.
                // The channel highlight therefore moves even if the menu closes without a
                // category.
                mCurrentChannelId = channels.get(position).getClassId();

                view.setBackgroundColor(0xFFF2F2F2);
                ((TextView) view.findViewById(R.id.text_title)).setTextColor(0xFFC9000A);
                mMasterListAdapter.clear();
                mMasterListAdapter.addAll(channels.get(position).getMasterCateVos());
                mMasterListAdapter.notifyDataSetChanged();
                mChannelAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setMasterCateMenu(final List<MasterCateVo> masterCates) {
        mMasterListAdapter = new MasterListAdapter(this, masterCates);
        mMasterList.setAdapter(mMasterListAdapter);

        mMasterList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // masterCates is the adapter's backing list. After clear and addAll it holds the
                // rows of whichever channel is loaded, so position indexes the tapped row.
                String text = masterCates.get(position).getName();
                mPickerText.setText(text);
                mCurrentMasterId = masterCates.get(position).getId();

                closeAll();

                JSONObject result = null;
                try {
                    int channelId = mCurrentChannelId;
                    // Position 0 reports cateId 0 instead of that row's id. A tap on row 2 reports
                    // its getId().
                    int cateId = position > 0 ? mCurrentMasterId : 0;
                    result = new JSONObject();
                    result.put("channelId", channelId);
                    result.put("cateId", cateId);
                } catch (JSONException e) {}
                onSelectedListener.onSelected(activity, result);
            }
        });
    }

    @Override
    protected void onMenuOpened() {
        // Rebinds the visible master rows so the highlight follows mCurrentMasterId.
        mMasterList.invalidateViews();
    }

    /**
     * Restores a selection from outside the menu by storing the ids and the label, then loading
     * the master categories of the first channel with a matching class id. When no channel
     * matches, the right list keeps its current rows, but both adapters are still notified.
     */
    public void selectItemAt(int channelId, int cateId, String text) {
        mCurrentChannelId = channelId;
        mCurrentMasterId = cateId;
        mPickerText.setText(text);
        for (ChannelVo channelCate : mCateData) {
            if (channelCate.getClassId() == channelId) {
                mMasterListAdapter.clear();
                mMasterListAdapter.addAll(channelCate.getMasterCateVos());
                break;
            }
        }
        mChannelAdapter.notifyDataSetChanged();
        mMasterListAdapter.notifyDataSetChanged();
    }
}
