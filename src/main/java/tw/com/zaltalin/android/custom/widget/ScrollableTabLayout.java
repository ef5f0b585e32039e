/*
 * Builds a horizontally scrolling strip of tabs inside one LinearLayout, with one tab per item of
 * a data list. setTabsWithSelection asks the TabFactory for a TabItem per item, adds those that
 * are Views with their margins, records each item in tabDataMap by position and binds it. It
 * rebuilds only when the new list differs from tabDataMap. A click on a tab reaches onClick, which
 * calls selectTab; selectTab marks the matching tab selected, clears the others, can scroll it
 * toward the middle, and notifies the OnTabSelectedListener. A factory must be set before setTabs,
 * or nothing is built.
 */
package tw.com.zaltalin.android.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dianping.agentsdk.framework.x;

import tw.com.zaltalin.ipeenapp.R;

import java.util.List;


/**
 * 可横向滚动的导航索引
 */
public class ScrollableTabLayout<T> extends HorizontalScrollView implements View.OnClickListener {
    /**
     * Sole child of the scroll view and holds the tab views in order, so child position equals tab
     * index whenever every created tab is a View.
     */
    private LinearLayout tabContainer;
    private int startMargin;
    private int endMargin;
    private int itemMargin;
    private OnTabSelectedListener tabListener;
    private TabFactory<T> tabFactory;
    /**
     * The constructor replaces this true with the styled attribute, which defaults to false, so
     * only the attribute or setScrollOnSelect turns scrolling on.
     */
    private boolean scrollOnSelect = true;
    /**
     * Maps each position to the item added there; hasDataChanged compares new lists against it.
     */
    private SparseArray<T> tabDataMap = new SparseArray<>();

    public ScrollableTabLayout(Context context) {
        this(context, null);
    }

    public ScrollableTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.START | Gravity.CENTER);

        addView(tabContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Margins are read in pixels and default to 0; they, like the setters below, take effect
        // only when setTabsWithSelection next builds the tabs.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabLayout);
        startMargin = ta.getDimensionPixelSize(R.styleable.TabLayout_startMargin, 0);
        endMargin = ta.getDimensionPixelSize(R.styleable.TabLayout_endMargin, 0);
        itemMargin = ta.getDimensionPixelSize(R.styleable.TabLayout_itemMargin, 0);
        scrollOnSelect = ta.getBoolean(R.styleable.TabLayout_scrollOnSelect, false);
        ta.recycle();
    }

    /**
     * Scrolls so the view's centre sits at half of x.a's value from the left edge, never below 0.
     * E.g. left 600, width 200, value 1080: 600 + 100 - 540 = 160, so it scrolls to 160; with left
     * 100 the result is -340, so it scrolls to 0.
     */
    private void scrollToCenter(View view) {
        int left = view.getLeft();
        int width = view.getWidth();
        int screenWidth = x.a(getContext());
        int offset = left + width / 2 - screenWidth / 2;
        if (offset >= 0) {
            smoothScrollTo(offset, 0);
        } else {
            smoothScrollTo(0, 0);
        }
    }

    /**
     * Null counts as unchanged, so setTabs(null) does nothing. Items are compared by identity, so
     * a size difference or an equal but distinct object at the same position counts as a change.
     */
    private boolean hasDataChanged(List<T> dataList) {
        if (dataList == null) {
            return false;
        }

        if (dataList.size() != tabDataMap.size()) {
            return true;
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) != tabDataMap.get(i)) {
                    return true;
                }
            }
        }

        return false;
    }

    public View getTabView(int index) {
        return tabContainer.getChildAt(index);
    }

    public ScrollableTabLayout setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabListener = tabSelectedListener;
        return this;
    }

    public ScrollableTabLayout setTabFactory(TabFactory<T> tabFactory) {
        this.tabFactory = tabFactory;
        return this;
    }

    public ScrollableTabLayout setScrollOnSelect(boolean scrollOnSelect) {
        this.scrollOnSelect = scrollOnSelect;
        return this;
    }

    /**
     * Matches on each tab's stored index, not on child position. The listener fires only if some
     * tab has that index, and it fires even when that tab was already selected.
     */
    public void selectTab(int index, boolean fromUser) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = getTabView(i);
            if (child instanceof TabItem) {
                TabItem theTab = (TabItem) child;
                if (index == theTab.getIndex()) {
                    theTab.setTabSelected(true);
                    if (scrollOnSelect) {
                        scrollToCenter(child);
                    }
                    if (tabListener != null) {
                        tabListener.onTabSelected(child, index, fromUser);
                    }
                } else {
                    theTab.setTabSelected(false);
                }
            }
        }
    }

    public void setTabs(List<T> datas) {
        setTabsWithSelection(datas, 0);
    }

    /**
     * Rebuilds every tab from scratch, and an out-of-range selectIndex falls back to 0. The
     * selection is set directly on the tabs, so neither the listener nor the scroll runs here.
     */
    public void setTabsWithSelection(List<T> datas, int selectIndex) {
        if (!hasDataChanged(datas)) {
            return;
        }

        if (tabFactory == null) {
            return;
        }

        tabContainer.removeAllViews();
        tabDataMap.clear();
        if (selectIndex < 0 || selectIndex >= datas.size()) {
            selectIndex = 0;
        }

        for (int i = 0; i < datas.size(); i++) {
            TabItem<T> tab = tabFactory.createTab();
            if (tab instanceof View) {
                View view = (View) tab;
                view.setOnClickListener(this);
                LinearLayout.LayoutParams lp;
                // A single-item list takes this branch, so its only tab gets startMargin and no
                // endMargin.
                if (i == 0) {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.leftMargin = startMargin;
                    lp.rightMargin = 0;
                } else if (i == datas.size() - 1) {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.leftMargin = itemMargin;
                    lp.rightMargin = endMargin;
                } else {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.leftMargin = itemMargin;
                    lp.rightMargin = 0;
                }
                tabContainer.addView(view, lp);
                // Only tabs that are Views are recorded, so a non-View TabItem is still bound but
                // is absent from tabDataMap.
                tabDataMap.put(i, datas.get(i));
            }
            tab.setIndex(i);
            tab.bind(datas.get(i));
            tab.setTabSelected(i == selectIndex);
        }
    }

    /**
     * The listener still fires, with fromUser false; only the flag differs from a user click.
     */
    public void selectTabQuietly(int index) {
        selectTab(index, false);
    }

    public ScrollableTabLayout setStartMargin(int startMargin) {
        this.startMargin = startMargin;
        return this;
    }

    public ScrollableTabLayout setEndMargin(int endMargin) {
        this.endMargin = endMargin;
        return this;
    }

    public ScrollableTabLayout setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
        return this;
    }

    public ViewGroup getContainerView() {
        return tabContainer;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TabItem) {
            selectTab(((TabItem) v).getIndex(), true);
        }
    }

    /**
     * 索引标签
     */
    public interface TabItem<T> {
        void bind(T data);

        void setIndex(int index);

        int getIndex();

        void setTabSelected(boolean selected);

        boolean isTabSelected();
    }

    /**
     * 索引工厂
     */
    public static abstract class TabFactory<T> {
        abstract public TabItem<T> createTab();
    }

    /**
     * Returns the child position of the first selected tab, or -1 when no tab is selected or there
     * are no tabs.
     */
    public int getSelectIndex() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = getTabView(i);
            if (child instanceof TabItem) {
                if (((TabItem) child).isTabSelected()) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * 索引选择监听
     */
    public interface OnTabSelectedListener {
        void onTabSelected(View tab, int index, boolean fromUser);
    }
}
