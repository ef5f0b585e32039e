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

import org.a.a.b_2;
import org.a.a.c_2;
import org.a.a.g_2;
import org.a.a.l;
import org.a.a.w;

import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory;
import tw.com.zaltalin.android.custom.widget.ScrollableTabLayout;
import tw.com.zaltalin.ipeenapp.R;

/**
 * Tab View的實際內容
 */
public final class UgcTabItemView extends LinearLayout implements ScrollableTabLayout.TabItem<ZaltalinUgcTabVO> {
    /**
     * Both text views and the indicator are set once in the constructor and are never null after
     * it.
     */
    private TextView titleView;
    private TextView countView;
    private View indicator;
    private boolean selected;
    /**
     * The index is only stored for the tab strip; this view never reads it.
     */
    private int index;
    private View contentView;

    public UgcTabItemView(Context context) {
        super(context);
        if (context == null){
            Intrinsics.throwNpe();
        }
        // The root gets two children in this order: the inner row with the title and the count,
        // then the indicator line.
        View rootView = (View) org.a.a.a_2.a_5.a().a(org.a.a.c.a_2.a.a(context, 0));
        w rootLayout = (w) rootView;
        rootLayout.setGravity(Gravity.CENTER);
        ViewManager rootManager = (ViewManager) rootLayout;

        // The inner layout holds the title and the count; the indicator line follows it in the outer layout
        View innerView = (View) c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        w innerLayout = (w) innerView;
        innerLayout.setGravity(Gravity.CENTER_VERTICAL);
        ViewManager innerManager = (ViewManager) innerLayout;

        View titleRaw = (View) b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(innerManager), 0));
        TextView title = (TextView) titleRaw;
        l.a(title, Color.BLACK);
        title.setTextSize(16.0F);
        org.a.a.c.a_2.a.a(innerManager, titleRaw);
        title.setLayoutParams(new LinearLayout.LayoutParams(g_2.b(), g_2.b()));
        titleView = title;

        View countRaw = (View) b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(innerManager), 0));
        TextView count = (TextView) countRaw;
        l.a(count, ContextCompat.getColor(context, R.color.black_7f));
        count.setTextSize(14.0F);
        org.a.a.c.a_2.a.a(innerManager, countRaw);
        LinearLayout.LayoutParams countLayoutParms = new LinearLayout.LayoutParams(g_2.b(), g_2.b());
        // Leaves a 6-unit gap between the title and the count.
        countLayoutParms.leftMargin = org.a.a.j.a(((View) innerLayout).getContext(), 6);
        count.setLayoutParams(countLayoutParms);
        countView = count;

        // The 14-unit horizontal padding matches the indicator's 14-unit side margins, so the line
        // spans the same width as the padded row.
        innerLayout.setPadding(org.a.a.j.a(context, 14), 0, org.a.a.j.a(context, 14), 0);
        innerLayout.setBackground((Drawable) SelectorDrawableFactory.INSTANCE.createDefaultSelector(context));
        org.a.a.c.a_2.a.a(rootManager, innerView);
        // A height of 0 with weight 1 lets the inner row take the root's leftover height, leaving
        // room for the 2-unit indicator below it.
        innerView.setLayoutParams(new LinearLayout.LayoutParams(g_2.b(), 0, 1.0F));

        View indicatorView = (View) b_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        l.a(indicatorView, Color.RED);
        org.a.a.c.a_2.a.a(rootManager, indicatorView);
        LinearLayout.LayoutParams indicatorLayoutParms = new LinearLayout.LayoutParams(g_2.a(), org.a.a.j.a(context, 2));
        View root = (View) rootLayout;
        indicatorLayoutParms.leftMargin = org.a.a.j.a(root.getContext(), 14);
        indicatorLayoutParms.rightMargin = org.a.a.j.a(root.getContext(), 14);
        indicatorView.setLayoutParams(indicatorLayoutParms);
        indicator = indicatorView;

        root.setLayoutParams(new LinearLayout.LayoutParams(g_2.a(), org.a.a.j.a(context, 48)));
        // The finished root becomes the single child of this view.
        org.a.a.c.a_2.a.a(context, rootView);
        contentView = rootView;
        addView(contentView);
    }

    @Override
    public boolean isTabSelected() {
        return selected;
    }

    @Override
    public void bind(ZaltalinUgcTabVO item) {
        // A null item leaves the previously bound text unchanged.
        if (item == null) {
            return;
        }
        titleView.setText(item.getTabName());
        // The count is shown as plain decimal digits, for example 1234 displays as "1234".
        countView.setText(String.valueOf(item.getUgcCount()));
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setTabSelected(boolean isSelected) {
        selected = isSelected;
        // INVISIBLE rather than GONE keeps the indicator's 2-unit height reserved, so the tab
        // content does not shift when the selection changes.
        indicator.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

}
