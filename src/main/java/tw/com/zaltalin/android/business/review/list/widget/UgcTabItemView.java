/*
 * Builds one tab of the review-type strip in code and lets the tab layout fill and select it. The
 * constructor assembles a 48dp vertical column: a centred row holding a black 16sp title and a
 * grey 14sp count, then a 2dp red indicator line underneath. bind copies the tab item's name and
 * count into the two text views, and setTabSelected shows or hides the indicator. The layout
 * stores the tab's position through setIndex.
 */
package tw.com.zaltalin.android.business.review.list.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalin.android.nethawk.bean.ZaltalinUgcTabVO;

import kotlin.jvm.internal.Intrinsics;


import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory;
import tw.com.zaltalin.android.custom.widget.ScrollableTabLayout;
import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.Sdk25PropertiesKt;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25View;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25ViewGroup;
import org.jetbrains.anko.C$$Anko$Factories$CustomViews;
import org.jetbrains.anko._LinearLayout;

/**
 * Tab View的實際內容
 */
public final class UgcTabItemView extends LinearLayout implements ScrollableTabLayout.TabItem<ZaltalinUgcTabVO> {
    private TextView titleView;
    private TextView countView;
    private View indicator;
    /**
     * Only setTabSelected writes this flag. It starts false while the indicator starts visible,
     * and both stay that way until the first setTabSelected call.
     */
    private boolean selected;
    private int index;
    private View contentView;

    public UgcTabItemView(Context context) {
        super(context);
        // A null context fails here with a NullPointerException before any view is built.
        if (context == null){
            Intrinsics.throwNpe();
        }
        // Each child is created from the context of the parent it will join, wrapped through Anko,
        // and then added to that parent's ViewManager.
        View rootView = (View) C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(context, 0));
        _LinearLayout rootLayout = (_LinearLayout) rootView;
        rootLayout.setGravity(Gravity.CENTER);
        ViewManager rootManager = (ViewManager) rootLayout;

        // The inner layout holds the title and the count; the indicator line follows it in the outer layout
        View innerView = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getLINEAR_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(rootManager), 0));
        _LinearLayout innerLayout = (_LinearLayout) innerView;
        innerLayout.setGravity(Gravity.CENTER_VERTICAL);
        ViewManager innerManager = (ViewManager) innerLayout;

        View titleRaw = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(innerManager), 0));
        TextView title = (TextView) titleRaw;
        Sdk25PropertiesKt.setTextColor(title, Color.BLACK);
        title.setTextSize(16.0F);
        AnkoInternals.INSTANCE.addView(innerManager, titleRaw);
        title.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent()));
        titleView = title;

        View countRaw = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(innerManager), 0));
        TextView count = (TextView) countRaw;
        Sdk25PropertiesKt.setTextColor(count, ContextCompat.getColor(context, R.color.black_7f));
        count.setTextSize(14.0F);
        AnkoInternals.INSTANCE.addView(innerManager, countRaw);
        LinearLayout.LayoutParams countLayoutParms = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
        // The 6dp left margin separates the count from the title on the same row.
        countLayoutParms.leftMargin = DimensionsKt.dip(((View) innerLayout).getContext(), 6);
        count.setLayoutParams(countLayoutParms);
        countView = count;

        // Horizontal padding of 14dp on each side matches the indicator's 14dp side margins below.
        innerLayout.setPadding(DimensionsKt.dip(context, 14), 0, DimensionsKt.dip(context, 14), 0);
        innerLayout.setBackground((Drawable) SelectorDrawableFactory.INSTANCE.createDefaultSelector(context));
        AnkoInternals.INSTANCE.addView(rootManager, innerView);
        // Zero height with weight 1 gives the row whatever the 48dp column leaves after the 2dp
        // indicator, so 46dp.
        innerView.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), 0, 1.0F));

        View indicatorView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getVIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(rootManager), 0));
        Sdk25PropertiesKt.setBackgroundColor(indicatorView, Color.RED);
        AnkoInternals.INSTANCE.addView(rootManager, indicatorView);
        // Width is the full column minus 14dp on each side, so on a tab 100dp wide the line is
        // 72dp.
        LinearLayout.LayoutParams indicatorLayoutParms = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.dip(context, 2));
        View root = (View) rootLayout;
        indicatorLayoutParms.leftMargin = DimensionsKt.dip(root.getContext(), 14);
        indicatorLayoutParms.rightMargin = DimensionsKt.dip(root.getContext(), 14);
        indicatorView.setLayoutParams(indicatorLayoutParms);
        indicator = indicatorView;

        root.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.dip(context, 48)));
        AnkoInternals.INSTANCE.addView(context, rootView);
        contentView = rootView;
        // The built column becomes this view's child, and the fields above keep direct references
        // for bind and setTabSelected.
        addView(contentView);
    }

    @Override
    public boolean isTabSelected() {
        return selected;
    }

    @Override
    public void bind(ZaltalinUgcTabVO item) {
        // A null item is ignored, leaving whatever title and count were shown before.
        if (item == null) {
            return;
        }
        titleView.setText(item.getTabName());
        // The count is shown as its decimal text, so 12 becomes "12".
        countView.setText(String.valueOf(item.getUgcCount()));
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setTabSelected(boolean isSelected) {
        selected = isSelected;
        // INVISIBLE rather than GONE keeps the 2dp line's space, so selecting a tab does not shift
        // its title and count.
        indicator.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setIndex(int index) {
        // Stored only for getIndex; this view does not use it itself.
        this.index = index;
    }

}
