/*
 * Builds the review-type tab bar as a vertical stack, with a 48dp scrollable tab strip on top and
 * a 1dp light grey divider below. The strip is set up to make one UgcTabItemView per tab through
 * TabViewFactory and to scroll when a tab is selected. bindTab later pushes a tab item's data into
 * an already created tab by position. getMTabLayout exposes the strip itself.
 */
package tw.com.zaltalin.android.business.review.list.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltalin.android.nethawk.bean.ZaltalinUgcTabVO;

import kotlin.jvm.internal.Intrinsics;


import tw.com.zaltalin.android.custom.tracking.DisplayUtil;
import tw.com.zaltalin.android.custom.widget.ScrollableTabLayout;
import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.Sdk25PropertiesKt;

/**
 * UGC 分類列
 */
public final class UgcTypeTabView extends LinearLayout {
    /**
     * The field initialiser runs after the superclass constructor, so getContext already returns
     * this view's context here.
     */
    private final ScrollableTabLayout<ZaltalinUgcTabVO> tabLayout = new ScrollableTabLayout<>(
                getContext());

    public UgcTypeTabView(Context context) {
        // Both shorter constructors chain to the three-argument one, so setup runs once whichever
        // is used.
        this(context, null);
    }

    public UgcTypeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcTypeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final UgcTypeTabView uv = this;

        uv.setOrientation(VERTICAL);
        // The strip is configured before it is added as the first child, so the divider sits under
        // it.
        setupTabLayout();
        uv.addView(tabLayout);

        View divider = new View(getContext());
        Context dividerContext = getContext();
        if (dividerContext == null) {
            Intrinsics.throwNpe();
        }
        int color = ContextCompat.getColor(dividerContext, R.color.gray_eb);

        Sdk25PropertiesKt.setBackgroundColor(divider, color);
        divider.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(),
                    DimensionsKt.dip(getContext(), 1)));

        uv.addView(divider);
    }

    /**
     * Sets the strip to 48dp tall with a white background and installs the tab factory. The margin
     * values are converted from dp to pixels first.
     */
    private final void setupTabLayout() {
        final ScrollableTabLayout<ZaltalinUgcTabVO> tl = tabLayout;

        tl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.Companion.dpToPx(tl.getContext(), 48.0f)));
        Context context = tl.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        tl.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        tl.setStartMargin(DisplayUtil.Companion.dpToPx(tl.getContext(), 10.0f));
        tl.setEndMargin(DisplayUtil.Companion.dpToPx(tl.getContext(), 10.0f));
        tl.setItemMargin(DisplayUtil.Companion.dpToPx(tl.getContext(), 0.0f));
        tl.setScrollOnSelect(true);
        tl.setTabFactory(new TabViewFactory(tl));
    }

    public final void bindTab(int position, ZaltalinUgcTabVO tabVO) {
        Intrinsics.checkParameterIsNotNull(tabVO, "tabVO");

        // Positions outside 0 to childCount-1 are ignored silently; with three tabs, position 3 or
        // -1 binds nothing.
        if (position >= 0) {
            ViewGroup containerView = tabLayout.getContainerView();
            Intrinsics.checkExpressionValueIsNotNull(containerView, "mTabLayout.containerView");

            if (position < containerView.getChildCount()) {
                View tabView = tabLayout.getTabView(position);

                // A view that does not implement TabItem is skipped rather than cast.
                if (tabView instanceof ScrollableTabLayout.TabItem) {
                    ((ScrollableTabLayout.TabItem) tabView).bind(tabVO);
                }
            }
        }
    }

    public final ScrollableTabLayout<ZaltalinUgcTabVO> getMTabLayout() {
        return this.tabLayout;
    }
}
