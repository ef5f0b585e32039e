/*
 * Hosts a three-part filter bar for area, category and sort inside a frame layout. The constructor
 * inflates the top menu layout as the first child. Once the XML children are inflated, the second
 * child is moved into the menu container and the three pickers are built from views found inside
 * that layout. Each picker gets the other two as its group, and an ordered array of area, category
 * and sort menus backs the display getters and the click check. Listeners and saved selections can
 * only be applied after inflation finishes, because the menus are null until then and stay null in
 * the layout editor.
 */
package tw.com.zaltalin.ipeenapp.view.flashBuy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.common.AreaBizDistrictMenu;
import tw.com.zaltalin.ipeenapp.view.common.ChannelCateMenu;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu;

public class MenuView extends FrameLayout {
    private final String TAG = MenuView.class.getSimpleName();
    private Context mContext;

    private SelectOptionMenu mBizMenu, mChannelCateMenu, mSortMenu;
    private SelectOptionMenu[] mMenuInUse;

    public MenuView(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        View dropdownList = LayoutInflater.from(mContext).inflate(R.layout.search_top_menu, null, false);
        // The inflated menu becomes child 0. This lets findViewById in the picker builders reach
        // its views, and it leaves the view declared in XML at index 1, which onFinishInflate
        // relies on.
        addView(dropdownList); // WARNING addview before findViewById
    }

    /**
     * Builds the area picker from the area header, its label, scroller, a city list and a detail
     * list, plus the area panel and indicator; R.id.tv_menu_item is passed as the text view id
     * used inside each row.
     */
    protected SelectOptionMenu _setBizPicker() {
        return new AreaBizDistrictMenu(mContext, findViewById(R.id.layout_area), (TextView) findViewById(R.id.select_area_text),
                findViewById(R.id.scroller_area), (ListView) findViewById(R.id.listview_citymenu),
                (ListView) findViewById(R.id.listview_detailmenu), R.id.tv_menu_item,
                findViewById(R.id.layout_menuarea), (ImageView) findViewById(R.id.category_indicator));
    }

    /**
     * Same pattern for the channel and category picker, which uses a main list and a sub list.
     */
    protected SelectOptionMenu _setCatePicker() {
        View catePickerRoot = findViewById(R.id.layout_menuchannelcate);
        TextView cateText = (TextView) findViewById(R.id.select_channelcate_text);
        View scroller_channelcate = findViewById(R.id.scroller_channelcate);
        ListView mainCateListView = (ListView) findViewById(R.id.listview_mainmenu);
        ListView subCateListView = (ListView) findViewById(R.id.listview_submenu);
        return new ChannelCateMenu(mContext, catePickerRoot, cateText, scroller_channelcate, mainCateListView,
                subCateListView, R.id.tv_menu_item, findViewById(R.id.layout_catearea), (ImageView) findViewById(R.id.cate_indicator));
    }

    /**
     * The sort picker has a single list and no row text id argument, because SortMenu fills its
     * own rows through its adapter.
     */
    protected SelectOptionMenu _setSortPicker() {
        View sortPickerRoot = findViewById(R.id.layout_menksortby);
        TextView sortText = (TextView) findViewById(R.id.select_sortby_text);
        ListView sortListView = (ListView) findViewById(R.id.listview_sortby);
        View scroller_sortby = findViewById(R.id.scroller_sortby);

        return new SortMenu(mContext, sortPickerRoot, sortText, scroller_sortby, sortListView,
                findViewById(R.id.layout_sortarea), (ImageView) findViewById(R.id.sort_indicator));
    }

    /**
     * Delegates to the area menu only, which is entry 0 of mMenuInUse.
     */
    public void closeAll() {
        mMenuInUse[0].closeAll();
    }

    /**
     * Indexes 0, 1 and 2 are area, category and sort, fixed by the order in which mMenuInUse is
     * built in onFinishInflate.
     */
    public String getAreaDisplay() {
        return mMenuInUse[0].getDisplay();
    }

    public String getCateDisplay() {
        return mMenuInUse[1].getDisplay();
    }

    public String getSortDisplay() {
        return mMenuInUse[2].getDisplay();
    }

    /**
     * Checks the menus in order area, category, sort and stops at the first non-null one that
     * reports a click. For example, if only sort reports one, all three are checked and true is
     * returned.
     */
    public boolean isPickerClicked() {
        boolean isClicked = false;

        for (SelectOptionMenu lis : mMenuInUse) {
            if (lis != null)
                if (lis.isPickerClicked()) {
                    isClicked = true;
                    break;
                }
        }
        return isClicked;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The view declared as this layout's XML child sits at index 1 because the constructor
        // already added the inflated menu at 0. It is detached first, since a view can have only
        // one parent before it is added to the container.
        View menuScrollView = getChildAt(1);
        removeViewAt(1);
        if (!this.isInEditMode()) { //to avoid preview error in the layout editor
            FrameLayout topMenuContainer = (FrameLayout) findViewById(R.id.menu_container);
            // put menu list view into the top menu container
            topMenuContainer.addView(menuScrollView, 0);

            // All three menus are created before any setMenuGroup call, so every group array holds
            // live references.
            mSortMenu = _setSortPicker();
            mBizMenu = _setBizPicker();
            mChannelCateMenu = _setCatePicker();
            // Each menu's group holds the other two and never itself.
            mSortMenu.setMenuGroup(new SelectOptionMenu[] { mBizMenu, mChannelCateMenu });
            mBizMenu.setMenuGroup(new SelectOptionMenu[] { mSortMenu, mChannelCateMenu });
            mChannelCateMenu.setMenuGroup(new SelectOptionMenu[] { mBizMenu, mSortMenu });
            mMenuInUse = new SelectOptionMenu[] { mBizMenu, mChannelCateMenu, mSortMenu };
        }
    }

    /**
     * Must be called after onFinishInflate, because mBizMenu is null before that.
     */
    public void setBizMenuOnItemClickListener(SelectOptionMenu.OnMenuSelectedListener l) {
        mBizMenu.setOnSelectedListener(l);
    }

    public void setCateMenuOnItemClickListener(SelectOptionMenu.OnMenuSelectedListener l) {
        mChannelCateMenu.setOnSelectedListener(l);
    }

    /**
     * Restores all three menus from a saved status: sort by its value code, area by country, area
     * and district ids, and category by channel and master ids, each with its display text. The
     * casts rely on the builder methods returning these concrete types.
     */
    public void setCurrentSelectStatus(MenuStatusVo statusObj) {
        ((SortMenu) mSortMenu).selectItemAt(statusObj.getSort(), statusObj.getSortDisplay());

        ((AreaBizDistrictMenu) mBizMenu).selectItemAt(statusObj.getCountryId(), statusObj.getAreaId(),
                statusObj.getBizDistirctId(), statusObj.getAreaDisplay());

        ((ChannelCateMenu) mChannelCateMenu).selectItemAt(statusObj.getChannelId(), statusObj.getMasterId(), statusObj.getCateDisplay());
    }

    public void setSortMenuOnItemClickListener(SelectOptionMenu.OnMenuSelectedListener l) {
        mSortMenu.setOnSelectedListener(l);
    }

    /**
     * Plain serializable holder of one filter selection, with public fields that are also
     * reachable through getters and setters.
     */
    public static class MenuStatusVo implements Serializable {
        private final long serialVersionUID = 1l;
        
        /**
         * When restored, sort is matched against SortMenu.SORT_VALUES. A code with no match still
         * sets the label but leaves the highlighted row unchanged.
         */
        public String sort, countryId, areaId;
        public int bizDistirctId, channelId, masterId;

        public String sortDisplay, areaDisplay, cateDisplay;

        public String getAreaDisplay() {
            return areaDisplay;
        }

        public String getAreaId() {
            return areaId;
        }

        public int getBizDistirctId() {
            return bizDistirctId;
        }

        public String getCateDisplay() {
            return cateDisplay;
        }

        public int getChannelId() {
            return channelId;
        }

        public String getCountryId() {
            return countryId;
        }

        public int getMasterId() {
            return masterId;
        }

        public String getSort() {
            return sort;
        }

        public String getSortDisplay() {
            return sortDisplay;
        }

        public void setAreaDisplay(String _areaDisplayText) {
            areaDisplay = _areaDisplayText;
        }

        public void setAreaId(String _areaId) {
            areaId = _areaId;
        }

        public void setBizDistirctId(int _bizDistirctId) {
            bizDistirctId = _bizDistirctId;
        }

        public void setCateDisplay(String cateDisplay) {
            this.cateDisplay = cateDisplay;
        }

        public void setChannelId(int _channelId) {
            channelId = _channelId;
        }

        public void setCountryId(String _countryId) {
            countryId = _countryId;
        }

        public void setMasterId(int _masterId) {
            masterId = _masterId;
        }

        public void setSort(String _sort) {
            sort = _sort;
        }

        public void setSortDisplay(String sortDisplay) {
            this.sortDisplay = sortDisplay;
        }
    }
}
