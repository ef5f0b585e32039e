/*
 * Builds a centred section header from top to bottom: a hidden PoiHeaderView, a hidden title, a
 * subtitle, and a command button inside a card. setHeader and setTitle reveal their views.
 * setSubTitle only changes text. showCommand sets the button's label and what a tap does: open a
 * URL, then run a callback.
 */
package tw.com.zaltalin.android.business.poi.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.ipeenapp.R;

public final class PoiSectionHeaderView extends FrameLayout {

    // Default action for showCommand: does nothing.
    private static final Function0<Unit> NO_ACTION = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    };

    private LinearLayout contentLayout;

    private PoiHeaderView headerView;

    private TextView titleView;

    private TextView subTitleView;

    private TextView commandView;

    public PoiSectionHeaderView(Context context) {
        super(context);

        View temp = (View) org.jetbrains.anko.C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(context);
        android.widget.LinearLayout layout = (android.widget.LinearLayout) temp;
        temp.setBackgroundColor(-1);
        // Gravity value 1 is Gravity.CENTER_HORIZONTAL, so every child is centred across the
        // width.
        layout.setGravity(1);

        PoiHeaderView header = new PoiHeaderView(layout.getContext());
        // The header stays hidden until setHeader is called.
        header.setVisibility(View.GONE);
        layout.addView(header);
        headerView = header;

        TextView title = new TextView(layout.getContext());
        title.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.black_3f));
        title.setTextSize(20.0f);
        title.setGravity(1);
        // The title stays hidden until setTitle is called. It has a 24dp top margin and an 8dp
        // bottom margin.
        title.setVisibility(View.GONE);
        title.setIncludeFontPadding(false);
        layout.addView(title);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(temp.getContext(), 8);
        titleParams.topMargin = org.jetbrains.anko.DimensionsKt.dip(temp.getContext(), 24);
        title.setLayoutParams(titleParams);
        titleView = title;

        TextView subTitle = new TextView(layout.getContext());
        // These three calls give the subtitle 32dp of padding at the top and bottom and 24dp on
        // the left. setTitle later sets the left padding to zero.
        subTitle.setPadding(subTitle.getPaddingLeft(), org.jetbrains.anko.DimensionsKt.dip(subTitle.getContext(), 32), subTitle.getPaddingRight(), subTitle.getPaddingBottom());
        subTitle.setPadding(subTitle.getPaddingLeft(), subTitle.getPaddingTop(), subTitle.getPaddingRight(), org.jetbrains.anko.DimensionsKt.dip(subTitle.getContext(), 32));
        subTitle.setPadding(org.jetbrains.anko.DimensionsKt.dip(subTitle.getContext(), 24), subTitle.getPaddingTop(), subTitle.getPaddingRight(), subTitle.getPaddingBottom());
        subTitle.setGravity(1);
        // A spacing multiplier of 1.3 spreads the lines of a multi-line subtitle.
        subTitle.setLineSpacing(0.0f, 1.3f);
        subTitle.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        subTitle.setTextSize(16.0f);
        subTitle.setIncludeFontPadding(false);
        layout.addView(subTitle);
        LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        subTitleParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(temp.getContext(), 24);
        subTitle.setLayoutParams(subTitleParams);
        subTitleView = subTitle;

        // The card has a 1dp elevation and 8dp corner radius. It wraps the command text, so its
        // size follows the text plus padding.
        CardView card = new CardView(layout.getContext());
        card.setCardElevation(org.jetbrains.anko.DimensionsKt.dip(card.getContext(), 1));
        card.setRadius(org.jetbrains.anko.DimensionsKt.dip(card.getContext(), 8));
        TextView commandTv = new TextView(card.getContext());
        commandTv.setTextColor(-1);
        commandTv.setTextSize(16.0f);
        // The View overload sets the background colour, not the text colour
        ((View) commandTv).setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.grape_red));
        // These four calls each set one side: 14dp left, 14dp right, 60dp top, 60dp bottom.
        commandTv.setPadding(org.jetbrains.anko.DimensionsKt.dip(commandTv.getContext(), 14), commandTv.getPaddingTop(), commandTv.getPaddingRight(), commandTv.getPaddingBottom());
        commandTv.setPadding(commandTv.getPaddingLeft(), commandTv.getPaddingTop(), org.jetbrains.anko.DimensionsKt.dip(commandTv.getContext(), 14), commandTv.getPaddingBottom());
        commandTv.setPadding(commandTv.getPaddingLeft(), org.jetbrains.anko.DimensionsKt.dip(commandTv.getContext(), 60), commandTv.getPaddingRight(), commandTv.getPaddingBottom());
        commandTv.setPadding(commandTv.getPaddingLeft(), commandTv.getPaddingTop(), commandTv.getPaddingRight(), org.jetbrains.anko.DimensionsKt.dip(commandTv.getContext(), 60));
        card.addView(commandTv);
        commandView = commandTv;
        layout.addView(card);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(temp.getContext(), 24);
        card.setLayoutParams(cardParams);

        // The column is fully built before it is added to this frame as its only child.
        org.jetbrains.anko.internals.AnkoInternals.INSTANCE.addView(context, temp);
        contentLayout = (LinearLayout) temp;
        addView(contentLayout);
    }


    // Fills in the defaults: an empty url (bit 2) and an action that does nothing (bit 4)
    public static void showCommand$default(PoiSectionHeaderView view, String command, String toUrl, Function0 action, int mask, Object marker) {
        // Bit 1 is for the command text, which has no default, so only bits 2 and 4 are checked.
        // Example: mask 6 replaces both toUrl and action, while mask 0 passes all three arguments
        // through.
        if ((mask & 2) != 0) {
            toUrl = "";
        }

        if ((mask & 4) != 0) {
            action = NO_ACTION;
        }

        view.showCommand(command, toUrl, action);
    }

    /**
     * Each call replaces the previous click listener. The card is visible whether or not this is
     * called.
     */
    public final void showCommand(String command, final String toUrl, final Function0<Unit> action) {
        this.commandView.setText(command);
        this.commandView.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View clickedView) {
                Context context = PoiSectionHeaderView.this.getContext();
                // On a tap, the router is called with toUrl first and the callback runs after it.
                ZaltalinRouterKt.openUriString$default(context, toUrl, 0, 0, 6, null);
                action.invoke();
            }
        });
    }

    /**
     * Once shown, the header is never hidden again by any method here.
     */
    public final void setHeader(String header) {
        this.headerView.setTitle(header);
        this.headerView.setVisibility(View.VISIBLE);
    }

    /**
     * The subtitle is always visible; only its text changes.
     */
    public final void setSubTitle(String subTitle) {
        this.subTitleView.setText(subTitle);
    }

    /**
     * Besides showing the title, this removes the subtitle's 24dp left padding and keeps its other
     * three sides. Nothing here restores the left padding.
     */
    public final void setTitle(String title) {
        this.titleView.setText(title);
        this.titleView.setVisibility(View.VISIBLE);
        ((View) this.subTitleView).setPadding(org.jetbrains.anko.DimensionsKt.dip(this.getContext(), 0), ((View) this.subTitleView).getPaddingTop(), ((View) this.subTitleView).getPaddingRight(), ((View) this.subTitleView).getPaddingBottom());
    }
}
