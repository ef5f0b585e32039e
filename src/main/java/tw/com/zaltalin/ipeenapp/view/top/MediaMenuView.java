/*
 * A FrameLayout that places the child declared in XML inside viewgroup_media_menu and builds a
 * MediaChannelMenu over that layout's picker widgets. The constructor adds the inflated layout as
 * child 0, so the XML child sits at index 1. onFinishInflate moves that child and only then
 * creates the menu. setCurrentSelectStatus, getMediaChannelMenu, isPickerClicked and close need
 * that step to have run outside edit mode.
 */
package tw.com.zaltalin.ipeenapp.view.top;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu;

public class MediaMenuView extends FrameLayout {

    private Context mContext;
    private SelectOptionMenu mSingleMenu;

    public MediaMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        View v = LayoutInflater.from(mContext).inflate(R.layout.viewgroup_media_menu, null, false);
        addView(v);
    }

    protected SelectOptionMenu _setPicker() {
        View mediaPickerView = findViewById(R.id.media_channel_picker);
        TextView mediaText = (TextView)findViewById(R.id.media_channel_picker_text);
        ListView channelList = (ListView)findViewById(R.id.media_channel_list);
        ListView masterList = (ListView)findViewById(R.id.media_channel_master_list);
        View mediaMenuMask = findViewById(R.id.media_channel_menu_bg);
        View mediaMenuClean = findViewById(R.id.media_channel_clean);
        ImageView arrow = (ImageView)findViewById(R.id.media_channel_arrow);

        // The menu mask view goes in the picker-button argument of MediaChannelMenu.
        return new MediaChannelMenu(
            mContext,
            mediaPickerView,
            mediaText,
            mediaMenuMask,
            channelList, //channel list
            masterList, //master list
            R.id.title, //id of the view which contains text
            mediaMenuClean,
            arrow);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Index 1 is the first child declared in XML, because index 0 is the layout added in the
        // constructor; only that one child is moved.
        View child =  getChildAt(1);
        if(!isInEditMode()) {
            if (child == null) {
                throw new IllegalArgumentException("This is ViewGroup class need a child view.");
            }

            removeViewAt(1);

            ViewGroup v = (FrameLayout)findViewById(R.id.media_menu_layout);
            // Inserting at index 0 puts the content below the menu's own views, since FrameLayout
            // draws later children on top.
            v.addView(child, 0);

            mSingleMenu = _setPicker();
        }
    }

    public void setCurrentSelectStatus(String channelId, String masterId, String channelName) {
        // The cast holds because _setPicker always returns a MediaChannelMenu.
        MediaChannelMenu menu = (MediaChannelMenu)mSingleMenu;
        menu.selectItemAt(channelId, masterId, channelName);
    }

    public MediaChannelMenu getMediaChannelMenu() {
        return (MediaChannelMenu)mSingleMenu;
    }

    public boolean isPickerClicked() {
        return mSingleMenu.isPickerClicked();
    }

    public void close() {
        mSingleMenu.closeMenu(true);
    }
}
