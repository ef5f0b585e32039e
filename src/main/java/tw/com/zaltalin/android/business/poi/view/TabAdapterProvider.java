/*
 * Creates each tab of a ScrollableTabLayout as a TabTitleView built with that layout's context.
 * The constructor is package-private, so only code in this package, such as PoiTabView, can create
 * one.
 */
package tw.com.zaltalin.android.business.poi.view;

import tw.com.zaltalin.android.custom.widget.ScrollableTabLayout;

public final class TabAdapterProvider extends ScrollableTabLayout.TabFactory<String> {

    final ScrollableTabLayout<String> tabLayout;

    TabAdapterProvider(ScrollableTabLayout<String> tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public ScrollableTabLayout.TabItem<String> createTab() {
        return (ScrollableTabLayout.TabItem<String>) (new TabTitleView(tabLayout.getContext()));
    }
}
