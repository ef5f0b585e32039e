/*
 * Renders one tab for ScrollableTabLayout as a centered title above a 2 dp underline, inside a 48
 * dp tall column. bind sets the title, setIndex and getIndex store the tab's position, and
 * setTabSelected records the selection and switches the underline and the title color together.
 * isTabSelected reports the value from the last setTabSelected call, and until that first call the
 * flag is false and the underline keeps its default visibility.
 */
package tw.com.zaltalin.android.business.poi.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import tw.com.zaltalin.android.custom.widget.ScrollableTabLayout;

public final class TabTitleView extends LinearLayout implements ScrollableTabLayout.TabItem<String> {
    public TabTitleView(Context context) {
        super(context);

        View modulView = (View) org.jetbrains.anko.C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(context);
        android.widget.LinearLayout root = (android.widget.LinearLayout) modulView;
        // Gravity.CENTER
        root.setGravity(17);

        TextView textView = new TextView(root.getContext());
        textView.setTextColor(-16777216);
        textView.setTextSize(16.0F);
        // Gravity.CENTER
        textView.setGravity(17);
        textView.setPadding(org.jetbrains.anko.DimensionsKt.dip(context, 14), 0, org.jetbrains.anko.DimensionsKt.dip(context, 14), 0);
        root.addView(textView);
        // Height 0 with weight 1 lets the title take all the column height left above the
        // indicator, and its own CENTER gravity centers the text in that space.
        textView.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1.0F));
        titleView = textView;

        // underline shown under the selected tab
        View indicator = new View(root.getContext());
        indicator.setBackgroundColor(-65536);
        root.addView(indicator);
        LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, org.jetbrains.anko.DimensionsKt.dip(context, 2));
        // The 14 dp side margins match the title's horizontal padding, so the underline spans the
        // text area rather than the full tab.
        params.leftMargin = org.jetbrains.anko.DimensionsKt.dip(modulView.getContext(), 14);
        params.rightMargin = org.jetbrains.anko.DimensionsKt.dip(modulView.getContext(), 14);
        indicator.setLayoutParams(params);
        indicatorView = indicator;

        // Fixes the column's height at 48 dp, so title height is 48 dp minus the 2 dp underline.
        modulView.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, org.jetbrains.anko.DimensionsKt.dip(context, 48)));

        org.jetbrains.anko.internals.AnkoInternals.INSTANCE.addView(context, modulView);
        contentView = (LinearLayout) modulView;
        addView(contentView);
    }

    private TextView titleView;

    private View indicatorView;

    private View contentView;

    /**
     * Position and selection are plain stored values, and changing index alters nothing on screen.
     */
    private int index;
    private boolean selected;

    @Override
    public void bind(String title) {
        titleView.setText(title);
    }

    @Override
    public boolean isTabSelected() {
        return selected;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setTabSelected(boolean selected) {
        this.selected = selected;
        // Selected shows the underline with visibility 0 (View.VISIBLE); unselected uses 4
        // (View.INVISIBLE), which hides it but keeps its 2 dp, so the title does not shift between
        // states.
        if (selected != false) {
            indicatorView.setVisibility(0);
            titleView.setTextColor(-65536);
        } else {
            indicatorView.setVisibility(4);
            titleView.setTextColor(-16777216);
        }
    }
}
