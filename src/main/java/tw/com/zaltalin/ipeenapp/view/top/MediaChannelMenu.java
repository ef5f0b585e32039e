/*
 * A two-level picker: the left list shows media categories loaded from MediaDao, and the right
 * list shows the medias of the chosen category. Choosing a category swaps the right list's
 * contents in place. Choosing a media puts its name in the picker text, closes the menu and
 * reports channelId and cateId as JSON to onSelectedListener. mCurrentChannelId and
 * mCurrentMasterId hold the selection; both adapters read them to highlight rows, and selectItemAt
 * sets them from outside.
 */
package tw.com.zaltalin.ipeenapp.view.top;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.dao.MediaDao;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu;
import tw.com.zaltalin.ipeenapp.vo.MediaCateVo;
import tw.com.zaltalin.ipeenapp.vo.MediaVo;

public class MediaChannelMenu extends SelectOptionMenu {
    public static final String TYPE_ALL = "TYPE_ALL";

    private ListView mChannelList;
    private ListView mMasterList;
    private List<MediaCateVo> mCateData;

    int mTitleId;
    ChannelListAdapter mChannelAdapter;
    ArrayAdapter<MediaVo> mMasterListAdapter;
    String mCurrentChannelId;
    String mCurrentMasterId;

    public MediaChannelMenu(Context context, View pickerRoot, TextView pickerText, View pickerBtn,
        ListView channelList, ListView masterList, int titleId, View clearBtn, ImageView arrowBtn) {
        super(context, pickerRoot, pickerText, pickerBtn, clearBtn, arrowBtn);
        mChannelList = channelList;
        mMasterList = masterList;
        mTitleId = titleId;

        MediaDao dao = new MediaDao(context);
        mCateData = dao.queryAll();
        // The adapters and click handlers exist only when at least one category loads.
        // selectItemAt uses both adapters, so it needs this to have happened.
        if (mCateData != null && mCateData.size() > 0) {
            setChannelMenu(mCateData);
            // The first category's medias are copied because ArrayAdapter's clear and addAll
            // change the list it was given. The copy keeps the category's own list intact when
            // other categories are shown.
            setMasterCateMenu(new ArrayList<MediaVo>(mCateData.get(0).getMedias()));
        }
    }

    private void setChannelMenu(final List<MediaCateVo> list) {
        mChannelAdapter = new ChannelListAdapter(this, list);
        mChannelList.setAdapter(mChannelAdapter);
        mChannelList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mCurrentChannelId = list.get(position).getCate();
                // These colours are immediately replaced when notifyDataSetChanged below rebinds
                // rows through ChannelListAdapter.getView, which highlights by mCurrentChannelId.
                view.setBackgroundColor(0xFFC0C0C0);
                ((TextView)view.findViewById(R.id.title)).setTextColor(0xFFC9000A);

                // These changes go into the adapter's backing copy, so the category objects
                // themselves are not altered.
                mMasterListAdapter.clear();
                mMasterListAdapter.addAll(list.get(position).getMedias());
                mMasterListAdapter.notifyDataSetChanged();

                mChannelAdapter.notifyDataSetChanged();
            }

        });
    }

    private void setMasterCateMenu(final List<MediaVo> list) {
        mMasterListAdapter = new MasterListAdapter(this, list);
        mMasterList.setAdapter(mMasterListAdapter);
        mMasterList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list is the adapter's backing list, so it holds the medias of the category
                // currently shown.
                String selectedItemName = list.get(position).getName();
                mPickerText.setText(selectedItemName);
                mCurrentMasterId = list.get(position).getId();

                closeAll();
                JSONObject rdata = null;

                // A JSONException is swallowed, and rdata is still passed on as it stands.
                try {
                    rdata = new JSONObject();
                    rdata.put("channelId", mCurrentChannelId);
                    rdata.put("cateId", mCurrentMasterId);
                } catch (JSONException e) {}

                onSelectedListener.onSelected(activity, rdata);
            }
        });
    }

    @Override
    protected void onMenuOpened() {
        // Redraws visible rows so the master highlight matches mCurrentMasterId when the menu
        // opens.
        mMasterList.invalidateViews();
    }

    /**
     * Sets both ids and shows channelName. If no category's id matches channelId, the right list
     * keeps its previous contents but the highlights are still refreshed. Each category's getCate
     * must be non-null.
     */
    public void selectItemAt(String channelId, String masterId, String channelName) {
        mCurrentChannelId = channelId;
        mCurrentMasterId = masterId;
        mPickerText.setText(channelName);

        Iterator<MediaCateVo> iter = mCateData.iterator();
        while (iter.hasNext()) {
            MediaCateVo m = iter.next();

            if (m.getCate().equals(channelId)) {
                mMasterListAdapter.clear();
                mMasterListAdapter.addAll(m.getMedias());
                break;
            }
        }
        mChannelAdapter.notifyDataSetChanged();
        mMasterListAdapter.notifyDataSetChanged();
    }

    /**
     * Recycles row_media_channel_parent rows. Each bind first resets the default colours and
     * hidden arrow, because a recycled row may still carry the selected styling. It then
     * re-applies the styling when the row's category equals mCurrentChannelId.
     */
    class ChannelListAdapter extends ArrayAdapter<MediaCateVo> {

        final MediaChannelMenu menu;

        public ChannelListAdapter(MediaChannelMenu mediachannelmenu, List<MediaCateVo> list) {
            super(mediachannelmenu.activity, android.R.layout.simple_list_item_1, list);
            menu = mediachannelmenu;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row;
            if (convertView == null) {
                row = LayoutInflater.from(menu.activity).inflate(R.layout.row_media_channel_parent, parent, false);
            } else {
                row = convertView;
            }

            // The text view is looked up by the id passed to the menu's constructor, not by a
            // fixed id.
            TextView mediaPropertyChildName = (TextView)row.findViewById(mTitleId);
            MediaCateVo m = getItem(position);
            mediaPropertyChildName.setText(m.getCateName());

            row.setBackgroundColor(0xffffffff);
            row.findViewById(R.id.arrow).setVisibility(View.GONE);
            mediaPropertyChildName.setTextColor(0xFF3B3B3B);

            if (m.getCate().equals(menu.mCurrentChannelId)) {
                row.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
                row.setBackgroundColor(0xfff2f2f2);
                mediaPropertyChildName.setTextColor(0xFFC9000A);
            }

            return row;
        }
    }

    /**
     * Resource 0 is passed to the superclass because getView does its own inflation of
     * row_media_channel_child.
     */
    class MasterListAdapter extends ArrayAdapter<MediaVo> {

        final MediaChannelMenu menu;

        public MasterListAdapter(MediaChannelMenu mediachannelmenu, List<MediaVo> list) {
            super(mediachannelmenu.activity, 0, list);
            menu = mediachannelmenu;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MediaVo eachMasterCate = getItem(position);
            LayoutInflater inflater = LayoutInflater.from(menu.activity);

            View row;
            if (convertView == null) {
                row = inflater.inflate(R.layout.row_media_channel_child, parent, false);
            } else {
                row = convertView;
            }

            TextView mediaPropertyChildName = (TextView)row.findViewById(mTitleId);
            // The colour is reset to black first so a recycled row loses an earlier highlight.
            // getId must be non-null for the comparison below.
            mediaPropertyChildName.setTextColor(0xFF000000);
            mediaPropertyChildName.setText(eachMasterCate.getName());

            if (eachMasterCate.getId().equals(menu.mCurrentMasterId)) {
                mediaPropertyChildName.setTextColor(0xFFC9000A);
            }
            return row;
        }
    }
}
