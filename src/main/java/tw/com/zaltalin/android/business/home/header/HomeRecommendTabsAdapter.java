/*
 * Shows the tabs of a ZaltalinIndexGuessLike as a tab strip above a ViewPager. createView inflates
 * the layout and links the two views both ways: picking a tab moves the pager, and a page change
 * selects the matching tab and logs its title. bindView builds a new RecommendPagerAdapter from
 * the data and the shared RequestSender, then sets the tab titles in the data's tab order, so a
 * tab's index is also its index in the data's list. A section is reported only when the data has
 * at least one tab.
 */
package tw.com.zaltalin.android.business.home.header;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltalin.android.nethawk.bean.ZaltalinIndexGuessLike;
import com.zaltalin.android.nethawk.bean.ZaltalinIndexGuessLikeTabItem;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.android.base.BaseShieldAgent;
import tw.com.zaltalin.android.business.home.pager.RecommendPagerAdapter;
import tw.com.zaltalin.android.business.home.request.RequestSender;
import tw.com.zaltalin.android.business.poi.view.PoiTabView;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;
import tw.com.zaltalin.android.custom.widget.ScrollableTabLayout;
import tw.com.zaltalin.ipeenapp.R;

public final class HomeRecommendTabsAdapter extends BaseShieldAgent<ZaltalinIndexGuessLike> {
    public PoiTabView tabLayout;

    public ViewPager viewPager;
    
    /**
     * Passed on to each RecommendPagerAdapter built in bindView.
     */
    private RequestSender<ZaltalinIndexGuessLike> requestHelper;

    public HomeRecommendTabsAdapter(Context context, RequestSender<ZaltalinIndexGuessLike> requestHelper) {
        super(context);
        this.requestHelper = requestHelper;
    }

    @Override
    public View createView(ViewGroup parent, int childType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_recommends_tabs_layout, parent, false);
        this.tabLayout = (PoiTabView) view.findViewById(R.id.tb_home_recommends);
        this.viewPager = (ViewPager) view.findViewById(R.id.vp_home_recommends);
        // Only selection events move the pager; a deselect callback does nothing. The move is
        // animated (smooth scroll true).
        this.tabLayout.getMTabLayout().setOnTabSelectedListener(new ScrollableTabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabSelected(View tabView, int position, boolean selected) {
                if (selected) {
                    HomeRecommendTabsAdapter.this.getViewPager().setCurrentItem(position, true);
                }

            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab strip to the page just shown, then logs that tab's title;
                // tabs.get(position) depends on the titles having been set from the same list in
                // the same order.
                HomeRecommendTabsAdapter.this.getTabLayout().getMTabLayout().selectTabQuietly(position);
                StatisticsLogger.EventBuilder2 eventBuilder = StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_hitetz9s").setCid("homepage_zaltalin");
                ZaltalinIndexGuessLike data = HomeRecommendTabsAdapter.this.getData();
                if (data == null){
                    Intrinsics.throwNpe();
                }
                List<ZaltalinIndexGuessLikeTabItem> tabs = data.getTabs();
                if (tabs == null){
                    Intrinsics.throwNpe();
                }
                eventBuilder.putLabel("tab_title", tabs.get(position).getName()).sendClick();
            }
        });
        return view;
    }

    @Override
    public void bindView(View view, int groupPosition, int childType, ViewGroup viewGroup) {
        // Data must be set before binding; null data, null tabs or a null tab name throws a
        // NullPointerException.
        ZaltalinIndexGuessLike data = getData();
        if (data == null) {
            Intrinsics.throwNpe();
        }
        // A new pager adapter is built on every bind and replaces the previous one.
        RecommendPagerAdapter pagerAdapter = new RecommendPagerAdapter(getContext(), data, this.requestHelper);
        this.viewPager.setAdapter(pagerAdapter);
        List<String> titles = new ArrayList<>();
        List<ZaltalinIndexGuessLikeTabItem> tabs = data.getTabs();
        if (tabs == null) {
            Intrinsics.throwNpe();
        }
        // Collects each tab title and sends one model-view event per tab, so binding three tabs
        // sends three events.
        for (ZaltalinIndexGuessLikeTabItem item : tabs) {
            String name = item.getName();
            if (name == null) {
                Intrinsics.throwNpe();
            }

            titles.add(name);
            StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_sye7an06").setCid("homepage_zaltalin").putLabel("tab_title", item.getName()).sendModelView();
        }

        // Titles keep the data's tab order, which onPageSelected relies on when it maps a page
        // index back to a tab.
        this.tabLayout.getMTabLayout().setTabs(titles);
    }

    @Override
    public int getSectionCount() {
        // Returns 1 when the tab list exists and is non-empty; null data, null tabs or an empty
        // list give 0.
        if (getData() != null && getData().getTabs() != null) {
            List<ZaltalinIndexGuessLikeTabItem> tabList = getData().getTabs();
            if (tabList == null){
                Intrinsics.throwNpe();
            }
            return (tabList.isEmpty() ^ true ? 1 : 0);
        } else {
            return 0;
        }
    }

    @Override
    public int getChildCount(int groupPosition) {
        // The single section holds one row containing both the tab strip and the pager.
        return 1;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    public final PoiTabView getTabLayout() {
        return this.tabLayout;
    }

    public final ViewPager getViewPager() {
        return this.viewPager;
    }

}
