/*
 * Supplies the scrollable tab strip with tab views: each createTab call builds a fresh
 * UgcTabItemView from the context of the strip passed in.
 */
package tw.com.zaltalin.android.business.review.list.widget;

import com.zaltalin.android.nethawk.bean.ZaltalinUgcTabVO;

import tw.com.zaltalin.android.custom.widget.ScrollableTabLayout;

public final class TabViewFactory extends ScrollableTabLayout.TabFactory<ZaltalinUgcTabVO> {
    final ScrollableTabLayout<ZaltalinUgcTabVO> tabLayout;

    TabViewFactory(ScrollableTabLayout<ZaltalinUgcTabVO> tabLayout){
        super();
        this.tabLayout = tabLayout;
    }

    @Override
    public ScrollableTabLayout.TabItem<ZaltalinUgcTabVO> createTab() {
        // Nothing is cached, so every tab gets its own view.
        return new UgcTabItemView(tabLayout.getContext());
    }
}
