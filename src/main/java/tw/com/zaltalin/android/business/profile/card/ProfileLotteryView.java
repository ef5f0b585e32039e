/*
 * Builds a lottery card in code. A 168dp rounded card holds a logo, a white progress line with a
 * row of sign-in badges over it, and the lottery time. A white entry pill overlaps the card's
 * bottom edge. bindData rebuilds the six badges from the entry value object and sets the entry and
 * time texts. It also wires the badges and the whole view to run a login-gated action that routes
 * to the button URL and logs an analytics event. Each call replaces the badges and listeners from
 * the previous call.
 */
package tw.com.zaltalin.android.business.profile.card;

import android.content.Context;
import android.support.v7.widget.CardView;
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


import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.Sdk25PropertiesKt;
import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25View;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25ViewGroup;
import org.jetbrains.anko.C$$Anko$Factories$CustomViews;
import org.jetbrains.anko._LinearLayout;

/**
 * The views are built once in the constructor; bindData only refills the badge row and the two
 * texts.
 */
public final class ProfileLotteryView extends android.widget.FrameLayout {
    /**
     * This holds the badge views; bindData empties it and fills it again on each call.
     */
    private LinearLayout mSignInLayout;
    private TextView mTvLottoEntry;
    private TextView mTvLottery;
    /**
     * This is the pill container that sits over the card's lower edge.
     */
    private LinearLayout mRlBottom;

    public ProfileLotteryView(Context context) {
        super(context);
        // The card is inset 16dp on the left and right, 4dp at the top and 8dp at the bottom of
        // this frame.
        CustomViewPropertiesKt.setHorizontalPadding(this, DimensionsKt.dip(getContext(), 16));
        CustomViewPropertiesKt.setBottomPadding(this, DimensionsKt.dip(getContext(), 8));
        CustomViewPropertiesKt.setTopPadding(this, DimensionsKt.dip(getContext(), 4));

        // Card holding the lottery logo, the sign-in badges and the lottery time
        CardView card = new CardView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(this), 0));
        // The corners are rounded by 12dp, and elevation 0 means the card casts no shadow and
        // stays below the pill, which is raised to 8.
        card.setRadius(DimensionsKt.dip(card.getContext(), 12));
        card.setCardElevation(0.0F);
        ViewManager cardManager = (ViewManager) card;
        // The vertical layout fills the card, and its lotto_bg background is what shows inside the
        // rounded corners.
        View contentView = (View) C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(cardManager), 0));
        _LinearLayout content = (_LinearLayout) contentView;
        Sdk25PropertiesKt.setBackgroundResource(contentView, tw.com.zaltalin.ipeenapp.R.drawable.lotto_bg);
        ViewManager contentManager = (ViewManager) content;

        View logoView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getIMAGE_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(contentManager), 0));
        ImageView logo = (ImageView) logoView;
        logo.setImageResource(tw.com.zaltalin.ipeenapp.R.drawable.lotto);
        AnkoInternals.INSTANCE.addView(contentManager, logoView);
        int logoWidth = DimensionsKt.dip(contentView.getContext(), 150);
        int logoHeight = DimensionsKt.dip(contentView.getContext(), 40);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(logoWidth, logoHeight);
        // Gravity 1 is Gravity.CENTER_HORIZONTAL, and the 150x40dp logo gets an 8dp margin above
        // and below.
        logoParams.gravity = 1;
        CustomLayoutPropertiesKt.setVerticalMargin(logoParams, DimensionsKt.dip(contentView.getContext(), 8));
        logoView.setLayoutParams(logoParams);

        // Progress line with the row of sign-in badges on top of it
        View progressView = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getFRAME_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(contentManager), 0));
        // Children of a FrameLayout draw in the order they are added, so the line added first sits
        // under the badge row added after it.
        android.widget.FrameLayout progressFrame = (android.widget.FrameLayout) progressView;
        ViewManager progressManager = (ViewManager) progressFrame;
        View lineView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getVIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(progressManager), 0));
        Sdk25PropertiesKt.setBackgroundResource(lineView, tw.com.zaltalin.ipeenapp.R.color.white);
        AnkoInternals.INSTANCE.addView(progressManager, lineView);
        int lineWidth = CustomLayoutPropertiesKt.getMatchParent();
        int lineHeight = DimensionsKt.dip(progressView.getContext(), 4);
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(lineWidth, lineHeight);
        // The 4dp line starts 18dp from the top and is inset 40dp on each side, so it runs behind
        // the middle of the badges rather than the full width.
        lineParams.topMargin = DimensionsKt.dip(progressView.getContext(), 18);
        CustomLayoutPropertiesKt.setHorizontalMargin(lineParams, DimensionsKt.dip(progressView.getContext(), 40));
        lineView.setLayoutParams(lineParams);
        View signInView = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getLINEAR_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(progressManager), 0));
        ((_LinearLayout) signInView).setOrientation(0);
        AnkoInternals.INSTANCE.addView(progressManager, signInView);
        int signInWidth = CustomLayoutPropertiesKt.getMatchParent();
        int signInHeight = CustomLayoutPropertiesKt.getWrapContent();
        // The row matches the parent width so that the weighted badges in bindData can split it
        // into equal parts.
        signInView.setLayoutParams(new FrameLayout.LayoutParams(signInWidth, signInHeight));
        this.mSignInLayout = (LinearLayout) signInView;
        // The progress frame is added to the content only after its children are built, and it has
        // no explicit layout params, so it takes the defaults from addView.
        AnkoInternals.INSTANCE.addView(contentManager, progressView);

        View lotteryTimeView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(contentManager), 0));
        TextView lotteryTime = (TextView) lotteryTimeView;
        lotteryTime.setTextSize(14.0F);
        // The color is resolved through ContextCompat from the constructor's context, and the text
        // sits centered with a 4dp margin above and below.
        Sdk25PropertiesKt.setTextColor(lotteryTime, android.support.v4.content.ContextCompat.getColor(context, tw.com.zaltalin.ipeenapp.R.color.white));
        lotteryTime.setTypeface(Typeface.DEFAULT_BOLD);
        AnkoInternals.INSTANCE.addView(contentManager, lotteryTimeView);
        LinearLayout.LayoutParams lotteryTimeParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
        lotteryTimeParams.gravity = 1;
        CustomLayoutPropertiesKt.setVerticalMargin(lotteryTimeParams, DimensionsKt.dip(contentView.getContext(), 4));
        lotteryTimeView.setLayoutParams(lotteryTimeParams);
        this.mTvLottery = (TextView) lotteryTimeView;
        AnkoInternals.INSTANCE.addView(cardManager, contentView);
        AnkoInternals.INSTANCE.addView(this, card);
        int cardWidth = CustomLayoutPropertiesKt.getMatchParent();
        // The card is fixed at 168dp high; the pill's 152dp top margin below is measured against
        // this height.
        int cardHeight = DimensionsKt.dip(getContext(), 168);
        card.setLayoutParams(new FrameLayout.LayoutParams(cardWidth, cardHeight));

        // Entry button overlapping the bottom edge of the card
        View bottomView = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getLINEAR_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(this), 0));
        _LinearLayout bottom = (_LinearLayout) bottomView;
        bottom.setOrientation(0);
        Sdk25PropertiesKt.setBackgroundResource(bottomView, tw.com.zaltalin.ipeenapp.R.drawable.bg_radius_16_solid_white);
        // The 8dp elevation lifts the pill above the card, which has elevation 0, and the pill is
        // also added after the card, so it draws over the overlap.
        android.support.v4.view.ViewCompat.setElevation(bottomView, 8.0F);
        ViewManager bottomManager = (ViewManager) bottom;
        View entryView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(bottomManager), 0));
        TextView entry = (TextView) entryView;
        entry.setTextSize(14.0F);
        Sdk25PropertiesKt.setTextColor(entry, android.support.v4.content.ContextCompat.getColor(context, tw.com.zaltalin.ipeenapp.R.color.grape_red));
        entry.setTypeface(Typeface.DEFAULT_BOLD);
        // This default label stays until bindData replaces it with the button text.
        entry.setText(tw.com.zaltalin.ipeenapp.R.string.profile_lotto_sign_lock_open);
        AnkoInternals.INSTANCE.addView(bottomManager, entryView);
        LinearLayout.LayoutParams entryParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
        // Gravity 16 is Gravity.CENTER_VERTICAL, so the text centers within the 32dp pill height,
        // with 16dp of space before it.
        entryParams.gravity = 16;
        entryParams.leftMargin = DimensionsKt.dip(bottomView.getContext(), 16);
        entryView.setLayoutParams(entryParams);
        this.mTvLottoEntry = (TextView) entryView;
        View arrowView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getIMAGE_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(bottomManager), 0));
        ImageView arrow = (ImageView) arrowView;
        arrow.setImageResource(tw.com.zaltalin.ipeenapp.R.drawable.arrow_right_red);
        AnkoInternals.INSTANCE.addView(bottomManager, arrowView);
        // The arrow is 10x16dp, with a 4dp gap after the text and 16dp of space before the pill's
        // right edge.
        int arrowWidth = DimensionsKt.dip(bottomView.getContext(), 10);
        int arrowHeight = DimensionsKt.dip(bottomView.getContext(), 16);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
        arrowParams.gravity = 16;
        arrowParams.leftMargin = DimensionsKt.dip(bottomView.getContext(), 4);
        arrowParams.rightMargin = DimensionsKt.dip(bottomView.getContext(), 16);
        arrowView.setLayoutParams(arrowParams);
        AnkoInternals.INSTANCE.addView(this, bottomView);
        int bottomWidth = CustomLayoutPropertiesKt.getWrapContent();
        int bottomHeight = DimensionsKt.dip(getContext(), 32);
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(bottomWidth, bottomHeight);
        // The pill starts 152dp down and is 32dp tall, so it covers 152 to 184dp; the card ends at
        // 168dp, so half the pill overlaps the card and half hangs below it. Gravity 1 centers the
        // pill horizontally.
        bottomParams.topMargin = DimensionsKt.dip(getContext(), 152);
        bottomParams.bottomMargin = DimensionsKt.dip(getContext(), 4);
        bottomParams.gravity = 1;
        bottomView.setLayoutParams(bottomParams);
        this.mRlBottom = (LinearLayout) bottomView;
    }

    /**
     * The view is rebuilt from data each time, and every listener captures this same data, so a
     * click uses the object from the latest call.
     */
    public final void bindData(final ZaltalinProfileLotteryEntryVO data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // The old badges are removed first, so binding again does not stack a second set of six.
        this.mSignInLayout.removeAllViews();

        // One badge per sign-in day; the highlighted day opens the entry URL with the sign flag
        for (int day = 0; day <= 5; day++) {
            Context context = this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            ProfileWeekBadgeView badge = new ProfileWeekBadgeView(context);
            badge.setWeek((String) data.getLockList().get(day));
            // A width of 0 with weight 1 gives each of the six badges one sixth of the row width.
            badge.setLayoutParams(new LinearLayout.LayoutParams(0, CustomLayoutPropertiesKt.getWrapContent(), 1.0F));
            // Only the badge whose index equals the highlight day is marked as today. A highlight
            // day outside 0 to 5 leaves every badge on the plain route.
            if (day == data.getHighlightDay()) {
                badge.showToday();
                badge.setOnClickListener(new OnClickListener() {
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
                                // "&sign=true" is appended to the button URL exactly as given, so
                                // a URL ending in "?a=1" becomes "?a=1&sign=true".
                                ZaltalinRouterKt.openUriString$default(lotteryContext, data.getBtnUrl() + "&sign=true", 0, 0, 6, (Object) null);
                                // The same event name, with no parameters, is logged on all three
                                // click paths, so the logs do not tell a badge tap from a card
                                // tap.
                                FirebaseAnalytics.getInstance(ProfileLotteryView.this.getContext()).logEvent("lottery_from_my_profile_click", null);
                            }
                        }
                        // The action is handed to LoginManager.requireLogin, which decides when it
                        // runs, so the route and the log happen inside the action rather than
                        // here.
                        LoginManager.INSTANCE.requireLogin(viewContext, new SignInAction());
                    }
                });
            } else {
                // Badges that are not highlighted route to the button URL without the sign flag,
                // again through the login gate.
                badge.setOnClickListener(new OnClickListener() {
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
                                ZaltalinRouterKt.openUriString$default(lotteryContext, data.getBtnUrl(), 0, 0, 6, (Object) null);
                                FirebaseAnalytics.getInstance(ProfileLotteryView.this.getContext()).logEvent("lottery_from_my_profile_click", null);
                            }
                        }
                        LoginManager.INSTANCE.requireLogin(viewContext, new OpenAction());
                    }
                });
            }

            this.mSignInLayout.addView((View) badge);
        }

        // The whole view also routes to the plain button URL through the login gate; badges have
        // their own listeners and handle their own taps.
        this.setOnClickListener(new OnClickListener() {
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
                        // This path skips routing if the context is null but still logs the event;
                        // the badge paths instead assert that the context is not null.
                        if (lotteryContext != null) {
                            ZaltalinRouterKt.openUriString$default(lotteryContext, data.getBtnUrl(), 0, 0, 6, (Object) null);
                        }

                        FirebaseAnalytics.getInstance(ProfileLotteryView.this.getContext()).logEvent("lottery_from_my_profile_click", null);
                    }
                }
                LoginManager.INSTANCE.requireLogin(viewContext, new EntryAction());
            }
        });
        TextView textView = this.mTvLottoEntry;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvLottoEntry");
        }

        // The button text replaces the default entry label set in the constructor.
        String text = data.getBtnText();
        textView.setText((CharSequence) text);
        textView = this.mTvLottery;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvLottery");
        }

        // The lottery time text is shown as given under the badge row.
        text = data.getLotteryTime();
        textView.setText((CharSequence) text);
    }
}
