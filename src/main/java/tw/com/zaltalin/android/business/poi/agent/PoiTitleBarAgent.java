/*
 * Builds and drives the fixed top title bar of a POI detail screen: a close button, a one-line
 * shop title and a collect button, with a thin white spacer below. Scrolling the list switches the
 * bar between two looks, a translucent gradient with the title hidden and an opaque white bar with
 * elevation. The switch happens once the summed scroll offset passes a dp threshold, and that
 * threshold is set only when the whiteboard reports a header picture. The "WB_POI_INFO" whiteboard
 * event fills in the title and collected flag. The collect button posts a collect or cancel
 * request and updates the icon from the server's answer.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinCollectShopRequest;
import com.zaltalin.android.nethawk.bean.ZaltalinCollectShopResponse;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetail;
import com.zaltalin.android.nethawk.request.ApiRequest;
import com.zaltalin.android.nethawk.request.CollectShopPOST;
import com.meituan.android.common.statistics.entity.EventName;


import rx.Subscriber;
import rx.Subscription;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.poi.config.PoiBaseAgent;
import tw.com.zaltalin.android.business.poi.fragment.PoiDetailFragment;
import tw.com.zaltalin.android.custom.adapter.EmptyAdapter;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;
import tw.com.zaltalin.ipeenapp.R;

public final class PoiTitleBarAgent extends PoiBaseAgent {

    private EmptyAdapter mViewCell;
    private LinearLayout mTitleBarView;
    private ImageView mMarkBtn;
    private ImageView mCloseBtn;
    private TextView mTvTitle;
    /**
     * A 2dp white strip added under the title bar; it is shown only in the opaque state.
     */
    private final View mSpaceView;
    private final GradientDrawable mBgDrawable;
    /**
     * Threshold in dp for switching looks; it stays 0 until a header-picture event sets it to 224.
     */
    private int mDistance;
    /**
     * Running sum of every vertical dy seen by the scroll listener; it is never reset.
     */
    private int mScrollY;
    /**
     * True means the translucent gradient look; refreshMark reads it to pick icons that suit the
     * background.
     */
    private boolean mIsAlpha;
    /**
     * Package-private so MarkClickListener can read it for its tracking label.
     */
    boolean mIsCollect;
    private RecyclerView.OnScrollListener mScrollListener;

    @Override
    public r getSectionCellInterface() {
        return mViewCell;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The default GradientDrawable orientation is top to bottom, so the bar fades from 85%
        // black at the top to transparent.
        mBgDrawable.setColors(new int[]{
                ContextCompat.getColor(getContext(), R.color.black_alpha_85),
                ContextCompat.getColor(getContext(), R.color.transparent)
        });
        // Registered here and removed in onDestroy; the listener itself is built in the
        // constructor.
        getPoiFragment().getRecyclerView().addOnScrollListener(mScrollListener);
        Context context = getContext();
        View titleBar = new LinearLayout(context);
        android.widget.LinearLayout layout = (android.widget.LinearLayout) titleBar;
        // 16 is Gravity.CENTER_VERTICAL, so the three children line up on the bar's vertical
        // center.
        layout.setGravity(16);

        View closeView = new ImageView(layout.getContext());
        ImageView closeBtn = (ImageView) closeView;
        closeBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeBtn.setImageDrawable(closeBtn.getResources().getDrawable(R.drawable.baseugc_x));
        closeBtn.setPadding(org.jetbrains.anko.DimensionsKt.dip(closeBtn.getContext(), 16), 0, org.jetbrains.anko.DimensionsKt.dip(closeBtn.getContext(), 16), 0);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_pnw9kxbj").setEventName(EventName.CLICK).putLabel("poi_id", poiId()).putLabel("tab_title", getMTabTitle()).send();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        layout.addView(closeView);
        // Close and mark buttons are fixed 56dp squares; the title sits between them with width 0
        // and weight 1 and takes the remaining width.
        closeBtn.setLayoutParams(new LinearLayout.LayoutParams(org.jetbrains.anko.DimensionsKt.dip(layout.getContext(), 56), org.jetbrains.anko.DimensionsKt.dip(layout.getContext(), 56)));
        mCloseBtn = closeBtn;

        View titleView = new TextView(layout.getContext());
        TextView title = (TextView) titleView;
        title.setTextSize(20.0F);
        // -16777216 is opaque black (0xFF000000); gravity 17 below is Gravity.CENTER.
        title.setTextColor(-16777216);
        title.setGravity(17);
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(org.jetbrains.anko.DimensionsKt.dip(title.getContext(), 8), 0, org.jetbrains.anko.DimensionsKt.dip(title.getContext(), 8), 0);
        layout.addView(titleView);
        title.setLayoutParams(new LinearLayout.LayoutParams(0, org.jetbrains.anko.DimensionsKt.dip(layout.getContext(), 56), 1.0F));
        mTvTitle = title;

        View markView = new ImageView(layout.getContext());
        ImageView markBtn = (ImageView) markView;
        markBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        markBtn.setImageDrawable(markBtn.getResources().getDrawable(R.drawable.item_uncollected));
        markBtn.setPadding(org.jetbrains.anko.DimensionsKt.dip(markBtn.getContext(), 16), 0, org.jetbrains.anko.DimensionsKt.dip(markBtn.getContext(), 16), 0);
        markBtn.setOnClickListener(new MarkClickListener(markBtn, this));
        layout.addView(markView);
        markBtn.setLayoutParams(new LinearLayout.LayoutParams(org.jetbrains.anko.DimensionsKt.dip(layout.getContext(), 56), org.jetbrains.anko.DimensionsKt.dip(layout.getContext(), 56)));
        mMarkBtn = markBtn;

        org.jetbrains.anko.internals.AnkoInternals.INSTANCE.addView(context, titleBar);
        mTitleBarView = (LinearLayout) titleBar;
        mTitleBarView.setBackground((Drawable) mBgDrawable);
        // The bar is built before any subscription or setTitleBarState call, because those
        // handlers dereference mTitleBarView, mCloseBtn, mTvTitle and mMarkBtn.
        getPoiFragment().setSectionView((View) mTitleBarView, PoiDetailFragment.LayoutPosition.TOP);
        // Consumes clicks on the title bar so they don't reach the views beneath it
        mTitleBarView.setOnClickListener(NoOpClickListener.INSTANCE);
        mSpaceView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        mSpaceView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, org.jetbrains.anko.DimensionsKt.dip(getContext(), 2)));
        getPoiFragment().setSectionView(mSpaceView, PoiDetailFragment.LayoutPosition.TOP);
        Subscription headerPicSubscription = getWhiteBoard().getObservable("WB_HAS_HEADER_PIC").subscribe((Subscriber) (new BaseSubscriber() {
            @Override
            public void onNext(Object o) {
                onNext(((Number) o).intValue());
            }

            public void onNext(int hasHeaderPic) {
                // With no header picture, mDistance stays 0. mScrollY < 0 is then false at normal
                // offsets, so the bar stays opaque; a picture raises the threshold to 224dp.
                if (hasHeaderPic == 0) {
                    setTitleBarState(false);
                } else {
                    setTitleBarState(true);
                    mDistance = 224;
                }

                // Nudge the list so the scroll listener re-evaluates the title bar state
                getRecyclerView().post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Scrolling by 1 and then -1 leaves the position unchanged but gives
                            // onScrolled calls with dy summing to 0, which re-run the threshold
                            // check with the new mDistance. Any exception is only printed.
                            getPoiFragment().getRecyclerView().scrollBy(0, 1);
                            getPoiFragment().getRecyclerView().scrollBy(0, -1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }));
        addSubscription(headerPicSubscription);
        Subscription poiInfoSubscription = getWhiteBoard().getObservable("WB_POI_INFO").subscribe((Subscriber) (new BaseSubscriber() {
            @Override
            public void onNext(Object o) {
                onNext((ZaltalinPoiDetail) o);
            }

            public void onNext(ZaltalinPoiDetail t) {
                mTvTitle.setText((CharSequence) t.getShopFullName());
                // Collected state comes from the detail payload; refreshMark then shows the
                // matching icon for the current look.
                mIsCollect = t.getHasCollect();
                refreshMark();
            }
        }));
        addSubscription(poiInfoSubscription);
        // Start opaque; the first onScrolled call replaces this with the threshold result.
        setTitleBarState(false);
    }

    private final void setTitleBarState(boolean isAlpha) {
        mIsAlpha = isAlpha;
        if (isAlpha) {
            mTitleBarView.setBackground((Drawable) mBgDrawable);
            ViewCompat.setElevation((View) mTitleBarView, 0.0F);
            // 8 is GONE, so the spacer takes no room in translucent mode. The title uses 4
            // (INVISIBLE), which keeps its layout space so the buttons do not shift.
            mSpaceView.setVisibility(8);
            mCloseBtn.setImageResource(R.drawable.poi_close);
            mTvTitle.setVisibility(4);
        } else if (!isAlpha) {
            mTitleBarView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            mTitleBarView.setAlpha(1.0F);
            ViewCompat.setElevation((View) mTitleBarView, 10.0F);
            mSpaceView.setVisibility(0);
            mCloseBtn.setImageResource(R.drawable.close_black);
            mTvTitle.setVisibility(0);
        }

        // Icons depend on both flags, so every look change also repaints the mark.
        refreshMark();
    }

    /**
     * Picks one of four icons from (mIsCollect, mIsAlpha): collected plus translucent gives
     * item_collected, collected plus opaque gives poi_mark_red, uncollected plus translucent gives
     * item_uncollected, and uncollected plus opaque gives poi_mark_black.
     */
    private final void refreshMark() {
        if (mIsCollect) {
            if (mIsAlpha) {
                mMarkBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.item_collected));
            } else {
                mMarkBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.poi_mark_red));
            }
        } else if (mIsAlpha) {
            mMarkBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.item_uncollected));
        } else {
            mMarkBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.poi_mark_black));
        }

    }

    /**
     * Posts a toggle request for the shop whose id is read from the whiteboard key "poiid". The
     * local flag changes only after a success response, so a failed call leaves the icon as it
     * was.
     */
    final void sendCollectRequest() {
        CollectShopPOST post = new CollectShopPOST();
        ZaltalinCollectShopRequest req = new ZaltalinCollectShopRequest();
        String shopId = getWhiteBoard().g("poiid");
        // Integer.parseInt throws NumberFormatException if the id is null or not a decimal
        // integer, and the request is then never posted.
        req.setShopId(Integer.parseInt(shopId));
        // The action comes from the current state: uncollected sends "collect" and collected sends
        // "cancel".
        req.setAction(mIsCollect ? "cancel" : "collect");
        post.setBody(req);
        post((ApiRequest) post, new BaseSubscriber() {
            public void handleResponse(ZaltalinCollectShopResponse result) {
                super.onNext(result);
                // Only code 200 updates state. The server's hasCollect, not the requested action,
                // becomes the new flag, and it also picks the toast: collected, or collection
                // cancelled.
                if (result.getCode() == 200) {
                    mIsCollect = result.getData().getHasCollect();
                    if (result.getData().getHasCollect()) {
                        toast("已收藏");
                    } else {
                        toast("已取消收藏");
                    }

                    refreshMark();
                }

            }

            @Override
            public void onNext(Object result) {
                handleResponse((ZaltalinCollectShopResponse) result);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener added in onCreate, so it stops updating views after destroy.
        getRecyclerView().removeOnScrollListener(mScrollListener);
    }

    public PoiTitleBarAgent(Fragment fragment, l environment, q<?> viewCell) {
        super(fragment, environment, viewCell);
        mViewCell = new EmptyAdapter(getContext());
        mSpaceView = new View(getContext());
        mBgDrawable = new GradientDrawable();
        // Starts in translucent mode until onCreate sets the first state.
        mIsAlpha = true;
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView container, int dx, int dy) {
                super.onScrolled(container, dx, dy);
                mScrollY = mScrollY + dy;
                // Example with mDistance 224 at density 2.0: the threshold is 448px. At mScrollY
                // 300 the bar is translucent; once the sum reaches 448 it turns opaque, and
                // scrolling back below 448 makes it translucent again.
                setTitleBarState(mScrollY < org.jetbrains.anko.DimensionsKt.dip(getContext(), mDistance));
            }
        };
    }
}
