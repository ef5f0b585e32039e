package tw.com.zaltalin.android.business.profile.card;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaltalin.android.nethawk.bean.ZaltalinProfileLotteryEntryVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.a.a.l;
import org.a.a.q;
import org.a.a.w;

import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;

/**
 * Profile card for the lottery: a rounded card holding a logo, a row of six sign-in day badges
 * over a progress line, and the lottery time. An entry button sits over the card's lower edge. The
 * views are built once here and filled in by bindData.
 */
public final class ProfileLotteryView extends q {
    private LinearLayout mSignInLayout;
    private TextView mTvLottoEntry;
    private TextView mTvLottery;
    private LinearLayout mRlBottom;

    public ProfileLotteryView(Context context) {
        super(context);
        org.a.a.h.f(this, org.a.a.j.a(getContext(), 16));
        org.a.a.h.c(this, org.a.a.j.a(getContext(), 8));
        org.a.a.h.e(this, org.a.a.j.a(getContext(), 4));

        // Card holding the lottery logo, the sign-in badges and the lottery time
        View cardView = (View) org.a.a.a.a.a_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(this), 0));
        org.a.a.a.a.b_2 card = (org.a.a.a.a.b_2) cardView;
        card.setRadius(org.a.a.j.a(((View) card).getContext(), 12));
        card.setCardElevation(0.0F);
        ViewManager cardManager = (ViewManager) card;
        View contentView = (View) org.a.a.a_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(cardManager), 0));
        w content = (w) contentView;
        l.b(contentView, tw.com.zaltalin.ipeenapp.R.drawable.lotto_bg);
        ViewManager contentManager = (ViewManager) content;

        View logoView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(contentManager), 0));
        ImageView logo = (ImageView) logoView;
        logo.setImageResource(tw.com.zaltalin.ipeenapp.R.drawable.lotto);
        org.a.a.c.a_2.a.a(contentManager, logoView);
        int logoWidth = org.a.a.j.a(contentView.getContext(), 150);
        int logoHeight = org.a.a.j.a(contentView.getContext(), 40);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(logoWidth, logoHeight);
        // Gravity 1 is CENTER_HORIZONTAL, so the logo is centred across the card.
        logoParams.gravity = 1;
        org.a.a.g_2.a(logoParams, org.a.a.j.a(contentView.getContext(), 8));
        logoView.setLayoutParams(logoParams);

        // Progress line with the row of sign-in badges on top of it
        View progressView = (View) org.a.a.c_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(contentManager), 0));
        q progressFrame = (q) progressView;
        ViewManager progressManager = (ViewManager) progressFrame;
        View lineView = (View) org.a.a.b_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(progressManager), 0));
        l.b(lineView, tw.com.zaltalin.ipeenapp.R.color.white);
        org.a.a.c.a_2.a.a(progressManager, lineView);
        int lineWidth = org.a.a.g_2.a();
        int lineHeight = org.a.a.j.a(progressView.getContext(), 4);
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(lineWidth, lineHeight);
        // The 4-high line is pushed down by 18 so it runs behind the badge row, which is added
        // after it and so drawn on top.
        lineParams.topMargin = org.a.a.j.a(progressView.getContext(), 18);
        org.a.a.g_2.b(lineParams, org.a.a.j.a(progressView.getContext(), 40));
        lineView.setLayoutParams(lineParams);
        View signInView = (View) org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(progressManager), 0));
        ((w) signInView).setOrientation(0);
        org.a.a.c.a_2.a.a(progressManager, signInView);
        int signInWidth = org.a.a.g_2.a();
        int signInHeight = org.a.a.g_2.b();
        signInView.setLayoutParams(new FrameLayout.LayoutParams(signInWidth, signInHeight));
        // Kept so bindData can refill the badges; nothing else is added to this row here.
        this.mSignInLayout = (LinearLayout) signInView;
        org.a.a.c.a_2.a.a(contentManager, progressView);

        View lotteryTimeView = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(contentManager), 0));
        TextView lotteryTime = (TextView) lotteryTimeView;
        // setTextSize(float) takes sp, so the size follows the user's font scale.
        lotteryTime.setTextSize(14.0F);
        l.a(lotteryTime, android.support.v4.content.ContextCompat.getColor(context, tw.com.zaltalin.ipeenapp.R.color.white));
        lotteryTime.setTypeface(Typeface.DEFAULT_BOLD);
        org.a.a.c.a_2.a.a(contentManager, lotteryTimeView);
        LinearLayout.LayoutParams lotteryTimeParams = new LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b());
        lotteryTimeParams.gravity = 1;
        org.a.a.g_2.a(lotteryTimeParams, org.a.a.j.a(contentView.getContext(), 4));
        lotteryTimeView.setLayoutParams(lotteryTimeParams);
        this.mTvLottery = (TextView) lotteryTimeView;
        org.a.a.c.a_2.a.a(cardManager, contentView);
        org.a.a.c.a_2.a.a(this, cardView);
        int cardWidth = org.a.a.g_2.a();
        int cardHeight = org.a.a.j.a(getContext(), 168);
        cardView.setLayoutParams(new FrameLayout.LayoutParams(cardWidth, cardHeight));

        // Entry button overlapping the bottom edge of the card
        View bottomView = (View) org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(this), 0));
        w bottom = (w) bottomView;
        bottom.setOrientation(0);
        l.b(bottomView, tw.com.zaltalin.ipeenapp.R.drawable.bg_radius_16_solid_white);
        android.support.v4.view.ViewCompat.setElevation(bottomView, 8.0F);
        ViewManager bottomManager = (ViewManager) bottom;
        View entryView = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(bottomManager), 0));
        TextView entry = (TextView) entryView;
        entry.setTextSize(14.0F);
        l.a(entry, android.support.v4.content.ContextCompat.getColor(context, tw.com.zaltalin.ipeenapp.R.color.grape_red));
        entry.setTypeface(Typeface.DEFAULT_BOLD);
        // Placeholder only; bindData overwrites it with the button text from the data.
        entry.setText(tw.com.zaltalin.ipeenapp.R.string.profile_lotto_sign_lock_open);
        org.a.a.c.a_2.a.a(bottomManager, entryView);
        LinearLayout.LayoutParams entryParams = new LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b());
        // Gravity 16 is CENTER_VERTICAL, lining the text up with the arrow in the 32-high bar.
        entryParams.gravity = 16;
        entryParams.leftMargin = org.a.a.j.a(bottomView.getContext(), 16);
        entryView.setLayoutParams(entryParams);
        this.mTvLottoEntry = (TextView) entryView;
        View arrowView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(bottomManager), 0));
        ImageView arrow = (ImageView) arrowView;
        arrow.setImageResource(tw.com.zaltalin.ipeenapp.R.drawable.arrow_right_red);
        org.a.a.c.a_2.a.a(bottomManager, arrowView);
        int arrowWidth = org.a.a.j.a(bottomView.getContext(), 10);
        int arrowHeight = org.a.a.j.a(bottomView.getContext(), 16);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
        arrowParams.gravity = 16;
        arrowParams.leftMargin = org.a.a.j.a(bottomView.getContext(), 4);
        arrowParams.rightMargin = org.a.a.j.a(bottomView.getContext(), 16);
        arrowView.setLayoutParams(arrowParams);
        // Added after the card, so the button is drawn over it.
        org.a.a.c.a_2.a.a(this, bottomView);
        int bottomWidth = org.a.a.g_2.b();
        int bottomHeight = org.a.a.j.a(getContext(), 32);
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(bottomWidth, bottomHeight);
        // A top margin of 152 against the card's height of 168 makes the 32-high button start 16
        // above the card's lower edge and end 16 below it. The bottom margin of 4 keeps space
        // under that overhang.
        bottomParams.topMargin = org.a.a.j.a(getContext(), 152);
        bottomParams.bottomMargin = org.a.a.j.a(getContext(), 4);
        bottomParams.gravity = 1;
        bottomView.setLayoutParams(bottomParams);
        this.mRlBottom = (LinearLayout) bottomView;
    }

    /**
     * Fills the card from data. It may be called again on rebind: the badges are rebuilt and every
     * click listener is replaced, each capturing this call's data.
     */
    public final void bindData(final ZaltalinProfileLotteryEntryVO data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // Clears the previous badges; without it every rebind would append six more.
        this.mSignInLayout.removeAllViews();

        // One badge per sign-in day; the highlighted day opens the entry URL with the sign flag
        for (int day = 0; day <= 5; day++) {
            Context context = this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            ProfileWeekBadgeView badge = new ProfileWeekBadgeView(context);
            // Days 0 to 5 are read by index, so the lock list needs at least six entries; any
            // extra entries are ignored.
            badge.setWeek((String) data.getLockList().get(day));
            // Width 0 with weight 1 splits the row into six equal slots.
            badge.setLayoutParams(new LinearLayout.LayoutParams(0, org.a.a.g_2.b(), 1.0F));
            // Only the badge whose index equals the highlight day is marked and gets the sign
            // flag. A value outside 0 to 5 leaves every badge on the plain entry URL.
            if (day == data.getHighlightDay()) {
                badge.showToday();
                badge.setOnClickListener((OnClickListener) (new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Context viewContext = ProfileLotteryView.this.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(viewContext, "context");
                        final class SignInAction extends Lambda implements Function0 {
                            SignInAction() {
                                super(0);
                            }

                            @Override
                            public Object invoke() {
                                openSignIn();
                                return Unit.INSTANCE;
                            }

                            public final void openSignIn() {
                                Context lotteryContext = ProfileLotteryView.this.getContext();
                                Intrinsics.checkExpressionValueIsNotNull(lotteryContext, "context");
                                // The flag is joined with '&', so the entry URL is expected to
                                // already carry a query string.
                                ZaltalinRouterKt.openUriString(lotteryContext, data.getBtnUrl() + "&sign=true", 0, 0, 6, (Object) null);
                                // All three tap targets log the same event name, so they cannot be
                                // told apart in analytics.
                                FirebaseAnalytics.getInstance(ProfileLotteryView.this.getContext()).logEvent("lottery_from_my_profile_click", null);
                            }
                        }
                        // Navigation and the event are handed to requireLogin as a callback rather
                        // than run here.
                        LoginManager.INSTANCE.requireLogin(viewContext, new SignInAction());
                    }
                }));
            } else {
                badge.setOnClickListener((OnClickListener) (new OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        Context viewContext = ProfileLotteryView.this.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(viewContext, "context");
                        final class OpenAction extends Lambda implements Function0 {
                            OpenAction() {
                                super(0);
                            }

                            @Override
                            public Object invoke() {
                                openLottery();
                                return Unit.INSTANCE;
                            }

                            public final void openLottery() {
                                Context lotteryContext = ProfileLotteryView.this.getContext();
                                Intrinsics.checkExpressionValueIsNotNull(lotteryContext, "context");
                                ZaltalinRouterKt.openUriString(lotteryContext, data.getBtnUrl(), 0, 0, 6, (Object) null);
                                FirebaseAnalytics.getInstance(ProfileLotteryView.this.getContext()).logEvent("lottery_from_my_profile_click", null);
                            }
                        }
                        LoginManager.INSTANCE.requireLogin(viewContext, new OpenAction());
                    }
                }));
            }

            this.mSignInLayout.addView((View) badge);
        }

        // A tap anywhere else on the card opens the entry URL without the sign flag; taps on a
        // badge go to the badge's own listener.
        this.setOnClickListener((OnClickListener) (new OnClickListener() {
            @Override
            public final void onClick(View v) {
                Context viewContext = ProfileLotteryView.this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(viewContext, "context");
                final class EntryAction extends Lambda implements Function0 {
                    EntryAction() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        openLottery();
                        return Unit.INSTANCE;
                    }

                    public final void openLottery() {
                        Context lotteryContext = ProfileLotteryView.this.getContext();
                        if (lotteryContext != null) {
                            ZaltalinRouterKt.openUriString(lotteryContext, data.getBtnUrl(), 0, 0, 6, (Object) null);
                        }

                        FirebaseAnalytics.getInstance(ProfileLotteryView.this.getContext()).logEvent("lottery_from_my_profile_click", null);
                    }
                }
                LoginManager.INSTANCE.requireLogin(viewContext, new EntryAction());
            }
        }));
        // Replaces the placeholder entry label set in the constructor.
        TextView textView = this.mTvLottoEntry;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvLottoEntry");
        }

        String text = data.getBtnText();
        textView.setText((CharSequence) text);
        textView = this.mTvLottery;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvLottery");
        }

        // The lottery time is shown as given, with no formatting.
        text = data.getLotteryTime();
        textView.setText((CharSequence) text);
    }
}
