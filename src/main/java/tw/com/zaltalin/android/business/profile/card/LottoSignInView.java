package tw.com.zaltalin.android.business.profile.card;

import android.content.Context;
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

import d.t;

import org.a.a.l;
import org.a.a.q;
import org.a.a.w;

import tw.com.zaltalin.android.business.action.ActionRunner;
import tw.com.zaltalin.android.custom.router.UrlRouter;

/**
 * Card for the profile page. Its layout is built in code by the constructor, and the server data
 * is applied later by bindData.
 */
public final class LottoSignInView extends q {
    private TextView mTvLottoEntry;
    private LinearLayout mLayoutLottoEntry;
    private TextView mTvLottoCount;

    public LottoSignInView(Context context) {
        super(context);
        // Rounded card holding the lotto background, title image, subtitle, entry button and participant count
        View cardRoot = (View) org.a.a.a.a.a_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(this), 0));
        org.a.a.a.a.b_2 card = (org.a.a.a.a.b_2) cardRoot;
        card.setRadius(org.a.a.j.a(cardRoot.getContext(), 12));
        card.setCardElevation(0.0F);
        ViewManager cardManager = (ViewManager) card;

        View contentRoot = (View) org.a.a.a_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(cardManager), 0));
        w content = (w) contentRoot;
        l.b(contentRoot, tw.com.zaltalin.ipeenapp.R.drawable.lotto_bg);
        ViewManager contentManager = (ViewManager) content;

        View lottoImage = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(contentManager), 0));
        l.b(lottoImage, tw.com.zaltalin.ipeenapp.R.drawable.lotto);
        org.a.a.c.a_2.a.a(contentManager, lottoImage);
        int lottoImageWidth = org.a.a.j.a(contentRoot.getContext(), 150);
        int lottoImageHeight = org.a.a.j.a(contentRoot.getContext(), 40);
        LinearLayout.LayoutParams lottoImageParams = new LinearLayout.LayoutParams(lottoImageWidth, lottoImageHeight);
        // Gravity 1 is center-horizontal within the vertical content column.
        lottoImageParams.gravity = 1;
        lottoImageParams.topMargin = org.a.a.j.a(contentRoot.getContext(), 8);
        lottoImage.setLayoutParams(lottoImageParams);

        View subtitleRoot = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(contentManager), 0));
        TextView subtitle = (TextView) subtitleRoot;
        subtitle.setText(context.getString(tw.com.zaltalin.ipeenapp.R.string.profile_lotto_lock_open_subtitle));
        subtitle.setTypeface(Typeface.DEFAULT_BOLD);
        l.a(subtitle, android.support.v4.content.ContextCompat.getColor(context, tw.com.zaltalin.ipeenapp.R.color.white));
        subtitle.setGravity(1);
        org.a.a.c.a_2.a.a(contentManager, subtitleRoot);

        View frameRoot = (View) org.a.a.c_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(contentManager), 0));
        q frame = (q) frameRoot;
        ViewManager frameManager = (ViewManager) frame;

        // Entry button: label and arrow
        View entryRoot = (View) org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(frameManager), 0));
        w entryLayout = (w) entryRoot;
        entryLayout.setOrientation(0);
        l.b(entryRoot, tw.com.zaltalin.ipeenapp.R.drawable.bg_radius_16_solid_white);
        ViewCompat.setElevation(entryRoot, 8.0F);
        ViewManager entryManager = (ViewManager) entryLayout;

        View entryTextRoot = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(entryManager), 0));
        TextView entryText = (TextView) entryTextRoot;
        entryText.setTextSize(14.0F);
        entryText.setTypeface(Typeface.DEFAULT_BOLD);
        entryText.setGravity(17);
        org.a.a.h.a(entryText, tw.com.zaltalin.ipeenapp.R.color.grape_red);
        entryText.setText(tw.com.zaltalin.ipeenapp.R.string.profile_lotto_sign_lock_open);
        org.a.a.c.a_2.a.a(entryManager, entryTextRoot);
        LinearLayout.LayoutParams entryTextParams = new LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b());
        // Gravity 16 is center-vertical, which keeps the label and arrow on one line in the
        // horizontal button.
        entryTextParams.gravity = 16;
        entryTextParams.leftMargin = org.a.a.j.a(entryRoot.getContext(), 16);
        entryText.setLayoutParams(entryTextParams);
        // Kept so bindData can replace the label. The string resource set above shows only until
        // the first bind.
        mTvLottoEntry = entryText;

        View arrowRoot = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(entryManager), 0));
        l.b(arrowRoot, tw.com.zaltalin.ipeenapp.R.drawable.arrow_right_red);
        org.a.a.c.a_2.a.a(entryManager, arrowRoot);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(org.a.a.j.a(entryRoot.getContext(), 10), org.a.a.j.a(entryRoot.getContext(), 16));
        arrowParams.gravity = 16;
        arrowParams.leftMargin = org.a.a.j.a(entryRoot.getContext(), 4);
        arrowParams.rightMargin = org.a.a.j.a(entryRoot.getContext(), 16);
        arrowRoot.setLayoutParams(arrowParams);

        org.a.a.c.a_2.a.a(frameManager, entryRoot);
        FrameLayout.LayoutParams entryParams = new FrameLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.j.a(frameRoot.getContext(), 32));
        // The 60-high bubble starts at the top of the same frame, so the button begins 10 inside
        // the bubble's band. Changing this margin or the bubble height changes that overlap.
        entryParams.topMargin = org.a.a.j.a(frameRoot.getContext(), 50);
        entryParams.gravity = 1;
        entryRoot.setLayoutParams(entryParams);
        mLayoutLottoEntry = (LinearLayout) entryRoot;

        View bubbleRoot = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(frameManager), 0));
        l.b(bubbleRoot, tw.com.zaltalin.ipeenapp.R.drawable.lotto_bubble);
        ViewCompat.setElevation(bubbleRoot, 10.0F);
        org.a.a.c.a_2.a.a(frameManager, bubbleRoot);
        FrameLayout.LayoutParams bubbleParams = new FrameLayout.LayoutParams(org.a.a.j.a(frameRoot.getContext(), 211), org.a.a.j.a(frameRoot.getContext(), 60));
        bubbleParams.gravity = 1;
        bubbleRoot.setLayoutParams(bubbleParams);

        // Participant count row shown over the bubble
        View countRowRoot = (View) org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(frameManager), 0));
        w countRow = (w) countRowRoot;
        countRow.setOrientation(0);
        ViewCompat.setElevation(countRowRoot, 12.0F);
        ViewManager countRowManager = (ViewManager) countRow;

        View joinedRoot = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(countRowManager), 0));
        TextView joinedText = (TextView) joinedRoot;
        joinedText.setTextSize(15.0F);
        l.a(joinedText, android.support.v4.content.ContextCompat.getColor(context, tw.com.zaltalin.ipeenapp.R.color.lotto_orange));
        joinedText.setTypeface(Typeface.DEFAULT_BOLD);
        joinedText.setText(tw.com.zaltalin.ipeenapp.R.string.profile_lotto_join_already);
        org.a.a.c.a_2.a.a(countRowManager, joinedRoot);
        LinearLayout.LayoutParams joinedParams = new LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b());
        // Gravity 80 is bottom, so all three texts in the row share a bottom edge despite their
        // different sizes.
        joinedParams.gravity = 80;
        joinedText.setLayoutParams(joinedParams);

        View countRoot = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(countRowManager), 0));
        TextView countText = (TextView) countRoot;
        countText.setTextSize(23.0F);
        l.a(countText, android.support.v4.content.ContextCompat.getColor(context, tw.com.zaltalin.ipeenapp.R.color.black_3f));
        countText.setTypeface(Typeface.DEFAULT_BOLD);
        org.a.a.c.a_2.a.a(countRowManager, countRoot);
        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b());
        countParams.gravity = 80;
        // A negative bottom margin with bottom gravity lets the 23-size number reach 1 below the
        // row's bottom edge. This way it does not stand taller than the 15-size labels around it.
        countParams.bottomMargin = org.a.a.j.a(countRowRoot.getContext(), -1);
        org.a.a.g_2.b((ViewGroup.MarginLayoutParams) countParams, org.a.a.j.a(countRowRoot.getContext(), 2));
        countText.setLayoutParams(countParams);
        // Kept for bindData. The count has no text until data is bound.
        mTvLottoCount = countText;

        View peopleRoot = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(countRowManager), 0));
        TextView peopleText = (TextView) peopleRoot;
        peopleText.setTextSize(15.0F);
        l.a(peopleText, android.support.v4.content.ContextCompat.getColor(context, tw.com.zaltalin.ipeenapp.R.color.lotto_orange));
        peopleText.setTypeface(Typeface.DEFAULT_BOLD);
        peopleText.setText(tw.com.zaltalin.ipeenapp.R.string.profile_lotto_join_people);
        org.a.a.c.a_2.a.a(countRowManager, peopleRoot);
        LinearLayout.LayoutParams peopleParams = new LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b());
        peopleParams.gravity = 80;
        peopleText.setLayoutParams(peopleParams);

        // The count row is added after the bubble and shares its area, so the count appears on the
        // bubble. Keep this add order relative to the bubble.
        org.a.a.c.a_2.a.a(frameManager, countRowRoot);
        FrameLayout.LayoutParams countRowParams = new FrameLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.j.a(frameRoot.getContext(), 37));
        countRowParams.gravity = 1;
        countRowRoot.setLayoutParams(countRowParams);

        org.a.a.c.a_2.a.a(contentManager, frameRoot);
        // Fixed height of 86. The entry button sits at top margin 50 with height 32, so its bottom
        // lands at 82. Raising either value can push the button past the frame's edge.
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.j.a(contentRoot.getContext(), 86));
        frameParams.topMargin = org.a.a.j.a(contentRoot.getContext(), 2);
        frameRoot.setLayoutParams(frameParams);

        org.a.a.c.a_2.a.a(cardManager, contentRoot);
        // The content column is fixed at 168. The image takes 8 + 40 = 48 and the frame takes 2 +
        // 86 = 88, so 136 is used and the subtitle must fit in the remaining 32, or the content is
        // cut off at the bottom.
        contentRoot.setLayoutParams(new FrameLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.j.a(cardRoot.getContext(), 168)));

        org.a.a.c.a_2.a.a(this, cardRoot);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b());
        org.a.a.g_2.b((ViewGroup.MarginLayoutParams) cardParams, org.a.a.j.a(getContext(), 16));
        org.a.a.g_2.a((ViewGroup.MarginLayoutParams) cardParams, org.a.a.j.a(getContext(), 8));
        cardRoot.setLayoutParams(cardParams);
    }

    /**
     * Must run after construction, which is always true because the fields are assigned in the
     * constructor. Each call replaces the click listener, so a click opens the URL of the most
     * recently bound data.
     */
    public final void bindData(ZaltalinProfileLotteryEntryVO data) {
        mTvLottoCount.setText((CharSequence) data.getParticipateCount());
        mTvLottoEntry.setText((CharSequence) data.getBtnText());
        setOnClickListener(view -> ActionRunner.INSTANCE.run(getContext(), () -> {
            // The URL is read from the captured data when the click happens, not when the data is
            // bound.
            UrlRouter.openUrl(getContext(), data.getBtnUrl(), 0, 0, 6, null);
            FirebaseAnalytics.getInstance(getContext())
                    .logEvent("lottery_from_my_profile_click", null);
            return t.a;
        }));
    }
}
