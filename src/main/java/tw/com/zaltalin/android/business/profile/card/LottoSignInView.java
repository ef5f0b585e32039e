/*
 * Builds a lottery promotion card for the profile screen entirely in code, using Anko factories
 * and no XML. The constructor assembles the whole view tree once: a rounded card with a
 * background, a title image, a bold subtitle, a white entry button and a bubble that shows the
 * participant count. It keeps the entry label, entry layout and count text in fields. bindData
 * then fills the count and the button label from a lottery entry object and makes the whole view
 * clickable. A tap goes through LoginManager.requireLogin before the entry's address is opened and
 * an analytics event is logged.
 */
package tw.com.zaltalin.android.business.profile.card;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaltalin.android.nethawk.bean.ZaltalinProfileLotteryEntryVO;

import kotlin.Unit;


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
 * Outer FrameLayout whose only child is the card; the 16dp side and 8dp top and bottom margins are
 * set on the card, so this view fills its slot and the card floats inside it.
 */
public final class LottoSignInView extends android.widget.FrameLayout {
    /**
     * Assigned in the constructor, so it is never null by the time bindData runs; it shows the
     * resource label until bindData replaces it with the entry's button text.
     */
    private TextView mTvLottoEntry;
    private LinearLayout mLayoutLottoEntry;
    /**
     * Large count digits; they have no text until bindData sets them.
     */
    private TextView mTvLottoCount;

    /**
     * Each child follows the same steps: create it through an Anko factory with the parent's
     * context (theme 0 means no theme override), add it to its parent, then give it layout params.
     * The params class must match the parent: LinearLayout.LayoutParams inside the vertical
     * content and the two horizontal rows, FrameLayout.LayoutParams inside the frame, the card and
     * this view.
     */
    public LottoSignInView(Context context) {
        super(context);
        // Rounded card holding the lotto background, title image, subtitle, entry button and participant count
        CardView card = new CardView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(this), 0));
        // 12dp corner radius and zero elevation give rounded corners with no card shadow.
        card.setRadius(DimensionsKt.dip(card.getContext(), 12));
        card.setCardElevation(0.0F);
        ViewManager cardManager = (ViewManager) card;

        // Vertical column that stacks the title image, subtitle and frame, painted with the lotto
        // background.
        View contentRoot = (View) C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(cardManager), 0));
        _LinearLayout content = (_LinearLayout) contentRoot;
        Sdk25PropertiesKt.setBackgroundResource(contentRoot, tw.com.zaltalin.ipeenapp.R.drawable.lotto_bg);
        ViewManager contentManager = (ViewManager) content;

        View lottoImage = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getIMAGE_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(contentManager), 0));
        Sdk25PropertiesKt.setBackgroundResource(lottoImage, tw.com.zaltalin.ipeenapp.R.drawable.lotto);
        AnkoInternals.INSTANCE.addView(contentManager, lottoImage);
        int lottoImageWidth = DimensionsKt.dip(contentRoot.getContext(), 150);
        int lottoImageHeight = DimensionsKt.dip(contentRoot.getContext(), 40);
        LinearLayout.LayoutParams lottoImageParams = new LinearLayout.LayoutParams(lottoImageWidth, lottoImageHeight);
        // Gravity 1 is CENTER_HORIZONTAL, so the 150x40dp title image is centred, 8dp below the
        // top.
        lottoImageParams.gravity = 1;
        lottoImageParams.topMargin = DimensionsKt.dip(contentRoot.getContext(), 8);
        lottoImage.setLayoutParams(lottoImageParams);

        View subtitleRoot = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(contentManager), 0));
        TextView subtitle = (TextView) subtitleRoot;
        subtitle.setText(context.getString(tw.com.zaltalin.ipeenapp.R.string.profile_lotto_lock_open_subtitle));
        subtitle.setTypeface(Typeface.DEFAULT_BOLD);
        Sdk25PropertiesKt.setTextColor(subtitle, android.support.v4.content.ContextCompat.getColor(context, tw.com.zaltalin.ipeenapp.R.color.white));
        // Gravity 1 centres the subtitle text; the subtitle gets no explicit params, so it uses
        // the column's default layout params.
        subtitle.setGravity(1);
        AnkoInternals.INSTANCE.addView(contentManager, subtitleRoot);

        // The frame overlaps three children at its top. Its draw order comes from elevation:
        // button 8, bubble 10, count row 12. The count row therefore sits over the bubble, and the
        // bubble over the button.
        View frameRoot = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getFRAME_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(contentManager), 0));
        android.widget.FrameLayout frame = (android.widget.FrameLayout) frameRoot;
        ViewManager frameManager = (ViewManager) frame;

        // Entry button: label and arrow
        View entryRoot = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getLINEAR_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(frameManager), 0));
        _LinearLayout entryLayout = (_LinearLayout) entryRoot;
        // Orientation 0 is HORIZONTAL: label, then arrow.
        entryLayout.setOrientation(0);
        Sdk25PropertiesKt.setBackgroundResource(entryRoot, tw.com.zaltalin.ipeenapp.R.drawable.bg_radius_16_solid_white);
        ViewCompat.setElevation(entryRoot, 8.0F);
        ViewManager entryManager = (ViewManager) entryLayout;

        View entryTextRoot = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(entryManager), 0));
        TextView entryText = (TextView) entryTextRoot;
        entryText.setTextSize(14.0F);
        entryText.setTypeface(Typeface.DEFAULT_BOLD);
        // Gravity 17 is CENTER.
        entryText.setGravity(17);
        CustomViewPropertiesKt.setTextColorResource(entryText, tw.com.zaltalin.ipeenapp.R.color.grape_red);
        entryText.setText(tw.com.zaltalin.ipeenapp.R.string.profile_lotto_sign_lock_open);
        AnkoInternals.INSTANCE.addView(entryManager, entryTextRoot);
        LinearLayout.LayoutParams entryTextParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
        // Gravity 16 is CENTER_VERTICAL, aligning the label in the 32dp button.
        entryTextParams.gravity = 16;
        entryTextParams.leftMargin = DimensionsKt.dip(entryRoot.getContext(), 16);
        entryText.setLayoutParams(entryTextParams);
        mTvLottoEntry = entryText;

        View arrowRoot = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getIMAGE_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(entryManager), 0));
        Sdk25PropertiesKt.setBackgroundResource(arrowRoot, tw.com.zaltalin.ipeenapp.R.drawable.arrow_right_red);
        AnkoInternals.INSTANCE.addView(entryManager, arrowRoot);
        // The 10x16dp arrow has 4dp of space before it and 16dp after. The button's wrapped width
        // is 16 + label + 4 + 10 + 16 dp.
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(DimensionsKt.dip(entryRoot.getContext(), 10), DimensionsKt.dip(entryRoot.getContext(), 16));
        arrowParams.gravity = 16;
        arrowParams.leftMargin = DimensionsKt.dip(entryRoot.getContext(), 4);
        arrowParams.rightMargin = DimensionsKt.dip(entryRoot.getContext(), 16);
        arrowRoot.setLayoutParams(arrowParams);

        AnkoInternals.INSTANCE.addView(frameManager, entryRoot);
        FrameLayout.LayoutParams entryParams = new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), DimensionsKt.dip(frameRoot.getContext(), 32));
        // The 50dp top margin puts the button below the 60dp bubble, with a 10dp overlap. The
        // button spans 50 to 82dp, leaving 4dp of the 86dp frame below it.
        entryParams.topMargin = DimensionsKt.dip(frameRoot.getContext(), 50);
        entryParams.gravity = 1;
        entryRoot.setLayoutParams(entryParams);
        mLayoutLottoEntry = (LinearLayout) entryRoot;

        View bubbleRoot = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getIMAGE_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(frameManager), 0));
        Sdk25PropertiesKt.setBackgroundResource(bubbleRoot, tw.com.zaltalin.ipeenapp.R.drawable.lotto_bubble);
        ViewCompat.setElevation(bubbleRoot, 10.0F);
        AnkoInternals.INSTANCE.addView(frameManager, bubbleRoot);
        // The bubble is 211x60dp and centred at the top of the frame, behind the count row.
        FrameLayout.LayoutParams bubbleParams = new FrameLayout.LayoutParams(DimensionsKt.dip(frameRoot.getContext(), 211), DimensionsKt.dip(frameRoot.getContext(), 60));
        bubbleParams.gravity = 1;
        bubbleRoot.setLayoutParams(bubbleParams);

        // Participant count row shown over the bubble
        View countRowRoot = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getLINEAR_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(frameManager), 0));
        _LinearLayout countRow = (_LinearLayout) countRowRoot;
        countRow.setOrientation(0);
        ViewCompat.setElevation(countRowRoot, 12.0F);
        ViewManager countRowManager = (ViewManager) countRow;

        View joinedRoot = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(countRowManager), 0));
        TextView joinedText = (TextView) joinedRoot;
        joinedText.setTextSize(15.0F);
        Sdk25PropertiesKt.setTextColor(joinedText, android.support.v4.content.ContextCompat.getColor(context, tw.com.zaltalin.ipeenapp.R.color.lotto_orange));
        joinedText.setTypeface(Typeface.DEFAULT_BOLD);
        joinedText.setText(tw.com.zaltalin.ipeenapp.R.string.profile_lotto_join_already);
        AnkoInternals.INSTANCE.addView(countRowManager, joinedRoot);
        LinearLayout.LayoutParams joinedParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
        // Gravity 80 is BOTTOM. All three texts in the row sit on its bottom edge, so the 23sp
        // count lines up with the 15sp words beside it.
        joinedParams.gravity = 80;
        joinedText.setLayoutParams(joinedParams);

        View countRoot = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(countRowManager), 0));
        TextView countText = (TextView) countRoot;
        countText.setTextSize(23.0F);
        Sdk25PropertiesKt.setTextColor(countText, android.support.v4.content.ContextCompat.getColor(context, tw.com.zaltalin.ipeenapp.R.color.black_3f));
        countText.setTypeface(Typeface.DEFAULT_BOLD);
        AnkoInternals.INSTANCE.addView(countRowManager, countRoot);
        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
        countParams.gravity = 80;
        // The -1dp bottom margin lowers the count by one dp; 2dp side margins keep it off the
        // neighbouring words.
        countParams.bottomMargin = DimensionsKt.dip(countRowRoot.getContext(), -1);
        CustomLayoutPropertiesKt.setHorizontalMargin((ViewGroup.MarginLayoutParams) countParams, DimensionsKt.dip(countRowRoot.getContext(), 2));
        countText.setLayoutParams(countParams);
        mTvLottoCount = countText;

        View peopleRoot = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(countRowManager), 0));
        TextView peopleText = (TextView) peopleRoot;
        peopleText.setTextSize(15.0F);
        Sdk25PropertiesKt.setTextColor(peopleText, android.support.v4.content.ContextCompat.getColor(context, tw.com.zaltalin.ipeenapp.R.color.lotto_orange));
        peopleText.setTypeface(Typeface.DEFAULT_BOLD);
        peopleText.setText(tw.com.zaltalin.ipeenapp.R.string.profile_lotto_join_people);
        AnkoInternals.INSTANCE.addView(countRowManager, peopleRoot);
        LinearLayout.LayoutParams peopleParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
        peopleParams.gravity = 80;
        peopleText.setLayoutParams(peopleParams);

        AnkoInternals.INSTANCE.addView(frameManager, countRowRoot);
        // The row is 37dp tall and centred, so it lies within the top of the 60dp bubble.
        FrameLayout.LayoutParams countRowParams = new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), DimensionsKt.dip(frameRoot.getContext(), 37));
        countRowParams.gravity = 1;
        countRowRoot.setLayoutParams(countRowParams);

        AnkoInternals.INSTANCE.addView(contentManager, frameRoot);
        // Full width and 86dp tall, 2dp under the subtitle. This is enough for the 82dp reached by
        // the button.
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.dip(contentRoot.getContext(), 86));
        frameParams.topMargin = DimensionsKt.dip(contentRoot.getContext(), 2);
        frameRoot.setLayoutParams(frameParams);

        AnkoInternals.INSTANCE.addView(cardManager, contentRoot);
        // The column is fixed at 168dp. Its children take 8 + 40 + subtitle + 2 + 86 dp, so 32dp
        // remain for the subtitle and the background below the frame.
        contentRoot.setLayoutParams(new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.dip(card.getContext(), 168)));

        AnkoInternals.INSTANCE.addView(this, card);
        // The card takes full width minus 16dp per side and wraps the 168dp column, with 8dp above
        // and below.
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent());
        CustomLayoutPropertiesKt.setHorizontalMargin((ViewGroup.MarginLayoutParams) cardParams, DimensionsKt.dip(getContext(), 16));
        CustomLayoutPropertiesKt.setVerticalMargin((ViewGroup.MarginLayoutParams) cardParams, DimensionsKt.dip(getContext(), 8));
        card.setLayoutParams(cardParams);
    }

    /**
     * data is dereferenced straight away, so it must not be null. The listener goes on this whole
     * view, and setOnClickListener replaces the listener on each call. Rebinding therefore never
     * stacks handlers, and only the latest data's address is used.
     */
    public final void bindData(ZaltalinProfileLotteryEntryVO data) {
        mTvLottoCount.setText((CharSequence) data.getParticipateCount());
        mTvLottoEntry.setText((CharSequence) data.getBtnText());
        // The navigation and event logging are passed to requireLogin as a callback; when that
        // callback runs is decided by LoginManager.
        setOnClickListener(view -> LoginManager.INSTANCE.requireLogin(getContext(), () -> {
            // This is Kotlin's default-argument bridge. Mask 6 (bits 2 and 4) marks which
            // parameters take their declared defaults instead of the passed zeros; the trailing
            // null is the bridge's fixed extra argument.
            ZaltalinRouterKt.openUriString$default(getContext(), data.getBtnUrl(), 0, 0, 6, null);
            // Logs a fixed event name with a null bundle, so it carries no parameters; it is
            // logged after the open call returns.
            FirebaseAnalytics.getInstance(getContext())
                    .logEvent("lottery_from_my_profile_click", null);
            // The callback is a Kotlin function type that returns Unit, so it must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        }));
    }
}
