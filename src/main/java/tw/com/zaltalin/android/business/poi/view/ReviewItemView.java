/*
 * Builds a review card in code and binds review data to it. The constructor creates a white
 * vertical layout and stacks, in order, a publish-time line, a score row, the review text, a
 * shop-info block, a picture list, a like/reply/view-count row, a link to the user's other reviews
 * and a divider, keeping each child in a field. The setData overload taking a review item fills
 * those fields, sets visibility and attaches click handlers that open URLs through the app router.
 * The overload taking a review detail wraps it in a review item, binds that, then shows or hides
 * the shop block and publish time. setData depends on the fields, so it only works after the
 * constructor has built the tree.
 */
package tw.com.zaltalin.android.business.poi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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


import tw.com.zaltalin.android.business.profile.widget.ProfileLocationView;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt;
import tw.com.zaltalin.android.custom.widget.StarView;
import tw.com.zaltalin.ipeenapp.R;

/**
 * Card view whose children are all built in the constructor, not inflated from XML, so the layout
 * exists as soon as the object is created.
 */
public final class ReviewItemView extends FrameLayout {
    private TextView mAvg;
    private ImageView mIvLike;
    private ImageView mIvReply;
    private LinearLayout mJumpAll;
    private PoiPicListView mMultiPicView;
    private LinearLayout mRootLayout;
    /**
     * Divider at the bottom of the card, shown or hidden only through setSepVisible.
     */
    private View mSepView;
    private ProfileLocationView mShopInfo;
    private StarView mStar;
    private TextView mTvContent;
    private TextView mTvDateTime;
    private TextView mTvLike;
    private TextView mTvReply;
    /**
     * Holds the view-count description, right-aligned at the end of the action row.
     */
    private TextView mTvReview;
    private TextView mTvScore;

    /**
     * Only review info and user info are copied into the new item, so anything else the item-based
     * setData reads comes from whatever a fresh ZaltalinReviewPoiItemVO holds.
     */
    public final void setData(ZaltalinReviewDetailVO zaltalinReviewDetailVO) {
        ZaltalinReviewPoiItemVO zaltalinReviewPoiItemVO = new ZaltalinReviewPoiItemVO();
        zaltalinReviewPoiItemVO.setReviewInfo(zaltalinReviewDetailVO.getReviewInfo());
        zaltalinReviewPoiItemVO.setUserInfo(zaltalinReviewDetailVO.getUserInfo());
        setData(zaltalinReviewPoiItemVO);
        // The publish time starts hidden in the constructor, so this branch is the only place in
        // the shown code that makes it visible, and only when POI info is present; the item-only
        // path sets its text but leaves it hidden.
        if (zaltalinReviewDetailVO.getPoiInfo() != null) {
            ProfileLocationView shopInfo = this.mShopInfo;
            String poiName = zaltalinReviewDetailVO.getPoiInfo().getPoiName();
            // The area description and category name become a two-element tag list for the shop
            // block, in that order.
            String[] tags = new String[2];
            tags[0] = zaltalinReviewDetailVO.getPoiInfo().getAreaDesc();
            tags[1] = zaltalinReviewDetailVO.getPoiInfo().getCateName();
            shopInfo.setInfo(poiName, kotlin.collections.CollectionsKt.listOf(tags));
            ViewExtensionsKt.show(this.mShopInfo);
            ViewExtensionsKt.show(this.mTvDateTime);
        } else {
            ViewExtensionsKt.hide(this.mShopInfo);
            ViewExtensionsKt.hide(this.mTvDateTime);
        }
    }

    /**
     * Rebinds every child from the item's review info, which is dereferenced without a null check
     * and so must be present; text, visibility and listeners are all reset, so a reused card keeps
     * nothing from the previous review.
     */
    public final void setData(final ZaltalinReviewPoiItemVO zaltalinReviewPoiItemVO) {
        TextView textView = this.mTvDateTime;
        Context context = getContext();
        Object[] objArr = new Object[1];
        objArr[0] = zaltalinReviewPoiItemVO.getReviewInfo().getAddDate();
        // The add date fills the single placeholder of the publish-time string resource.
        textView.setText(context.getString(R.string.profile_ugc_list_publish_time, objArr));
        // Null or empty content hides the text view (8 is View.GONE, 0 is View.VISIBLE), so the
        // view takes no space.
        if (TextUtils.isEmpty(zaltalinReviewPoiItemVO.getReviewInfo().getContent())) {
            this.mTvContent.setVisibility(8);
        } else {
            this.mTvContent.setVisibility(0);
            this.mTvContent.setText(zaltalinReviewPoiItemVO.getReviewInfo().getContent());
            // When the review is marked as having more content, a grey suffix is appended after
            // the text; span flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE and the span covers the
            // whole suffix.
            if (zaltalinReviewPoiItemVO.getReviewInfo().getShowContentMore()) {
                SpannableString spannableString = new SpannableString(" ...點擊閱讀");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7f7f7f")), 0, spannableString.length(), 33);
                this.mTvContent.append(spannableString);
            }
        }
        // A star value of zero hides the numeric score instead of showing 0.0.
        if (zaltalinReviewPoiItemVO.getReviewInfo().getStar() != 0) {
            // The star value is kept in tenths, e.g. 45 is shown as 4.5
            int star = zaltalinReviewPoiItemVO.getReviewInfo().getStar();
            // Integer division splits the tenths: 40 gives "4" + "." + "0" = "4.0", and 38 gives
            // "3.8".
            this.mTvScore.setText(String.valueOf(star / 10) + "." + star % 10);
            this.mTvScore.setVisibility(0);
        } else {
            this.mTvScore.setVisibility(8);
        }
        StarView starView = this.mStar;
        // The raw value in tenths goes to the star widget even when it is zero, so the stars are
        // always refreshed while the number may be hidden.
        starView.setRating(zaltalinReviewPoiItemVO.getReviewInfo().getStar());
        // A non-empty average price gets a " · " prefix so it reads as a continuation after the
        // stars; otherwise the text is cleared rather than left from an earlier bind.
        if (!TextUtils.isEmpty(zaltalinReviewPoiItemVO.getReviewInfo().getAvgPriceDesc())) {
            TextView avgView = this.mAvg;
            StringBuilder stringBuilder = new StringBuilder().append(" · ");
            stringBuilder.append(zaltalinReviewPoiItemVO.getReviewInfo().getAvgPriceDesc());
            avgView.setText(stringBuilder.toString());
        } else {
            this.mAvg.setText("");
        }
        TextView likeView = this.mTvLike;
        int likeCount = zaltalinReviewPoiItemVO.getReviewInfo().getLikeCount();
        // Counts are capped for display: 9999 shows as "9999", 10000 shows as "9999+"; the reply
        // count below follows the same rule.
        likeView.setText(likeCount <= 9999 ? String.valueOf(likeCount) : "9999+");
        TextView replyView = this.mTvReply;
        int replyCount = zaltalinReviewPoiItemVO.getReviewInfo().getReplyCount();
        replyView.setText(replyCount <= 9999 ? String.valueOf(replyCount) : "9999+");
        TextView reviewView = this.mTvReview;
        reviewView.setText(zaltalinReviewPoiItemVO.getReviewInfo().getViewCountDesc());
        // Picture URLs are collected in the order of the review's picture list.
        List<String> arrayList = new ArrayList<>();
        // CollectionUtils.isEmpty is true for both a null and an empty list, so either case hides
        // the picture strip.
        if (CollectionUtils.isEmpty(zaltalinReviewPoiItemVO.getReviewInfo().getPicList())) {
            this.mMultiPicView.setVisibility(8);
        } else {
            this.mMultiPicView.setVisibility(0);
            for (ZaltalinReviewPicVO picVO : zaltalinReviewPoiItemVO.getReviewInfo().getPicList()) {
                arrayList.add(picVO.getUrl());
            }
            this.mMultiPicView.setPicList(arrayList);
            // Tapping the pictures opens the same review-detail URL as tapping the card itself.
            this.mMultiPicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Context viewContext = ReviewItemView.this.getContext();
                    ZaltalinRouterKt.openUriString$default(viewContext, zaltalinReviewPoiItemVO.getReviewInfo().getReviewDetailUrl(), 0, 0, 6, null);
                }
            });
        }
        // The card-wide listener is replaced on every bind, so it always captures the item passed
        // most recently.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context viewContext = ReviewItemView.this.getContext();
                ZaltalinRouterKt.openUriString$default(viewContext, zaltalinReviewPoiItemVO.getReviewInfo().getReviewDetailUrl(), 0, 0, 6, null);
            }
        });
        // This link opens the user's review list URL rather than the single review's detail URL.
        this.mJumpAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context viewContext = ReviewItemView.this.getContext();
                ZaltalinRouterKt.openUriString$default(viewContext, zaltalinReviewPoiItemVO.getUserReviewUrl(), 0, 0, 6, null);
            }
        });
        // The link appears only when the user has more than one review: a count of 0 or 1 hides
        // it, 2 or more shows it.
        if (zaltalinReviewPoiItemVO.getUserReviewCount() <= 1) {
            this.mJumpAll.setVisibility(8);
        } else {
            this.mJumpAll.setVisibility(0);
        }
        // The icon is set in both branches because the constructor only sets the unliked image,
        // and a reused card must not keep a liked state.
        if (zaltalinReviewPoiItemVO.getReviewInfo().getLike()) {
            this.mIvLike.setImageResource(R.drawable.poi_like_true);
        } else {
            this.mIvLike.setImageResource(R.drawable.poi_like);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden divider also frees its 1dp height and top
     * margin.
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
     * Builds the full view tree once; every field read by setData and setSepVisible is assigned
     * here.
     */
    public ReviewItemView(Context context) {
        super(context);
        // Anko's vertical-layout factory yields a vertical LinearLayout; -1 is opaque white as an
        // ARGB int.
        View rootView = (View) org.jetbrains.anko.C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(context);
        android.widget.LinearLayout rootLayout = (android.widget.LinearLayout) rootView;
        rootView.setBackgroundColor(-1);
        // Two setPadding calls change only the left side (16dp) and then only the right side
        // (8dp), each keeping the other sides as they were.
        rootView.setPadding(org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 16), rootView.getPaddingTop(), rootView.getPaddingRight(), rootView.getPaddingBottom());
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 8), rootView.getPaddingBottom());

        // Publish time
        View dateTimeView = new TextView(rootLayout.getContext());
        TextView dateTimeText = (TextView) dateTimeView;
        dateTimeText.setMaxLines(1);
        dateTimeText.setTextSize(16.0F);
        dateTimeText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.black_3f));
        dateTimeText.setEllipsize(TextUtils.TruncateAt.END);
        // Hidden until the detail-based setData finds POI info.
        ViewExtensionsKt.hide(dateTimeText);
        rootLayout.addView(dateTimeView);
        // Most rows use 24dp side margins on top of the root padding, so text starts 40dp from the
        // left edge and ends 32dp from the right.
        LinearLayout.LayoutParams dateTimeParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        dateTimeParams.leftMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 24);
        dateTimeParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 24);
        dateTimeText.setLayoutParams(dateTimeParams);
        this.mTvDateTime = dateTimeText;

        // Score, stars and average price
        View scoreRowView = new LinearLayout(rootLayout.getContext());
        android.widget.LinearLayout scoreRow = (android.widget.LinearLayout) scoreRowView;
        // Gravity 16 is Gravity.CENTER_VERTICAL, lining up the score text, stars and price on one
        // axis.
        scoreRow.setGravity(16);
        View scoreView = new TextView(scoreRow.getContext());
        TextView scoreText = (TextView) scoreView;
        scoreText.setTextSize(16.0F);
        scoreText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.grape_red));
        scoreRow.addView(scoreView);
        scoreText.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        this.mTvScore = scoreText;
        Context starContext = scoreRow.getContext();
        StarView starView = new StarView(starContext);
        // Stars sit next to each other with no gap, at 12dp each, 2dp to the right of the score
        // text.
        starView.setStarMargin(0);
        starView.setStarSize(org.jetbrains.anko.DimensionsKt.dip(starView.getContext(), 12));
        scoreRow.addView(starView);
        LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        starParams.leftMargin = org.jetbrains.anko.DimensionsKt.dip(scoreRowView.getContext(), 2);
        starView.setLayoutParams(starParams);
        this.mStar = starView;
        View avgView = new TextView(scoreRow.getContext());
        TextView avgText = (TextView) avgView;
        avgText.setTextSize(14.0F);
        avgText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        scoreRow.addView(avgView);
        this.mAvg = avgText;
        rootLayout.addView(scoreRowView);
        LinearLayout.LayoutParams scoreRowParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreRowParams.topMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 16);
        scoreRowParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 10);
        scoreRowParams.leftMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 24);
        scoreRowParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 24);
        scoreRowView.setLayoutParams(scoreRowParams);

        // Review content
        View contentView = new TextView(rootLayout.getContext());
        TextView contentText = (TextView) contentView;
        contentText.setTextSize(16.0F);
        // -16777216 is 0xFF000000, opaque black; the 1.3 multiplier widens line spacing for long
        // review text.
        contentText.setTextColor(-16777216);
        contentText.setLineSpacing(0.0F, 1.3F);
        rootLayout.addView(contentView);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.leftMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 24);
        contentParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 24);
        contentText.setLayoutParams(contentParams);
        this.mTvContent = contentText;

        // Shop info
        Context shopInfoContext = rootLayout.getContext();
        ProfileLocationView shopInfoView = new ProfileLocationView(shopInfoContext);
        // Starts hidden and is shown only by the detail-based setData when POI info is present.
        ViewExtensionsKt.hide(shopInfoView);
        rootLayout.addView(shopInfoView);
        LinearLayout.LayoutParams shopInfoParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        shopInfoParams.topMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 8);
        shopInfoParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 8);
        shopInfoParams.leftMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 24);
        shopInfoParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 24);
        shopInfoView.setLayoutParams(shopInfoParams);
        this.mShopInfo = shopInfoView;

        // Pictures
        Context picListContext = rootLayout.getContext();
        PoiPicListView poiPicListView = new PoiPicListView(picListContext);
        poiPicListView.setImageRadius(0);
        rootLayout.addView(poiPicListView);
        // Unlike the other rows, the picture list gets no side margins, so it spans the full width
        // inside the root padding.
        poiPicListView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        this.mMultiPicView = poiPicListView;

        // Like, reply and view counts
        View actionRowView = new LinearLayout(rootLayout.getContext());
        android.widget.LinearLayout actionRow = (android.widget.LinearLayout) actionRowView;
        actionRow.setGravity(16);
        View likeIconView = new ImageView(actionRow.getContext());
        ImageView likeIcon = (ImageView) likeIconView;
        // The unliked image is the starting state; setData swaps it according to the review's like
        // flag.
        likeIcon.setImageResource(R.drawable.poi_like);
        likeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        actionRow.addView(likeIconView);
        int likeIconWidth = org.jetbrains.anko.DimensionsKt.dip(actionRowView.getContext(), 16);
        int likeIconHeight = org.jetbrains.anko.DimensionsKt.dip(actionRowView.getContext(), 16);
        likeIcon.setLayoutParams(new LinearLayout.LayoutParams(likeIconWidth, likeIconHeight));
        this.mIvLike = likeIcon;
        View likeTextView = new TextView(actionRow.getContext());
        TextView likeText = (TextView) likeTextView;
        likeText.setTextSize(12.0F);
        likeText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        actionRow.addView(likeTextView);
        LinearLayout.LayoutParams likeTextParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        likeTextParams.leftMargin = org.jetbrains.anko.DimensionsKt.dip(actionRowView.getContext(), 4);
        likeText.setLayoutParams(likeTextParams);
        this.mTvLike = likeText;
        View replyIconView = new ImageView(actionRow.getContext());
        ImageView replyIcon = (ImageView) replyIconView;
        replyIcon.setImageResource(R.drawable.poi_reply);
        replyIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        actionRow.addView(replyIconView);
        int replyIconWidth = org.jetbrains.anko.DimensionsKt.dip(actionRowView.getContext(), 16);
        int replyIconHeight = org.jetbrains.anko.DimensionsKt.dip(actionRowView.getContext(), 16);
        LinearLayout.LayoutParams replyIconParams = new LinearLayout.LayoutParams(replyIconWidth, replyIconHeight);
        // The 24dp left margin separates the reply pair from the like count before it.
        replyIconParams.leftMargin = org.jetbrains.anko.DimensionsKt.dip(actionRowView.getContext(), 24);
        replyIcon.setLayoutParams(replyIconParams);
        this.mIvReply = replyIcon;
        View replyTextView = new TextView(actionRow.getContext());
        TextView replyText = (TextView) replyTextView;
        replyText.setTextSize(12.0F);
        replyText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        actionRow.addView(replyTextView);
        LinearLayout.LayoutParams replyTextParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        replyTextParams.leftMargin = org.jetbrains.anko.DimensionsKt.dip(actionRowView.getContext(), 4);
        replyText.setLayoutParams(replyTextParams);
        this.mTvReply = replyText;
        View reviewTextView = new TextView(actionRow.getContext());
        TextView reviewText = (TextView) reviewTextView;
        // 8388613 is Gravity.END; with zero width and weight 1 this view takes all remaining row
        // width, pushing the view count to the right edge.
        reviewText.setGravity(8388613);
        reviewText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        reviewText.setTextSize(12.0F);
        actionRow.addView(reviewTextView);
        reviewText.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        this.mTvReview = reviewText;
        rootLayout.addView(actionRowView);
        LinearLayout.LayoutParams actionRowParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        actionRowParams.topMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 8);
        actionRowParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 8);
        actionRowParams.leftMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 24);
        actionRowParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 24);
        actionRowView.setLayoutParams(actionRowParams);

        // Link to all of the user's reviews of this shop
        View jumpAllView = new LinearLayout(rootLayout.getContext());
        android.widget.LinearLayout jumpAllLayout = (android.widget.LinearLayout) jumpAllView;
        // Starts as GONE; setData shows it only when the user has more than one review.
        jumpAllLayout.setVisibility(8);
        // Gives the link a light grey background with 4dp rounded corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(android.support.v4.content.ContextCompat.getColor(context, R.color.gray_f5));
        drawable.setCornerRadius(org.jetbrains.anko.DimensionsKt.dip(jumpAllView.getContext(), 4));
        jumpAllLayout.setBackground(drawable);
        CharSequence jumpAllLabel = "查看他在這間店的所有短評";
        View jumpAllTextView = new TextView(jumpAllLayout.getContext());
        TextView jumpAllText = (TextView) jumpAllTextView;
        jumpAllText.setPadding(org.jetbrains.anko.DimensionsKt.dip(jumpAllText.getContext(), 10), org.jetbrains.anko.DimensionsKt.dip(jumpAllText.getContext(), 6),
                org.jetbrains.anko.DimensionsKt.dip(jumpAllText.getContext(), 4), org.jetbrains.anko.DimensionsKt.dip(jumpAllText.getContext(), 6));
        jumpAllText.setTextSize(14.0F);
        jumpAllText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        jumpAllText.setText(jumpAllLabel);
        jumpAllLayout.addView(jumpAllTextView);
        // Zero width with weight 1 lets the label fill the row so the 8x12dp arrow stays at the
        // right with a 10dp margin.
        jumpAllText.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        View arrowView = new ImageView(jumpAllLayout.getContext());
        ImageView arrowImage = (ImageView) arrowView;
        arrowImage.setImageDrawable(arrowImage.getResources().getDrawable(R.drawable.arrow_right));
        jumpAllLayout.addView(arrowView);
        int arrowWidth = org.jetbrains.anko.DimensionsKt.dip(jumpAllView.getContext(), 8);
        int arrowHeight = org.jetbrains.anko.DimensionsKt.dip(jumpAllView.getContext(), 12);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
        arrowParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(jumpAllView.getContext(), 10);
        arrowImage.setLayoutParams(arrowParams);
        rootLayout.addView(jumpAllView);
        LinearLayout.LayoutParams jumpAllParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        jumpAllParams.topMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 8);
        jumpAllParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 8);
        jumpAllParams.leftMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 24);
        jumpAllParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 24);
        jumpAllView.setLayoutParams(jumpAllParams);
        this.mJumpAll = (LinearLayout) jumpAllView;

        // Separator line
        View sepView = new View(rootLayout.getContext());
        sepView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.gray_eb));
        rootLayout.addView(sepView);
        int sepWidth = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        // The divider is 1dp high and full width, with an 8dp top margin and the usual 24dp side
        // margins.
        int sepHeight = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 1);
        LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(sepWidth, sepHeight);
        sepParams.topMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 8);
        sepParams.leftMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 24);
        sepParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 24);
        sepView.setLayoutParams(sepParams);
        this.mSepView = sepView;

        // Anko's helper is called with the finished root before it is attached as this
        // FrameLayout's child, so all rows exist before the card joins the hierarchy.
        org.jetbrains.anko.internals.AnkoInternals.INSTANCE.addView(context, rootView);
        this.mRootLayout = (LinearLayout) rootView;
        addView(this.mRootLayout);
    }
}
