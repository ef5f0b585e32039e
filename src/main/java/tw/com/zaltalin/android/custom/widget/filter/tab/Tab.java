/*
 * Pairs a tab title with the FilterView shown under it and an optional TabAppearance; only the
 * title can be replaced after construction.
 */
package tw.com.zaltalin.android.custom.widget.filter.tab;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 生成Tab時的物件
 */
public final class Tab {
    private String title;
    private final TabAppearance appearance;
    private FilterView filterView;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    public final FilterView getFilterView() {
        return this.filterView;
    }

    /**
     * tabTitle and filterView must be non-null; appearance may be null.
     */
    public Tab(String tabTitle, FilterView filterView, TabAppearance appearance) {
        Intrinsics.checkParameterIsNotNull(tabTitle, "tabTitle");
        Intrinsics.checkParameterIsNotNull(filterView, "filterView");
        this.title = tabTitle;
        this.filterView = filterView;
        this.appearance = appearance;
    }

    /**
     * When bit 4 of the mask is set, the appearance argument is ignored and null is used, as the
     * demo's tabs do by passing mask 4.
     */
    public Tab(String tabTitle, FilterView filterView, TabAppearance appearance, int defaultsMask, DefaultConstructorMarker marker) {
        this(tabTitle, filterView, (defaultsMask & 4) != 0 ? (TabAppearance)null : appearance);
    }
}
