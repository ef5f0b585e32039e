/*
 * Builds the bottom bar of the POI detail page and switches it among three states as POI data
 * arrives. The constructor creates a vertical root holding a one-dip separator, a moved banner, a
 * closed banner and a normal bar of four equal buttons, all hidden, and keeps each in a field.
 * onCreate puts the root in the POI fragment's bottom slot and subscribes to the whiteboard's POI
 * info; each emission stores the detail in mPoiDetail, derives mStatus and calls updateBottomView,
 * which hides everything and shows the views for that status. The four button actions read
 * mPoiDetail and poiId() back from this agent when clicked.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetail;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailMoveInfo;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailStatusInfo;

import rx.Subscriber;
import rx.Subscription;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.poi.config.PoiBaseAgent;
import tw.com.zaltalin.android.business.poi.config.PoiConfigHolder;
import tw.com.zaltalin.android.business.poi.fragment.PoiDetailFragment;
import tw.com.zaltalin.android.custom.adapter.EmptyAdapter;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.widget.TintLinearLayout;
import tw.com.zaltalin.ipeenapp.R;

/**
 * POI 頁底部
 */
public final class PoiBottomBarAgent extends PoiBaseAgent {
    /**
     * Created in onCreate and returned by getSectionCellInterface; it stays null until onCreate
     * runs.
     */
    private EmptyAdapter mViewCell;
    /**
     * Full-width text banner shown only in MOVE state; updateBottomView sets a fresh click
     * listener on it each time that state is applied.
     */
    private TextView mMoveView;
    /**
     * Icon and text banner shown by the default branch of updateBottomView, which covers STOP and
     * any status other than NORMAL and MOVE.
     */
    private LinearLayout mStopView;
    /**
     * One-dip line at the top of the bar, shown only together with the normal bar.
     */
    private View mSepView;
    /**
     * Row of the four action buttons, visible only in NORMAL state.
     */
    private LinearLayout mNormalView;
    /**
     * Root built in the constructor and given to the POI fragment's bottom slot in onCreate; it
     * stacks the separator, both banners and the normal bar in that order.
     */
    private final LinearLayout mBottomView;
    /**
     * Starts as NORMAL, yet nothing shows until the first POI emission: the constructor leaves
     * every child GONE and updateBottomView is called only from the subscriber.
     */
    private PoiConfigHolder.ScrollState mStatus = PoiConfigHolder.ScrollState.NORMAL;

    /**
     * Latest POI detail from the whiteboard, null until the first emission; package-private so the
     * click actions in this package can read it when clicked.
     */
    ZaltalinPoiDetail mPoiDetail;


    /**
     * Hides all four children first and then shows those for mStatus, so a change of state never
     * leaves an earlier state's view on screen. Each null check throws
     * UninitializedPropertyAccessException naming the field; the constructor assigns all four.
     * Example: STOP hides everything, matches neither case and reaches the default branch, which
     * shows only mStopView with no separator.
     */
    private final void updateBottomView() {
        LinearLayout normalView = this.mNormalView;
        if (normalView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mNormalView");
        }
        normalView.setVisibility(View.GONE);
        TextView moveView = this.mMoveView;
        if (moveView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mMoveView");
        }
        moveView.setVisibility(View.GONE);
        LinearLayout stopView = this.mStopView;
        if (stopView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStopView");
        }
        stopView.setVisibility(View.GONE);
        View sepView = this.mSepView;
        if (sepView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mSepView");
        }
        sepView.setVisibility(View.GONE);
        switch (this.mStatus) {
            case NORMAL:
                LinearLayout shownNormalView = mNormalView;
                if (shownNormalView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mNormalView");
                }
                shownNormalView.setVisibility(View.VISIBLE);
                View shownSepView = mSepView;
                if (shownSepView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mSepView");
                }
                shownSepView.setVisibility(View.VISIBLE);
                break;
            case MOVE:
                TextView shownMoveView = mMoveView;
                if (shownMoveView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mMoveView");
                }
                shownMoveView.setVisibility(View.VISIBLE);
                TextView clickableMoveView = mMoveView;
                if (clickableMoveView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mMoveView");
                }
                // The listener is replaced on every MOVE update. At click time it reads mPoiDetail
                // again and opens the POI detail page for the move info's shop id; a detail or
                // move info that is null by then throws NullPointerException.
                clickableMoveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Context context = getContext();
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context, "context");
                        ZaltalinPoiDetail poiDetail = mPoiDetail;
                        if (poiDetail == null) {
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                        }
                        ZaltalinPoiDetailMoveInfo moveInfo = poiDetail.getMoveInfo();
                        if (moveInfo == null) {
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                        }
                        // String.valueOf passes the id as text, e.g. an id of 12345 becomes
                        // "12345".
                        ZaltalinRouterKt.openPoiDetail(context, String.valueOf(moveInfo.getMoveShopId()));
                    }
                });
                break;
            // STOP and any other status not matched above land here, showing only the closed
            // banner.
            default:
                LinearLayout shownStopView = mStopView;
                if (shownStopView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStopView");
                }
                shownStopView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns the cell made in onCreate; calling it before onCreate throws
     * UninitializedPropertyAccessException because mViewCell is still null.
     */
    @Override
    public r getSectionCellInterface() {
        EmptyAdapter emptyAdapter = this.mViewCell;
        if (emptyAdapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }
        return (r) emptyAdapter;
    }

    /**
     * Steps run in order: the cell is created first so getSectionCellInterface has something to
     * return, the prebuilt bottom view goes to the fragment's BOTTOM slot, and only then does the
     * subscription start, so the first emission updates views already handed to the fragment.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mViewCell = new EmptyAdapter(getContext());
        getPoiFragment().setSectionView(this.mBottomView, PoiDetailFragment.LayoutPosition.BOTTOM);
        // Subscribes to the whiteboard entry keyed WB_POI_INFO; every emission replaces mPoiDetail
        // and redraws the bar.
        Subscription subscribe = getWhiteBoard().a("WB_POI_INFO").subscribe((Subscriber) new BaseSubscriber() {
            public void onPoiDetail(ZaltalinPoiDetail t) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(t, "t");
                PoiBottomBarAgent.this.mPoiDetail = t;
                PoiBottomBarAgent agent = PoiBottomBarAgent.this;
                // mPoiDetail is stored before this check, so a detail with null move info is still
                // kept for the buttons even though the throw stops the status update.
                ZaltalinPoiDetailMoveInfo moveInfo = t.getMoveInfo();
                if (moveInfo == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                }
                PoiConfigHolder.ScrollState status;
                // Moved wins over closed: hasMoved true gives MOVE without reading the business
                // status at all, otherwise hasStop picks STOP or NORMAL. Example: hasMoved false
                // and hasStop true gives STOP; both false gives NORMAL; both true still gives
                // MOVE.
                if (moveInfo.getHasMoved()) {
                    status = PoiConfigHolder.ScrollState.MOVE;
                } else {
                    ZaltalinPoiDetailStatusInfo businessStatusInfo = t.getBusinessStatusInfo();
                    // Business status is needed only when the shop has not moved; null here throws
                    // NullPointerException.
                    if (businessStatusInfo == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }
                    status = businessStatusInfo.getHasStop() ? PoiConfigHolder.ScrollState.STOP : PoiConfigHolder.ScrollState.NORMAL;
                }
                agent.mStatus = status;
                updateBottomView();
            }

            @Override
            public void onNext(Object o) {
                // Any emission that is not an ZaltalinPoiDetail fails the cast with a
                // ClassCastException.
                onPoiDetail((ZaltalinPoiDetail) o);
            }
        });
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(subscribe, "whiteBoard.getObservable\u2026              }\n        )");
        // The subscription is handed to the base agent through addSubscription rather than kept in
        // a field here.
        addSubscription(subscribe);
    }

    /**
     * Builds the whole view tree in the constructor, so every field updateBottomView touches is
     * set once the agent exists. Children go into the vertical root in the order separator, moved
     * banner, closed banner, normal bar, which is their top-to-bottom order on screen, and each
     * starts GONE.
     */
    public PoiBottomBarAgent(Fragment fragment, l iDataSource, q<?> option) {
        super(fragment, iDataSource, option);
        Context context = getContext();
        // The context from the base agent is used for every view built here; Anko's vertical
        // layout factory produces the root, which is cast to LinearLayout.
        View rootView = (View) org.jetbrains.anko.C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(context);
        android.widget.LinearLayout rootLayout = (android.widget.LinearLayout) rootView;

        // separator line above the bar
        View sepView = new View(rootLayout.getContext());
        sepView.setVisibility(View.GONE);
        sepView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.gray_eb));
        rootLayout.addView(sepView);
        // Anko's dip multiplies by the display density and truncates, so this line is 1 pixel tall
        // at density 1.0 and 2 pixels at 2.0.
        sepView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 1)));
        this.mSepView = sepView;

        // shown when the shop has moved
        CharSequence moveText = "查看新店資訊";
        View moveView = new TextView(rootLayout.getContext());
        TextView moveTextView = (TextView) moveView;
        moveTextView.setVisibility(View.GONE);
        moveTextView.setGravity(17);
        moveTextView.setTextColor(-1);
        moveTextView.setTextSize(20.0f);
        moveView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.grape_red));
        moveTextView.setText(moveText);
        rootLayout.addView(moveView);
        // The moved banner, closed banner and normal bar are each 56 dip tall, e.g. 168 pixels at
        // density 3.0; as updateBottomView shows only one of them at a time, the bar keeps the
        // same height in every state, plus the one-dip separator in NORMAL.
        moveView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 56)));
        this.mMoveView = moveTextView;

        // shown when the shop has closed
        View stopView = new LinearLayout(rootLayout.getContext());
        android.widget.LinearLayout stopLayout = (android.widget.LinearLayout) stopView;
        stopLayout.setVisibility(View.GONE);
        stopLayout.setGravity(17);
        stopView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.black_3f));
        View stopIconView = new ImageView(stopLayout.getContext());
        ImageView stopIcon = (ImageView) stopIconView;
        stopIcon.setImageResource(R.drawable.poi_bottom_stop);
        stopLayout.addView(stopIconView);
        LinearLayout.LayoutParams stopIconParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves an 8 dip gap between the stop icon and its label.
        stopIconParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(stopView.getContext(), 8);
        stopIconView.setLayoutParams(stopIconParams);
        CharSequence stopText = "店家已歇業囉";
        View stopLabelView = new TextView(stopLayout.getContext());
        TextView stopLabel = (TextView) stopLabelView;
        stopLabel.setGravity(17);
        stopLabel.setTextColor(-1);
        stopLabel.setTextSize(20.0f);
        stopLabel.setText(stopText);
        stopLayout.addView(stopLabelView);
        rootLayout.addView(stopView);
        stopView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, org.jetbrains.anko.DimensionsKt.dip(rootView.getContext(), 56)));
        this.mStopView = (LinearLayout) stopView;

        // normal bar with four buttons
        View normalView = new LinearLayout(rootLayout.getContext());
        android.widget.LinearLayout normalLayout = (android.widget.LinearLayout) normalView;
        normalLayout.setVisibility(View.GONE);
        normalView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, org.jetbrains.anko.DimensionsKt.dip(normalView.getContext(), 56)));
        normalView.setBackgroundColor(-1);

        // 上傳照片
        TintLinearLayout photoLayout = new TintLinearLayout(normalLayout.getContext());
        View photoView = photoLayout;
        int photoPadding = org.jetbrains.anko.DimensionsKt.dip(photoView.getContext(), 8);
        // All four buttons follow the same recipe: 8 dip padding on every side, a 24 by 24 dip
        // icon with 2 dip of bottom padding, a 12 sp label in the black_7f color, vertical
        // orientation, and a click action that holds this agent.
        photoView.setPadding(photoPadding, photoPadding, photoPadding, photoPadding);
        photoLayout.setGravity(17);
        View photoIconView = new ImageView(photoLayout.getContext());
        ImageView photoIcon = (ImageView) photoIconView;
        photoIcon.setPadding(0, 0, 0, org.jetbrains.anko.DimensionsKt.dip(photoIconView.getContext(), 2));
        photoIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoIcon.setImageResource(R.drawable.poi_camera);
        photoLayout.addView(photoIconView);
        photoIconView.setLayoutParams(new LinearLayout.LayoutParams(org.jetbrains.anko.DimensionsKt.dip(photoView.getContext(), 24), org.jetbrains.anko.DimensionsKt.dip(photoView.getContext(), 24)));
        CharSequence photoText = "上傳照片";
        View photoLabelView = new TextView(photoLayout.getContext());
        TextView photoLabel = (TextView) photoLabelView;
        photoLabel.setTextSize(12.0f);
        photoLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        photoLabel.setGravity(17);
        photoLabel.setText(photoText);
        photoLayout.addView(photoLabelView);
        photoLabelView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        photoLayout.setOrientation(LinearLayout.VERTICAL);
        photoLayout.refreshViews();
        // The action is given the button, the normal bar, the agent's context and this agent; it
        // reads POI data from the agent only when clicked, so a button built before any data
        // arrives still uses the current detail.
        photoLayout.setClickAction(new PhotoUploadAction<>(photoLayout, normalLayout, context, this));
        normalLayout.addView(photoLayout);
        // Width 0 with weight 1.0 on all four buttons splits the bar evenly: a 1080 pixel wide bar
        // gives each button 270 pixels.
        photoView.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        // 短評打卡
        TintLinearLayout checkInLayout = new TintLinearLayout(normalLayout.getContext());
        View checkInView = checkInLayout;
        int checkInPadding = org.jetbrains.anko.DimensionsKt.dip(checkInView.getContext(), 8);
        checkInView.setPadding(checkInPadding, checkInPadding, checkInPadding, checkInPadding);
        checkInLayout.setGravity(17);
        View checkInIconView = new ImageView(checkInLayout.getContext());
        ImageView checkInIcon = (ImageView) checkInIconView;
        checkInIcon.setPadding(0, 0, 0, org.jetbrains.anko.DimensionsKt.dip(checkInIconView.getContext(), 2));
        checkInIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        checkInIcon.setImageResource(R.drawable.poi_check_in);
        checkInLayout.addView(checkInIconView);
        checkInIconView.setLayoutParams(new LinearLayout.LayoutParams(org.jetbrains.anko.DimensionsKt.dip(checkInView.getContext(), 24), org.jetbrains.anko.DimensionsKt.dip(checkInView.getContext(), 24)));
        CharSequence checkInText = "短評打卡";
        View checkInLabelView = new TextView(checkInLayout.getContext());
        TextView checkInLabel = (TextView) checkInLabelView;
        checkInLabel.setTextSize(12.0f);
        checkInLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        checkInLabel.setGravity(17);
        checkInLabel.setText(checkInText);
        checkInLayout.addView(checkInLabelView);
        checkInLabelView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        checkInLayout.setOrientation(LinearLayout.VERTICAL);
        checkInLayout.refreshViews();
        // Same wiring as photo upload, but this action ignores clicks while mPoiDetail is still
        // null.
        checkInLayout.setClickAction(new CheckInClickAction<>(checkInLayout, normalLayout, context, this));
        normalLayout.addView(checkInLayout);
        checkInView.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        // 分享
        TintLinearLayout shareLayout = new TintLinearLayout(normalLayout.getContext());
        View shareView = shareLayout;
        int sharePadding = org.jetbrains.anko.DimensionsKt.dip(shareView.getContext(), 8);
        shareView.setPadding(sharePadding, sharePadding, sharePadding, sharePadding);
        shareLayout.setGravity(17);
        View shareIconView = new ImageView(shareLayout.getContext());
        ImageView shareIcon = (ImageView) shareIconView;
        shareIcon.setPadding(0, 0, 0, org.jetbrains.anko.DimensionsKt.dip(shareIconView.getContext(), 2));
        shareIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        shareIcon.setImageResource(R.drawable.poi_share);
        shareLayout.addView(shareIconView);
        shareIconView.setLayoutParams(new LinearLayout.LayoutParams(org.jetbrains.anko.DimensionsKt.dip(shareView.getContext(), 24), org.jetbrains.anko.DimensionsKt.dip(shareView.getContext(), 24)));
        CharSequence shareText = "分享";
        View shareLabelView = new TextView(shareLayout.getContext());
        TextView shareLabel = (TextView) shareLabelView;
        shareLabel.setTextSize(12.0f);
        shareLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        shareLabel.setGravity(17);
        shareLabel.setText(shareText);
        shareLayout.addView(shareLabelView);
        shareLabelView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        shareLayout.setOrientation(LinearLayout.VERTICAL);
        shareLayout.refreshViews();
        // The share action is not given the button; it uses only the normal bar, the context and
        // this agent.
        shareLayout.setClickAction(new ShareClickAction<>(normalLayout, context, this));
        normalLayout.addView(shareLayout);
        shareView.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        // 我要回報
        TintLinearLayout reportLayout = new TintLinearLayout(normalLayout.getContext());
        View reportView = reportLayout;
        int reportPadding = org.jetbrains.anko.DimensionsKt.dip(reportView.getContext(), 8);
        reportView.setPadding(reportPadding, reportPadding, reportPadding, reportPadding);
        reportLayout.setGravity(17);
        View reportIconView = new ImageView(reportLayout.getContext());
        ImageView reportIcon = (ImageView) reportIconView;
        reportIcon.setPadding(0, 0, 0, org.jetbrains.anko.DimensionsKt.dip(reportIconView.getContext(), 2));
        reportIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        reportIcon.setImageResource(R.drawable.poi_report);
        reportLayout.addView(reportIconView);
        reportIconView.setLayoutParams(new LinearLayout.LayoutParams(org.jetbrains.anko.DimensionsKt.dip(reportView.getContext(), 24), org.jetbrains.anko.DimensionsKt.dip(reportView.getContext(), 24)));
        CharSequence reportText = "我要回報";
        View reportLabelView = new TextView(reportLayout.getContext());
        TextView reportLabel = (TextView) reportLabelView;
        reportLabel.setTextSize(12.0f);
        reportLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
        reportLabel.setGravity(17);
        reportLabel.setText(reportText);
        reportLayout.addView(reportLabelView);
        reportLabelView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        reportLayout.setOrientation(LinearLayout.VERTICAL);
        reportLayout.refreshViews();
        reportLayout.setClickAction(new ReportClickAction<>(reportLayout, normalLayout, context, this));
        normalLayout.addView(reportLayout);
        reportView.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        // Added last, so the normal bar sits below both banners inside the root.
        rootLayout.addView(normalView);
        this.mNormalView = (LinearLayout) normalView;
        org.jetbrains.anko.internals.AnkoInternals.INSTANCE.addView(context, rootView);
        // Assigned only after the tree is complete; onCreate later passes this root to the
        // fragment.
        this.mBottomView = (LinearLayout) rootView;
    }
}
