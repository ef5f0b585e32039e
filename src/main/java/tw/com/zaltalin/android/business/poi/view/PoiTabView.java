/*
 * A vertical bar with a 48dp scrollable tab strip on top and a 1dp gray divider below it. The
 * constructor configures the strip and gives it a TabAdapterProvider to create tabs. Callers reach
 * the strip through getMTabLayout to add and select tabs.
 */
package tw.com.zaltalin.android.business.poi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tw.com.zaltalin.android.custom.tracking.DisplayUtil;
import tw.com.zaltalin.android.custom.widget.ScrollableTabLayout;
import tw.com.zaltalin.ipeenapp.R;

public final class PoiTabView extends LinearLayout {

    private final ScrollableTabLayout<String> tabLayout;

    /**
     * Both shorter constructors lead to the three-argument one, with null attributes and style 0.
     */
    public PoiTabView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PoiTabView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PoiTabView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        // The field must be assigned before initTabLayout runs, because that method configures it
        // through the field.
        tabLayout = new ScrollableTabLayout<>(getContext());
        setOrientation(LinearLayout.VERTICAL);
        initTabLayout();
        addView(tabLayout);
        View divider = new View(getContext());
        divider.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.gray_eb));
        divider.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, org.jetbrains.anko.DimensionsKt.dip(getContext(), 1)));
        addView(divider);
    }

    private final void initTabLayout() {
        ScrollableTabLayout<String> scrollableTabLayout = tabLayout;
        // -1 is MATCH_PARENT, so the strip fills the width.
        scrollableTabLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, DisplayUtil.Companion.dpToPx(scrollableTabLayout.getContext(), 48.0f)));
        scrollableTabLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(scrollableTabLayout.getContext(), R.color.white));
        // There are 10dp margins at the start and end and no gap between tabs. Selecting a tab
        // scrolls the strip to it.
        scrollableTabLayout.setStartMargin(DisplayUtil.Companion.dpToPx(scrollableTabLayout.getContext(), 10.0f));
        scrollableTabLayout.setEndMargin(DisplayUtil.Companion.dpToPx(scrollableTabLayout.getContext(), 10.0f));
        scrollableTabLayout.setItemMargin(DisplayUtil.Companion.dpToPx(scrollableTabLayout.getContext(), 0.0f));
        scrollableTabLayout.setScrollOnSelect(true);
        scrollableTabLayout.setTabFactory(new TabAdapterProvider(scrollableTabLayout));
    }

    /**
     * Returns the single strip created in the constructor.
     */
    public final ScrollableTabLayout<String> getMTabLayout() {
        return tabLayout;
    }
}
