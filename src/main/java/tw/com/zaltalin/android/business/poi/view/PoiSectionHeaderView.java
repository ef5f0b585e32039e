package tw.com.zaltalin.android.business.poi.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.a.a.w;

import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.ipeenapp.R;

/**
 * A vertical block holding a hidden header, a hidden title, a subtitle and a command button inside
 * a card. Every part goes into one layout, which is this frame's only child.
 */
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

        View temp = (View) org.a.a.a_2.a_5.a().a(org.a.a.c.a_2.a.a(context, 0));
        w layout = (w) temp;
        org.a.a.l.a(temp, -1);
        // Gravity 1 is CENTER_HORIZONTAL, so each child is centred.
        layout.setGravity(1);
        ViewManager manager = layout;

        PoiHeaderView header = new PoiHeaderView(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0));
        // The header and title stay GONE until setHeader or setTitle is called.
        header.setVisibility(View.GONE);
        org.a.a.c.a_2.a.a(manager, header);
        headerView = header;

        TextView title = (TextView) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0));
        org.a.a.l.a(title, android.support.v4.content.ContextCompat.getColor(context, R.color.black_3f));
        title.setTextSize(20.0f);
        title.setGravity(1);
        title.setVisibility(View.GONE);
        title.setIncludeFontPadding(false);
        org.a.a.c.a_2.a.a(manager, title);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b());
        titleParams.bottomMargin = org.a.a.j.a(temp.getContext(), 8);
        titleParams.topMargin = org.a.a.j.a(temp.getContext(), 24);
        title.setLayoutParams(titleParams);
        titleView = title;

        TextView subTitle = (TextView) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0));
        org.a.a.h.b(subTitle, org.a.a.j.a(subTitle.getContext(), 32));
        org.a.a.h.d(subTitle, org.a.a.j.a(subTitle.getContext(), 32));
        org.a.a.h.c(subTitle, org.a.a.j.a(subTitle.getContext(), 24));
        subTitle.setGravity(1);
        subTitle.setLineSpacing(0.0f, 1.3f);
        org.a.a.l.a(subTitle, android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        subTitle.setTextSize(16.0f);
        subTitle.setIncludeFontPadding(false);
        org.a.a.c.a_2.a.a(manager, subTitle);
        LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b());
        subTitleParams.bottomMargin = org.a.a.j.a(temp.getContext(), 24);
        subTitle.setLayoutParams(subTitleParams);
        subTitleView = subTitle;

        CardView card = new CardView(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0));
        card.setCardElevation(org.a.a.j.a(card.getContext(), 1));
        card.setRadius(org.a.a.j.a(card.getContext(), 8));
        ViewManager cardManager = card;
        TextView commandTv = (TextView) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(cardManager), 0));
        org.a.a.l.a(commandTv, -1);
        commandTv.setTextSize(16.0f);
        // The View overload sets the background colour, not the text colour
        org.a.a.l.a((View) commandTv, android.support.v4.content.ContextCompat.getColor(context, R.color.grape_red));
        org.a.a.h.c(commandTv, org.a.a.j.a(commandTv.getContext(), 14));
        org.a.a.h.e(commandTv, org.a.a.j.a(commandTv.getContext(), 14));
        org.a.a.h.b(commandTv, org.a.a.j.a(commandTv.getContext(), 60));
        org.a.a.h.d(commandTv, org.a.a.j.a(commandTv.getContext(), 60));
        org.a.a.c.a_2.a.a(cardManager, commandTv);
        commandView = commandTv;
        org.a.a.c.a_2.a.a(manager, card);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b());
        cardParams.bottomMargin = org.a.a.j.a(temp.getContext(), 24);
        card.setLayoutParams(cardParams);

        org.a.a.c.a_2.a.a(context, temp);
        contentLayout = (LinearLayout) temp;
        addView(contentLayout);
    }


    // Fills in the defaults: an empty url (bit 2) and an action that does nothing (bit 4)
    public static void showCommand$default(PoiSectionHeaderView view, String command, String toUrl, Function0 action, int mask, Object marker) {
        if ((mask & 2) != 0) {
            toUrl = "";
        }

        if ((mask & 4) != 0) {
            action = NO_ACTION;
        }

        view.showCommand(command, toUrl, action);
    }

    public final void showCommand(String command, final String toUrl, final Function0<Unit> action) {
        this.commandView.setText(command);
        // Each call replaces the previous listener. On click, the url is opened before the action
        // runs.
        this.commandView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {

            public final void onClick(View clickedView) {
                Context context = PoiSectionHeaderView.this.getContext();
                // Mask 6 lets the two trailing arguments take their defaults, so the zeros passed
                // for them are ignored.
                ZaltalinRouterKt.openUriString$default(context, toUrl, 0, 0, 6, null);
                action.invoke();
            }
        }));
    }

    public final void setHeader(String header) {
        this.headerView.setTitle(header);
        // Once shown, the header is never hidden again by this class.
        this.headerView.setVisibility(View.VISIBLE);
    }

    public final void setSubTitle(String subTitle) {
        this.subTitleView.setText(subTitle);
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
        this.titleView.setVisibility(View.VISIBLE);
        // Resets to 0 the value that the same call set to 24 at construction. The title above
        // already brings its own bottom margin of 8.
        org.a.a.h.c((View) this.subTitleView, org.a.a.j.a(this.getContext(), 0));
    }
}
