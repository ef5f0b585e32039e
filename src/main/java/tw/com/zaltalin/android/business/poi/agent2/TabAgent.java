/*
 * Supplies a one-row tab bar section and logs its view event. setTabs stores the tab names and POI
 * id, and setTabListener stores a listener that is attached only when the cell view is created, so
 * it must be set before creation. Binding pushes the stored names into the newest PoiTabView's tab
 * layout and selects tab 0, and f_ logs the names joined by commas.
 */
package tw.com.zaltalin.android.business.poi.agent2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.p;
import com.dianping.shield.c.c_2;
import com.dianping.shield.d.d_2;
import com.meituan.android.common.statistics.entity.EventName;

import java.util.ArrayList;

import tw.com.zaltalin.android.business.poi.config.BasePoiConfig;
import tw.com.zaltalin.android.business.poi.view.PoiTabView;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;
import tw.com.zaltalin.android.custom.widget.ScrollableTabLayout;

/**
 * Single-row tab bar section. The section count is 0 while getContext() returns null.
 */
public final class TabAgent extends BasePoiConfig<Object> implements d_2 {
    private String poiId = "";
    private PoiTabView tabView;
    /**
     * Null until setTabs runs; binding then passes null to the tab layout and f_ logs an empty
     * title.
     */
    private ArrayList<String> tabNames;
    private ScrollableTabLayout.OnTabSelectedListener tabListener;

    public TabAgent(Context context) {
        super(context);
    }

    public final void setTabs(ArrayList<String> nameList, String poiId) {
        tabNames = nameList;
        this.poiId = poiId;
    }
    public final void setTabListener(ScrollableTabLayout.OnTabSelectedListener listener) {
        tabListener = listener;
    }

    @Override
    public long G_() {
        return 500;
    }

    @Override
    public long c() {
        return 500;
    }

    @Override
    public int l() {
        return getContext() == null ? 0 : 1;
    }

    @Override
    public int H_() {
        return 1;
    }

    @Override
    public int b(int section) {
        return 1;
    }

    @Override
    public int e(int section, int row) {
        return 0;
    }

    @Override
    public View a(ViewGroup parent, int cellType) {
        // Each create call replaces tabView, so binding always targets the most recent view rather
        // than its itemView argument.
        tabView = new PoiTabView(context);

        if (tabListener != null) {
            ScrollableTabLayout<String> tabs;
            if (tabView != null && (tabs = tabView.getMTabLayout()) != null) {
                tabs.setOnTabSelectedListener(tabListener);

            }
        }
        return tabView;
    }

    @Override
    public void a(View itemView, int section, int position, ViewGroup parent) {
        // tabView is null only before the first create call; these checks make binding do nothing
        // then.
        if (tabView != null && tabView.getMTabLayout()!=null) {
            tabView.getMTabLayout().setTabs(tabNames);
        }

        if (tabView != null && tabView.getMTabLayout() != null) {
            // Every bind reselects the first tab, so a rebind moves the selection back to index 0.
            tabView.getMTabLayout().selectTab(0,false);
        }
    }


    @Override
    public c_2 a() {
        return c_2.COMPLETE;
    }

    @Override
    public p.b_2 l(int section) {
        return p.b_2.DEFAULT;
    }

    @Override
    public p.a_2 m(int section) {
        return p.a_2.LINK_TO_NEXT;
    }


    @Override
    public void f_(int section) {
        // Non-empty tab names joined with commas
        String tabTitle;
        if (tabNames != null) {
            StringBuilder builder = new StringBuilder();
            // first stays true until a name is appended, so skipped names never leave a leading
            // comma. Example: A, an empty name, then B gives A,B.
            boolean first = true;
            for (String name : tabNames) {
                if (!TextUtils.isEmpty(name)) {
                    if (!first) {
                        builder.append(",");
                    }
                    builder.append(name);
                    first = false;
                }
            }
            tabTitle = builder.toString();
        } else {
            tabTitle = "";
        }
        StatisticsLogger.INSTANCE.newEventBuilder()
                .setCid("poidetail_zaltalin")
                .setBid("b_n48ae7uu")
                .setEventName(EventName.MODEL_VIEW)
                .putLabel("poi_id", poiId)
                .putLabel("tab_title", tabTitle)
                .send();
    }
}
