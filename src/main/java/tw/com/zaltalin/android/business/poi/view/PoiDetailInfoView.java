/*
 * Builds a vertical header for a place's detail page in code and fills it from a
 * ZaltalinPoiDetail. The constructor creates each child view once, in top-to-bottom order, and
 * keeps them in fields. setData then only sets text, spans, visibility and click listeners on
 * those views, so it can be called again with new data without rebuilding anything. The star
 * detail icon and the star detail label both open the link carried by the data, and only the label
 * also sends a click statistic.
 */
package tw.com.zaltalin.android.business.poi.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetail;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailArea;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailCategory;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailMoveInfo;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailStatusInfo;
import com.meituan.android.common.statistics.entity.EventName;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.internals.AnkoInternals;

import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;
import tw.com.zaltalin.android.custom.widget.StarView;
import tw.com.zaltalin.ipeenapp.R;

/**
 * Header of the POI detail page: area and categories, move / stop state, title,
 * star rating, ugc count and average price, mark and view count.
 */
public final class PoiDetailInfoView extends FrameLayout {
    private TextView mTitleView;
    private StarView mStarView;
    private TextView mStarScoreView;
    private TextView mStarDetail;
    private ImageView mIvStarDetail;
    /**
     * Despite its name, after setData this holds the ugc count followed by the average price, with
     * a grey separator between them.
     */
    private TextView mAvgPrice;
    /**
     * Single line holding the area name and the category names, for example "Daan · Cafe /
     * Bakery".
     */
    private TextView mSubInfoView;
    /**
     * Row that holds mTvMove and mTvStop; setData hides the whole row when neither badge applies.
     */
    private LinearLayout mStateLayout;
    private TextView mTvMove;
    private TextView mTvStop;
    private TextView mViewCount;
    private TextView mExtraView;
    /**
     * Vertical LinearLayout holding every other view; it is this frame's only child.
     */
    private LinearLayout mRootLayout;


    /**
     * Expects the constructor to have built all the views, and reads the categories, business
     * status info and move info of data without null checks. Each TextView is set with setText
     * before any append, so calling this again replaces the old content instead of adding to it.
     */
    public final void setData(final ZaltalinPoiDetail data) {
        this.mTitleView.setText((CharSequence) data.getShopFullName());
        // The icon only navigates; it logs no statistic, unlike the label below.
        this.mIvStarDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Context context = PoiDetailInfoView.this.getContext();
                ZaltalinRouterKt.openUriString$default(context, data.getStarDeclareLink(), 0, 0, 6, null);
            }
        });
        this.mStarDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Context context = PoiDetailInfoView.this.getContext();
                ZaltalinRouterKt.openUriString$default(context, data.getStarDeclareLink(), 0, 0, 6, null);
                // Sends a click event tagged with the page cid and the poi_id of the data that was
                // current when the listener was set.
                StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_epmzs4iz")
                        .setEventName(EventName.CLICK).putLabel("poi_id", data.getPoiId()).send();
            }
        });
        // Names are collected as they are, including empty ones; the loop below skips the empty
        // names.
        ArrayList<String> categoryStringList = new ArrayList<>();
        for (ZaltalinPoiDetailCategory category : data.getCategories()) {
            categoryStringList.add(category.getCategoryName());
        }

        // non-empty category names joined by " / "
        StringBuilder sb = new StringBuilder();
        // Stays true until the first non-empty name is appended, so " / " only goes between names.
        // For example, ["Cafe", "", "Bakery"] gives "Cafe / Bakery", and a list that is empty or
        // has only empty names gives "".
        boolean isSetText = true;
        for (String categoryName : categoryStringList) {
            if (!TextUtils.isEmpty((CharSequence) categoryName)) {
                if (!isSetText) {
                    sb.append(" / ");
                }

                sb.append(categoryName);
                isSetText = false;
            }
        }

        String subInfoText = sb.toString();
        // With no area, the category text is shown on its own.
        if (data.getArea() != null) {
            // area name and categories joined by " · ", skipping empty parts
            ZaltalinPoiDetailArea area = data.getArea();
            // Empty parts are dropped the same way as above. For example, area "Daan" with
            // category text "" gives "Daan", and two empty parts give "".
            ArrayList<String> subInfoParts = CollectionsKt.arrayListOf(
                    new String[]{area.getAreaName(), subInfoText});
            StringBuilder sb2 = new StringBuilder();
            boolean isFirstPart = true;
            for (String part : subInfoParts) {
                if (!TextUtils.isEmpty((CharSequence) part)) {
                    if (!isFirstPart) {
                        sb2.append(" · ");
                    }

                    sb2.append(part);
                    isFirstPart = false;
                }
            }
            subInfoText = sb2.toString();
        }

        this.mSubInfoView.setText((CharSequence) subInfoText);
        this.mStarView.setRating(data.getStar());
        // A score of 0 hides the label, so a real 0.0 score is never shown.
        if (data.getStarScore() == 0) {
            this.mStarScoreView.setVisibility(View.GONE);
        } else {
            // score is stored in tenths, e.g. 45 -> "4.5"
            int starScore = data.getStarScore();
            // One decimal digit is always printed, so 40 gives "4" + "." + "0" = "4.0".
            String starScoreText = String.valueOf(starScore / 10) + "."
                    + starScore % 10;
            this.mStarScoreView.setText((CharSequence) starScoreText);
            this.mStarScoreView.setVisibility(View.VISIBLE);
        }

        this.mExtraView.setText((CharSequence) data.getMark());
        this.mExtraView.setVisibility(
                !TextUtils.isEmpty((CharSequence) data.getMark()) ? View.VISIBLE
                        : View.GONE);
        this.mViewCount.setText((CharSequence) data.getViewCountDesc());
        this.mViewCount.setVisibility(
                !TextUtils.isEmpty((CharSequence) data.getViewCountDesc())
                        ? View.VISIBLE : View.GONE);
        // setText replaces any earlier content, so the appends below start from the ugc count
        // alone. For example, ugc "12 reviews" and price "$300" give "12 reviews · $300". An empty
        // ugc count with a price gives just "$300".
        this.mAvgPrice.setText((CharSequence) data.getUgcCount());
        // The separator is added only when both parts will be shown, so no separator ever dangles
        // at either end.
        if (!TextUtils.isEmpty((CharSequence) data.getAvgPrice())
                && !TextUtils.isEmpty((CharSequence) data.getUgcCount())) {
            SpannableString countString = new SpannableString((CharSequence) " · ");
            Context context = this.getContext();
            int separatorColor = ContextCompat.getColor(context, R.color.gray_be);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the grey color covers exactly the three
            // separator characters.
            countString.setSpan(new ForegroundColorSpan(separatorColor), 0, countString.length(), 33);
            this.mAvgPrice.append((CharSequence) countString);
        }

        if (!TextUtils.isEmpty((CharSequence) data.getAvgPrice())) {
            SpannableString priceString = new SpannableString((CharSequence) data.getAvgPrice());
            Context context = this.getContext();
            int priceColor = ContextCompat.getColor(context, R.color.black_3f);
            // The price gets its own span so it keeps its color next to the grey separator even if
            // the view's default text color changes.
            priceString.setSpan(new ForegroundColorSpan(priceColor), 0, priceString.length(), 33);
            this.mAvgPrice.append((CharSequence) priceString);
        }
        ZaltalinPoiDetailStatusInfo businessStatusInfo = data.getBusinessStatusInfo();
        // The early return only fires when the place is neither stopped nor moved. Nothing follows
        // the badge code, so it only skips the per-badge toggles.
        if (!businessStatusInfo.getHasStop()) {
            ZaltalinPoiDetailMoveInfo moveInfo = data.getMoveInfo();
            if (!moveInfo.getHasMoved()) {
                this.mStateLayout.setVisibility(View.GONE);
                return;
            }
        }

        // Each badge is toggled on its own flag, so a place that has both moved and stopped shows
        // both badges.
        this.mStateLayout.setVisibility(View.VISIBLE);
        ZaltalinPoiDetailStatusInfo statusInfo = data.getBusinessStatusInfo();
        if (statusInfo.getHasStop()) {
            this.mTvStop.setVisibility(View.VISIBLE);
        } else {
            this.mTvStop.setVisibility(View.GONE);
        }

        ZaltalinPoiDetailMoveInfo moveInfo = data.getMoveInfo();
        if (moveInfo.getHasMoved()) {
            this.mTvMove.setVisibility(View.VISIBLE);
        } else {
            this.mTvMove.setVisibility(View.GONE);
        }

    }


    /**
     * Children are added in the order they appear on screen, top to bottom: area and categories,
     * badges, title, star row, mark and view count. Moving an addView call reorders the header.
     */
    public PoiDetailInfoView(Context context) {
        super(context);
        // The root is a vertical LinearLayout created with Anko's factory from a wrapped context.
        View rootView = (View) org.jetbrains.anko.C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(context, 0));
        LinearLayout rootLayout = (LinearLayout) rootView;
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(),
                CustomLayoutPropertiesKt.getWrapContent()));
        // 24dp horizontal and 8dp vertical padding around the whole header.
        rootLayout.setPadding(DimensionsKt.dip(rootLayout.getContext(), 24),
                DimensionsKt.dip(rootLayout.getContext(), 8), DimensionsKt.dip(rootLayout.getContext(), 24),
                DimensionsKt.dip(rootLayout.getContext(), 8));
        ViewManager rootManager = (ViewManager) rootLayout;

        // area and categories
        TextView subInfoView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(rootManager), 0));
        subInfoView.setTextSize(12.0F);
        subInfoView.setTextColor(ContextCompat.getColor(context, R.color.black_7f));
        subInfoView.setMaxLines(1);
        AnkoInternals.INSTANCE.addView(rootManager, subInfoView);
        this.mSubInfoView = subInfoView;

        // moved / stopped badges
        LinearLayout stateLayout = new LinearLayout(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(rootManager), 0));
        ViewManager stateManager = (ViewManager) stateLayout;
        TextView moveView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(stateManager), 0));
        moveView.setTextSize(12.0F);
        // -1 is the ARGB int for opaque white, drawn on the badge background.
        moveView.setTextColor(-1);
        int movePadding = DimensionsKt.dip(moveView.getContext(), 4);
        moveView.setPadding(movePadding, movePadding, movePadding, movePadding);
        moveView.setBackground(context.getResources().getDrawable(R.drawable.poi_item_move_bg));
        // Fixed label reading "moved"; setData only changes whether it is visible.
        moveView.setText((CharSequence) "已搬遷");
        AnkoInternals.INSTANCE.addView(stateManager, moveView);
        LinearLayout.LayoutParams moveParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(),
                CustomLayoutPropertiesKt.getWrapContent());
        // 8dp gap between the moved badge and the stopped badge that follows it.
        moveParams.rightMargin = DimensionsKt.dip(stateLayout.getContext(), 8);
        moveView.setLayoutParams(moveParams);
        this.mTvMove = moveView;

        TextView stopView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(stateManager), 0));
        stopView.setTextColor(-1);
        stopView.setTextSize(12.0F);
        int stopPadding = DimensionsKt.dip(stopView.getContext(), 4);
        stopView.setPadding(stopPadding, stopPadding, stopPadding, stopPadding);
        stopView.setBackground(context.getResources().getDrawable(R.drawable.poi_item_close_bg));
        // Fixed label reading "closed"; it is shown when the business status reports a stop.
        stopView.setText((CharSequence) "已歇業");
        AnkoInternals.INSTANCE.addView(stateManager, stopView);
        this.mTvStop = stopView;
        AnkoInternals.INSTANCE.addView(rootManager, stateLayout);
        LinearLayout.LayoutParams stateParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(),
                CustomLayoutPropertiesKt.getWrapContent());
        // 4dp of space between the area line and the badge row.
        stateParams.topMargin = DimensionsKt.dip(rootLayout.getContext(), 4);
        stateLayout.setLayoutParams(stateParams);
        this.mStateLayout = stateLayout;

        // shop name
        TextView titleView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(rootManager), 0));
        titleView.setPadding(0, DimensionsKt.dip(titleView.getContext(), 4), 0,
                DimensionsKt.dip(titleView.getContext(), 4));
        // -16777216 is 0xFF000000, opaque black.
        titleView.setTextColor(-16777216);
        titleView.setTextSize(32.0F);
        AnkoInternals.INSTANCE.addView(rootManager, titleView);
        this.mTitleView = titleView;

        // score, stars, star detail link, ugc count and average price
        LinearLayout starLayout = new LinearLayout(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(rootManager), 0));
        // 16 is Gravity.CENTER_VERTICAL, so score, stars, icon and texts line up on one axis.
        starLayout.setGravity(16);
        ViewManager starManager = (ViewManager) starLayout;
        TextView starScoreView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(starManager), 0));
        starScoreView.setTextSize(16.0F);
        starScoreView.setGravity(16);
        starScoreView.setTextColor(ContextCompat.getColor(context, R.color.grape_red));
        AnkoInternals.INSTANCE.addView(starManager, starScoreView);
        // Matching the parent's height together with the vertical gravity centers the score inside
        // the 24dp row.
        LinearLayout.LayoutParams starScoreParams = new LinearLayout.LayoutParams(
                CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getMatchParent());
        starScoreParams.rightMargin = DimensionsKt.dip(starLayout.getContext(), 7);
        starScoreView.setLayoutParams(starScoreParams);
        this.mStarScoreView = starScoreView;

        Context starContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(starManager), 0);
        StarView starView = new StarView(starContext);
        starView.setStarMargin(0);
        // Each star is drawn 16dp square with no gap between stars.
        starView.setStarSize(DimensionsKt.dip(starView.getContext(), 16));
        AnkoInternals.INSTANCE.addView(starManager, starView);
        LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(),
                CustomLayoutPropertiesKt.getWrapContent());
        starParams.rightMargin = DimensionsKt.dip(starLayout.getContext(), 7);
        starView.setLayoutParams(starParams);
        this.mStarView = starView;

        ImageView starDetailIcon = new ImageView(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(starManager), 0));
        starDetailIcon.setImageResource(R.drawable.poi_info_border);
        starDetailIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AnkoInternals.INSTANCE.addView(starManager, starDetailIcon);
        // The icon is fixed at 14dp by 14dp and cropped to fill it.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                DimensionsKt.dip(starLayout.getContext(), 14), DimensionsKt.dip(starLayout.getContext(), 14));
        iconParams.rightMargin = DimensionsKt.dip(starLayout.getContext(), 4);
        starDetailIcon.setLayoutParams(iconParams);
        this.mIvStarDetail = starDetailIcon;

        TextView starDetailView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(starManager), 0));
        starDetailView.setTextSize(12.0F);
        starDetailView.setTextColor(ContextCompat.getColor(context, R.color.black_7f));
        starDetailView.setText((CharSequence) "詳情");
        AnkoInternals.INSTANCE.addView(starManager, starDetailView);
        this.mStarDetail = starDetailView;
        // Appended once here, so the label always reads "詳情 · ". setData never resets this view's
        // text, so the separator is not added twice.
        SpannableString dotString = new SpannableString((CharSequence) " · ");
        int dotColor = ContextCompat.getColor(context, R.color.gray_be);
        dotString.setSpan(new ForegroundColorSpan(dotColor), 0, dotString.length(), 33);
        this.mStarDetail.append((CharSequence) dotString);

        TextView avgPriceView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(starManager), 0));
        avgPriceView.setTextSize(12.0F);
        avgPriceView.setTextColor(ContextCompat.getColor(context, R.color.black_3f));
        avgPriceView.setGravity(16);
        AnkoInternals.INSTANCE.addView(starManager, avgPriceView);
        // Full row height keeps the ugc count and price text vertically centered like the score.
        avgPriceView.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(),
                CustomLayoutPropertiesKt.getMatchParent()));
        this.mAvgPrice = avgPriceView;
        AnkoInternals.INSTANCE.addView(rootManager, starLayout);
        // The star row has a fixed height of 24dp; taller content in it is clipped rather than
        // growing the row.
        starLayout.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(),
                DimensionsKt.dip(rootLayout.getContext(), 24)));

        // mark
        TextView extraView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(rootManager), 0));
        extraView.setTextColor(ContextCompat.getColor(context, R.color.black_7f));
        extraView.setTextSize(12.0F);
        AnkoInternals.INSTANCE.addView(rootManager, extraView);
        LinearLayout.LayoutParams extraParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(),
                CustomLayoutPropertiesKt.getWrapContent());
        // 8dp of space above the mark line; the view count below uses the same spacing.
        extraParams.topMargin = DimensionsKt.dip(rootLayout.getContext(), 8);
        extraView.setLayoutParams(extraParams);
        this.mExtraView = extraView;

        // view count
        TextView viewCountView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(rootManager), 0));
        viewCountView.setTextColor(ContextCompat.getColor(context, R.color.black_7f));
        viewCountView.setTextSize(12.0F);
        AnkoInternals.INSTANCE.addView(rootManager, viewCountView);
        LinearLayout.LayoutParams viewCountParams = new LinearLayout.LayoutParams(
                CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent());
        viewCountParams.topMargin = DimensionsKt.dip(rootLayout.getContext(), 8);
        viewCountView.setLayoutParams(viewCountParams);
        this.mViewCount = viewCountView;

        // Anko's context-based addView is called on the finished tree before it is attached to
        // this frame.
        AnkoInternals.INSTANCE.addView(context, rootView);
        this.mRootLayout = (LinearLayout) rootView;
        // The root column becomes the frame's only child.
        this.addView((View) this.mRootLayout);
    }
}
