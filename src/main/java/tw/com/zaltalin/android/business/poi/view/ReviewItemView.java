package tw.com.zaltalin.android.business.poi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.util.CollectionUtils;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPicVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPoiItemVO;

import java.util.ArrayList;
import java.util.List;

import org.a.a.w;

import tw.com.zaltalin.android.business.profile.widget.ProfileLocationView;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt;
import tw.com.zaltalin.android.custom.widget.StarView;
import tw.com.zaltalin.ipeenapp.R;

public final class ReviewItemView extends FrameLayout {
    private TextView mAvg;
    private ImageView mIvLike;
    private ImageView mIvReply;
    private LinearLayout mJumpAll;
    private PoiPicListView mMultiPicView;
    private LinearLayout mRootLayout;
    private View mSepView;
    private ProfileLocationView mShopInfo;
    private StarView mStar;
    private TextView mTvContent;
    private TextView mTvDateTime;
    private TextView mTvLike;
    private TextView mTvReply;
    private TextView mTvReview;
    private TextView mTvScore;

    /**
     * Wraps the detail in an item and binds it through the item overload, then decides whether the
     * shop info and the publish time are shown. Both are shown or hidden together, so the publish
     * time only appears on this path, and only when poi info is present.
     */
    public final void setData(ZaltalinReviewDetailVO zaltalinReviewDetailVO) {
        ZaltalinReviewPoiItemVO zaltalinReviewPoiItemVO = new ZaltalinReviewPoiItemVO();
        zaltalinReviewPoiItemVO.setReviewInfo(zaltalinReviewDetailVO.getReviewInfo());
        zaltalinReviewPoiItemVO.setUserInfo(zaltalinReviewDetailVO.getUserInfo());
        // The item overload reads reviewInfo without a null check, so the detail's review info
        // must be non-null or this call throws.
        setData(zaltalinReviewPoiItemVO);
        if (zaltalinReviewDetailVO.getPoiInfo() != null) {
            ProfileLocationView shopInfo = this.mShopInfo;
            String poiName = zaltalinReviewDetailVO.getPoiInfo().getPoiName();
            // Area comes first and category second; this order is passed on to the shop info view.
            String[] tags = new String[2];
            tags[0] = zaltalinReviewDetailVO.getPoiInfo().getAreaDesc();
            tags[1] = zaltalinReviewDetailVO.getPoiInfo().getCateName();
            shopInfo.setShopInfo(poiName, d.a.h.a(tags));
            ViewExtensionsKt.show(this.mShopInfo);
            ViewExtensionsKt.show(this.mTvDateTime);
        } else {
            // Both are hidden again when there is no poi info, so a view reused from an earlier
            // bind with poi info does not keep the old shop line.
            ViewExtensionsKt.hide(this.mShopInfo);
            ViewExtensionsKt.hide(this.mTvDateTime);
        }
    }

    /**
     * Binds one review into the view. Each field is set in both branches, so a reused view never
     * keeps text, icons or visibility from an earlier review. Listeners capture this item, so
     * clicks open the most recent item's URLs. This overload never changes the publish time's
     * visibility; it only sets its text.
     */
    public final void setData(final ZaltalinReviewPoiItemVO zaltalinReviewPoiItemVO) {
        TextView textView = this.mTvDateTime;
        Context context = getContext();
        Object[] objArr = new Object[1];
        objArr[0] = zaltalinReviewPoiItemVO.getReviewInfo().getAddDate();
        textView.setText(context.getString(R.string.profile_ugc_list_publish_time, objArr));
        // Null and empty content are treated the same: the content view becomes GONE and takes no
        // space.
        if (TextUtils.isEmpty(zaltalinReviewPoiItemVO.getReviewInfo().getContent())) {
            this.mTvContent.setVisibility(8);
        } else {
            this.mTvContent.setVisibility(0);
            this.mTvContent.setText(zaltalinReviewPoiItemVO.getReviewInfo().getContent());
            if (zaltalinReviewPoiItemVO.getReviewInfo().getShowContentMore()) {
                SpannableString spannableString = new SpannableString(" ...點擊閱讀");
                // The span covers the whole suffix, so only the suffix is gray and the review text
                // keeps its own color.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7f7f7f")), 0, spannableString.length(), 33);
                // Appended after setText, so the gray suffix follows the content instead of
                // replacing it.
                this.mTvContent.append(spannableString);
            }
        }
        if (zaltalinReviewPoiItemVO.getReviewInfo().getStar() != 0) {
            // The star value is kept in tenths, e.g. 45 is shown as 4.5
            int star = zaltalinReviewPoiItemVO.getReviewInfo().getStar();
            // For example, 45 gives "4.5" and 40 gives "4.0"; the tenths digit is always written,
            // even when it is zero.
            this.mTvScore.setText(String.valueOf(star / 10) + "." + star % 10);
            this.mTvScore.setVisibility(0);
        } else {
            this.mTvScore.setVisibility(8);
        }
        StarView starView = this.mStar;
        // Runs even when the score text is hidden, so a zero star value still resets the stars to
        // zero.
        starView.setRating(zaltalinReviewPoiItemVO.getReviewInfo().getStar());
        if (!TextUtils.isEmpty(zaltalinReviewPoiItemVO.getReviewInfo().getAvgPriceDesc())) {
            TextView avgView = this.mAvg;
            // For example, a price description "X" is shown as " · X", which separates it from the
            // stars.
            StringBuilder stringBuilder = new StringBuilder().append(" · ");
            stringBuilder.append(zaltalinReviewPoiItemVO.getReviewInfo().getAvgPriceDesc());
            avgView.setText(stringBuilder.toString());
        } else {
            // Cleared rather than hidden, so the row keeps its layout but shows no stale price.
            this.mAvg.setText("");
        }
        TextView likeView = this.mTvLike;
        int likeCount = zaltalinReviewPoiItemVO.getReviewInfo().getLikeCount();
        // Counts above 9999 are capped: 10000 shows "9999+" and 9999 shows "9999". Replies use the
        // same rule.
        likeView.setText(likeCount <= 9999 ? String.valueOf(likeCount) : "9999+");
        TextView replyView = this.mTvReply;
        int replyCount = zaltalinReviewPoiItemVO.getReviewInfo().getReplyCount();
        replyView.setText(replyCount <= 9999 ? String.valueOf(replyCount) : "9999+");
        TextView reviewView = this.mTvReview;
        // Unlike the like and reply counts, the view count text is shown exactly as given, with no
        // cap.
        reviewView.setText(zaltalinReviewPoiItemVO.getReviewInfo().getViewCountDesc());
        List<String> arrayList = new ArrayList<>();
        // A null or empty picture list hides the picture view. A click listener from an earlier
        // bind stays attached, but a GONE view cannot be tapped.
        if (CollectionUtils.isEmpty(zaltalinReviewPoiItemVO.getReviewInfo().getPicList())) {
            this.mMultiPicView.setVisibility(8);
        } else {
            this.mMultiPicView.setVisibility(0);
            // URLs keep the order of the picture list.
            for (ZaltalinReviewPicVO picVO : zaltalinReviewPoiItemVO.getReviewInfo().getPicList()) {
                arrayList.add(picVO.getUrl());
            }
            this.mMultiPicView.setPicList(arrayList);
            // Tapping the pictures opens the same review detail URL as tapping anywhere else on
            // the item.
            this.mMultiPicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Context viewContext = ReviewItemView.this.getContext();
                    ZaltalinRouterKt.openUrl(viewContext, zaltalinReviewPoiItemVO.getReviewInfo().getReviewDetailUrl(), 0, 0, 6, null);
                }
            });
        }
        // This replaces any listener from an earlier bind on this view.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context viewContext = ReviewItemView.this.getContext();
                ZaltalinRouterKt.openUrl(viewContext, zaltalinReviewPoiItemVO.getReviewInfo().getReviewDetailUrl(), 0, 0, 6, null);
            }
        });
        this.mJumpAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context viewContext = ReviewItemView.this.getContext();
                ZaltalinRouterKt.openUrl(viewContext, zaltalinReviewPoiItemVO.getUserReviewUrl(), 0, 0, 6, null);
            }
        });
        // The link to all of this user's reviews is shown only when the count is above one. A
        // count of 0 or 1 hides it.
        if (zaltalinReviewPoiItemVO.getUserReviewCount() <= 1) {
            this.mJumpAll.setVisibility(8);
        } else {
            this.mJumpAll.setVisibility(0);
        }
        // Both states set an icon explicitly, because a reused view may still show the other one.
        if (zaltalinReviewPoiItemVO.getReviewInfo().getLike()) {
            this.mIvLike.setImageResource(R.drawable.poi_like_true);
        } else {
            this.mIvLike.setImageResource(R.drawable.poi_like);
        }
    }

    /**
     * GONE also drops the separator's margins from the layout, not just the line itself.
     */
    public final void setSepVisible(boolean z) {
        View view = this.mSepView;
        if (z) {
            view.setVisibility(0);
        } else {
            view.setVisibility(8);
        }
    }

    /**
     * Builds the whole layout in code. Children are added in this order and shown in this order:
     * publish time, score row, content, shop info, pictures, action row, jump-all link, separator.
     */
    public ReviewItemView(Context context) {
        super(context);
        View rootView = (View) org.a.a.a_2.a_5.a().a(org.a.a.c.a_2.a.a(context, 0));
        w rootLayout = (w) rootView;
        org.a.a.l.a(rootView, -1);
        org.a.a.h.c(rootView, org.a.a.j.a(rootView.getContext(), 16));
        org.a.a.h.e(rootView, org.a.a.j.a(rootView.getContext(), 8));
        ViewManager rootManager = (ViewManager) rootLayout;

        // Publish time
        View dateTimeView = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        TextView dateTimeText = (TextView) dateTimeView;
        org.a.a.l.d(dateTimeText, 1);
        dateTimeText.setTextSize(16.0F);
        org.a.a.l.a(dateTimeText, android.support.v4.content.ContextCompat.getColor(context, R.color.black_3f));
        dateTimeText.setEllipsize(TextUtils.TruncateAt.END);
        // Hidden at first. Only the detail overload of setData with poi info shows it.
        ViewExtensionsKt.hide(dateTimeText);
        org.a.a.c.a_2.a.a(rootManager, dateTimeView);
        LinearLayout.LayoutParams dateTimeParams = new LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b());
        dateTimeParams.leftMargin = org.a.a.j.a(rootView.getContext(), 24);
        dateTimeParams.rightMargin = org.a.a.j.a(rootView.getContext(), 24);
        dateTimeText.setLayoutParams(dateTimeParams);
        this.mTvDateTime = dateTimeText;

        // Score, stars and average price
        View scoreRowView = (View) org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        w scoreRow = (w) scoreRowView;
        scoreRow.setGravity(16);
        ViewManager scoreRowManager = (ViewManager) scoreRow;
        View scoreView = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(scoreRowManager), 0));
        TextView scoreText = (TextView) scoreView;
        scoreText.setTextSize(16.0F);
        org.a.a.l.a(scoreText, android.support.v4.content.ContextCompat.getColor(context, R.color.grape_red));
        org.a.a.c.a_2.a.a(scoreRowManager, scoreView);
        scoreText.setLayoutParams(new LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b()));
        this.mTvScore = scoreText;
        Context starContext = org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(scoreRowManager), 0);
        StarView starView = new StarView(starContext);
        starView.setStarMargin(0);
        starView.setStarSize(org.a.a.j.a(starView.getContext(), 12));
        org.a.a.c.a_2.a.a(scoreRowManager, starView);
        LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b());
        starParams.leftMargin = org.a.a.j.a(scoreRowView.getContext(), 2);
        starView.setLayoutParams(starParams);
        this.mStar = starView;
        View avgView = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(scoreRowManager), 0));
        TextView avgText = (TextView) avgView;
        avgText.setTextSize(14.0F);
        org.a.a.l.a(avgText, android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        org.a.a.c.a_2.a.a(scoreRowManager, avgView);
        this.mAvg = avgText;
        org.a.a.c.a_2.a.a(rootManager, scoreRowView);
        LinearLayout.LayoutParams scoreRowParams = new LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b());
        scoreRowParams.topMargin = org.a.a.j.a(rootView.getContext(), 16);
        scoreRowParams.bottomMargin = org.a.a.j.a(rootView.getContext(), 10);
        scoreRowParams.leftMargin = org.a.a.j.a(rootView.getContext(), 24);
        scoreRowParams.rightMargin = org.a.a.j.a(rootView.getContext(), 24);
        scoreRowView.setLayoutParams(scoreRowParams);

        // Review content
        View contentView = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        TextView contentText = (TextView) contentView;
        contentText.setTextSize(16.0F);
        org.a.a.l.a(contentText, -16777216);
        // A 1.3 line-spacing multiplier makes each line of 16-size text about 1.3 times its normal
        // height.
        contentText.setLineSpacing(0.0F, 1.3F);
        org.a.a.c.a_2.a.a(rootManager, contentView);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b());
        contentParams.leftMargin = org.a.a.j.a(rootView.getContext(), 24);
        contentParams.rightMargin = org.a.a.j.a(rootView.getContext(), 24);
        contentText.setLayoutParams(contentParams);
        this.mTvContent = contentText;

        // Shop info
        Context shopInfoContext = org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0);
        ProfileLocationView shopInfoView = new ProfileLocationView(shopInfoContext);
        // Hidden at first, like the publish time, and shown only with poi info.
        ViewExtensionsKt.hide(shopInfoView);
        org.a.a.c.a_2.a.a(rootManager, shopInfoView);
        LinearLayout.LayoutParams shopInfoParams = new LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b());
        shopInfoParams.topMargin = org.a.a.j.a(rootView.getContext(), 8);
        shopInfoParams.bottomMargin = org.a.a.j.a(rootView.getContext(), 8);
        shopInfoParams.leftMargin = org.a.a.j.a(rootView.getContext(), 24);
        shopInfoParams.rightMargin = org.a.a.j.a(rootView.getContext(), 24);
        shopInfoView.setLayoutParams(shopInfoParams);
        this.mShopInfo = shopInfoView;

        // Pictures
        Context picListContext = org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0);
        PoiPicListView poiPicListView = new PoiPicListView(picListContext);
        poiPicListView.setImageRadius(0);
        org.a.a.c.a_2.a.a(rootManager, poiPicListView);
        poiPicListView.setLayoutParams(new LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b()));
        this.mMultiPicView = poiPicListView;

        // Like, reply and view counts
        View actionRowView = (View) org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        w actionRow = (w) actionRowView;
        actionRow.setGravity(16);
        ViewManager actionRowManager = (ViewManager) actionRow;
        View likeIconView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(actionRowManager), 0));
        ImageView likeIcon = (ImageView) likeIconView;
        likeIcon.setImageResource(R.drawable.poi_like);
        likeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        org.a.a.c.a_2.a.a(actionRowManager, likeIconView);
        int likeIconWidth = org.a.a.j.a(actionRowView.getContext(), 16);
        int likeIconHeight = org.a.a.j.a(actionRowView.getContext(), 16);
        likeIcon.setLayoutParams(new LinearLayout.LayoutParams(likeIconWidth, likeIconHeight));
        this.mIvLike = likeIcon;
        View likeTextView = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(actionRowManager), 0));
        TextView likeText = (TextView) likeTextView;
        likeText.setTextSize(12.0F);
        org.a.a.l.a(likeText, android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        org.a.a.c.a_2.a.a(actionRowManager, likeTextView);
        LinearLayout.LayoutParams likeTextParams = new LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b());
        likeTextParams.leftMargin = org.a.a.j.a(actionRowView.getContext(), 4);
        likeText.setLayoutParams(likeTextParams);
        this.mTvLike = likeText;
        View replyIconView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(actionRowManager), 0));
        ImageView replyIcon = (ImageView) replyIconView;
        replyIcon.setImageResource(R.drawable.poi_reply);
        replyIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        org.a.a.c.a_2.a.a(actionRowManager, replyIconView);
        int replyIconWidth = org.a.a.j.a(actionRowView.getContext(), 16);
        int replyIconHeight = org.a.a.j.a(actionRowView.getContext(), 16);
        LinearLayout.LayoutParams replyIconParams = new LinearLayout.LayoutParams(replyIconWidth, replyIconHeight);
        replyIconParams.leftMargin = org.a.a.j.a(actionRowView.getContext(), 24);
        replyIcon.setLayoutParams(replyIconParams);
        this.mIvReply = replyIcon;
        View replyTextView = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(actionRowManager), 0));
        TextView replyText = (TextView) replyTextView;
        replyText.setTextSize(12.0F);
        org.a.a.l.a(replyText, android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        org.a.a.c.a_2.a.a(actionRowManager, replyTextView);
        LinearLayout.LayoutParams replyTextParams = new LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b());
        replyTextParams.leftMargin = org.a.a.j.a(actionRowView.getContext(), 4);
        replyText.setLayoutParams(replyTextParams);
        this.mTvReply = replyText;
        View reviewTextView = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(actionRowManager), 0));
        TextView reviewText = (TextView) reviewTextView;
        reviewText.setGravity(8388613);
        org.a.a.l.a(reviewText, android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        reviewText.setTextSize(12.0F);
        org.a.a.c.a_2.a.a(actionRowManager, reviewTextView);
        // Zero width with weight 1 makes the view count take the rest of the action row after the
        // icons and counts.
        reviewText.setLayoutParams(new LinearLayout.LayoutParams(0, org.a.a.g_2.b(), 1.0F));
        this.mTvReview = reviewText;
        org.a.a.c.a_2.a.a(rootManager, actionRowView);
        LinearLayout.LayoutParams actionRowParams = new LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b());
        actionRowParams.topMargin = org.a.a.j.a(rootView.getContext(), 8);
        actionRowParams.bottomMargin = org.a.a.j.a(rootView.getContext(), 8);
        actionRowParams.leftMargin = org.a.a.j.a(rootView.getContext(), 24);
        actionRowParams.rightMargin = org.a.a.j.a(rootView.getContext(), 24);
        actionRowView.setLayoutParams(actionRowParams);

        // Link to all of the user's reviews of this shop
        View jumpAllView = (View) org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        w jumpAllLayout = (w) jumpAllView;
        // Starts GONE. setData makes it visible only when the user review count is above one.
        jumpAllLayout.setVisibility(8);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(android.support.v4.content.ContextCompat.getColor(context, R.color.gray_f5));
        drawable.setCornerRadius(org.a.a.j.a(jumpAllView.getContext(), 4));
        jumpAllLayout.setBackground(drawable);
        ViewManager jumpAllManager = (ViewManager) jumpAllLayout;
        CharSequence jumpAllLabel = "查看他在這間店的所有短評";
        View jumpAllTextView = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(jumpAllManager), 0));
        TextView jumpAllText = (TextView) jumpAllTextView;
        jumpAllText.setPadding(org.a.a.j.a(jumpAllText.getContext(), 10), org.a.a.j.a(jumpAllText.getContext(), 6),
                org.a.a.j.a(jumpAllText.getContext(), 4), org.a.a.j.a(jumpAllText.getContext(), 6));
        jumpAllText.setTextSize(14.0F);
        org.a.a.l.a(jumpAllText, android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        jumpAllText.setText(jumpAllLabel);
        org.a.a.c.a_2.a.a(jumpAllManager, jumpAllTextView);
        // The label takes the remaining width, so the arrow sits at the end of the row.
        jumpAllText.setLayoutParams(new LinearLayout.LayoutParams(0, org.a.a.g_2.b(), 1.0F));
        View arrowView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(jumpAllManager), 0));
        ImageView arrowImage = (ImageView) arrowView;
        arrowImage.setImageDrawable(arrowImage.getResources().getDrawable(R.drawable.arrow_right));
        org.a.a.c.a_2.a.a(jumpAllManager, arrowView);
        int arrowWidth = org.a.a.j.a(jumpAllView.getContext(), 8);
        int arrowHeight = org.a.a.j.a(jumpAllView.getContext(), 12);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
        arrowParams.rightMargin = org.a.a.j.a(jumpAllView.getContext(), 10);
        arrowImage.setLayoutParams(arrowParams);
        org.a.a.c.a_2.a.a(rootManager, jumpAllView);
        LinearLayout.LayoutParams jumpAllParams = new LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b());
        jumpAllParams.topMargin = org.a.a.j.a(rootView.getContext(), 8);
        jumpAllParams.bottomMargin = org.a.a.j.a(rootView.getContext(), 8);
        jumpAllParams.leftMargin = org.a.a.j.a(rootView.getContext(), 24);
        jumpAllParams.rightMargin = org.a.a.j.a(rootView.getContext(), 24);
        jumpAllView.setLayoutParams(jumpAllParams);
        // mJumpAll is typed as LinearLayout, so this cast requires the created row to be one.
        this.mJumpAll = (LinearLayout) jumpAllView;

        // Separator line
        View sepView = (View) org.a.a.b_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        org.a.a.l.a(sepView, android.support.v4.content.ContextCompat.getColor(context, R.color.gray_eb));
        org.a.a.c.a_2.a.a(rootManager, sepView);
        int sepWidth = org.a.a.g_2.a();
        int sepHeight = org.a.a.j.a(rootView.getContext(), 1);
        LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(sepWidth, sepHeight);
        sepParams.topMargin = org.a.a.j.a(rootView.getContext(), 8);
        sepParams.leftMargin = org.a.a.j.a(rootView.getContext(), 24);
        sepParams.rightMargin = org.a.a.j.a(rootView.getContext(), 24);
        sepView.setLayoutParams(sepParams);
        this.mSepView = sepView;

        org.a.a.c.a_2.a.a(context, rootView);
        // The root must be a LinearLayout for this cast to succeed. It becomes the FrameLayout's
        // only child.
        this.mRootLayout = (LinearLayout) rootView;
        addView(this.mRootLayout);
    }
}
