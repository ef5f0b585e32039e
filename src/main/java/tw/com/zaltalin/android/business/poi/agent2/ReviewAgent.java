/*
 * Builds the short-review section of a POI page and logs its tracking events. Rows are a header,
 * then the ScoreRatingView row when showAll is set, then reviews from getData(), with the row
 * count capped at four, so at most two or three reviews appear. Binding attaches click loggers and
 * sends view events. Each review index is logged once until resetState clears viewedPositions, and
 * the header and score rows share one pendingImpression flag that resetState arms. f_ logs a
 * section view labelled with the current titleSupplier result.
 */
package tw.com.zaltalin.android.business.poi.agent2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.agentsdk.framework.p;
import com.dianping.shield.c.c_2;
import com.dianping.shield.d.d_2;
import com.google.android.gms.common.util.CollectionUtils;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPoiDetailModule;
import com.meituan.android.common.statistics.entity.EventName;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import tw.com.zaltalin.android.business.poi.config.BasePoiConfig;
import tw.com.zaltalin.android.business.poi.view.PoiHeaderView;
import tw.com.zaltalin.android.business.poi.view.PoiReviewItemView;
import tw.com.zaltalin.android.business.poi.view.ScoreRatingView;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

public final class ReviewAgent extends BasePoiConfig<ZaltalinReviewPoiDetailModule> implements d_2 {
    private PoiHeaderView mHeaderView;

    public ReviewAgent(Context context) {
        super(context);
    }
    /**
     * Sent as the poi_id label on every event; stays empty until setPoiId is called.
     */
    private String poiId = "";
    private boolean showAll = true;

    /**
     * One shared instance is returned for every type-2 cell, so each bind rebinds the same view.
     */
    private final ScoreRatingView moreView = new ScoreRatingView(context);
    /**
     * Review indexes already logged as viewed; a missing key means the view event is still due.
     */
    private final HashMap<Integer, Boolean> viewedPositions = new HashMap<>();

    /**
     * Starts false, so no header or score view event is sent before the first resetState.
     */
    private boolean pendingImpression;

    private Function0<String> titleSupplier = BasicInfoTitleSupplier.INSTANCE;


    /**
     * Call before a rebind to restart tracking: showAll changes the row layout and count, and the
     * cleared map and armed flag let view events fire again.
     */
    public final void resetState(boolean showAll, Function0<String> func) {
        this.showAll = showAll;
        viewedPositions.clear();
        this.titleSupplier = func;
        pendingImpression = true;
    }


    @Override
    public long G_() {
        return 500;
    }

    @Override
    public long c() {
        return 500;
    }

    @Override
    public int H_() {
        return 1;
    }

    @Override
    public int l() {
        return 1;
    }

    @Override
    public int e(int section, int row) {
        // Row 0 is the header, row 1 is the score row only with showAll, and every other row is a
        // review.
        int type = 1;
        if (row == 0) {
            type = 0;
        } else if (row == 1 && showAll) {
            type = 2;
        }

        return type;
    }

    @Override
    public View a(ViewGroup parent, int cellType) {
        FrameLayout view;
        switch (cellType) {
            case 0: {
                // A new header is made per create call and kept in mHeaderView, which the header
                // bind path writes to instead of its itemView argument.
                mHeaderView = new PoiHeaderView(context);
                mHeaderView.setTitle("打卡短評");
                view = mHeaderView;
                break;
            }
            case 2:
                view = moreView;
                break;
            default:
                view = new PoiReviewItemView(context);

        }
        return view;
    }

    @Override
    public void a(View itemView, int section, int position, ViewGroup parent) {
        // Rows before the first review: the header, plus the post entry when showAll is set
        final int viewMoreOffset = showAll ? 2 : 1;
        // Example: with showAll, position 2 maps to review 0; without it, position 1 does.
        final int index = position - viewMoreOffset;

        if (itemView instanceof PoiReviewItemView) {
            PoiReviewItemView itemVew = ((PoiReviewItemView) itemView);
            // The click logger captures index, so its labels refer to the review this row was
            // bound to.
            itemVew.bindReview(getData().getReviewList().get(index), new Function1<String, Unit>() {
                @Override
                public Unit invoke(final String it) {
                    StatisticsLogger.INSTANCE.newEventBuilder()
                            .setCid("poidetail_zaltalin")
                            .setBid(it)
                            .setEventName(EventName.CLICK)
                            .putLabel("poi_id", poiId)
                            .putLabel("author_id", getData().getReviewList().get(index).getUserInfo().getUserId())
                            .putLabel("position_id", index)
                            .putLabel("review_id", getData().getReviewList().get(index).getReviewInfo().getReviewId())
                            .send();
                    return Unit.INSTANCE;
                }
            });
            // Only the first bind of each index sends the view event, so binding the row again
            // does not repeat it.
            if (viewedPositions.get(index) == null) {
                StatisticsLogger.INSTANCE.newEventBuilder()
                        .setCid("poidetail_zaltalin")
                        .setBid("b_7j4mzk7r")
                        .setEventName(EventName.MODEL_VIEW)
                        .putLabel("poi_id", poiId)
                        .putLabel("author_id", getData().getReviewList().get(index).getUserInfo().getUserId())
                        .putLabel("position_id", index)
                        .putLabel("review_id", getData().getReviewList().get(index).getReviewInfo().getReviewId())
                        .send();
                viewedPositions.put(index, true);
            }

            // Set separator line
            if (position == b(section) - 1) {
                // The last row of the section hides its separator; once the count reaches the cap
                // this is position 3.
                itemVew.setSepVisible(false);
            } else {
                itemVew.setSepVisible(true);
            }
            return;
        }

        if (itemView instanceof PoiHeaderView) {
            // Matches the row cap: showAll leaves room for two reviews, otherwise three. Example:
            // showAll with reviewCount 5 exceeds 2, so the look-more subtitle is set; without
            // showAll and reviewCount 3 it returns early.
            final int maxCount = showAll ? 2 : 3;
            if (getData() == null || getData().getReviewCount() <= maxCount) {
                return;
            }

            mHeaderView.setSubTitle(getData().getLookMoreTitle(), getData().getPoiReviewListUrl(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    StatisticsLogger.INSTANCE.newEventBuilder()
                            .setCid("poidetail_zaltalin")
                            .setBid("b_n1ankn1z")
                            .setEventName(EventName.CLICK)
                            .putLabel("poi_id", poiId)
                            .send();
                    return Unit.INSTANCE;
                }
            });

            // pendingImpression is shared with the score row, so once the header logs here the
            // score row's view event is skipped until resetState; when the header returns early
            // above, the flag stays set for the score row.
            if (!pendingImpression) {
                return;
            }
            StatisticsLogger.INSTANCE.newEventBuilder()
                    .setCid("poidetail_zaltalin")
                    .setBid("b_x398bcx5")
                    .setEventName(EventName.MODEL_VIEW)
                    .putLabel("poi_id", poiId)
                    .send();
            pendingImpression = false;

        } else if (itemView instanceof ScoreRatingView) {
            ScoreRatingView view = ((ScoreRatingView) itemView);
            view.bind(poiId, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    StatisticsLogger.INSTANCE.newEventBuilder()
                            .setCid("poidetail_zaltalin")
                            .setBid("b_ky87152t")
                            .setEventName(EventName.CLICK)
                            .putLabel("poi_id", poiId)
                            .send();
                    return Unit.INSTANCE;
                }
            });

            // With showAll and no reviews the score row is the last of two rows, so its separator
            // is hidden.
            if (position == b(section) - 1) {
                view.setSepVisible(false);
            } else {
                view.setSepVisible(true);
            }

            if (!pendingImpression) {
                return;
            }
            StatisticsLogger.INSTANCE.newEventBuilder()
                    .setCid("poidetail_zaltalin")
                    .setBid("b_2kb6eby1")
                    .setEventName(EventName.MODEL_VIEW)
                    .putLabel("poi_id", poiId)
                    .send();
            pendingImpression = false;
        }
    }

    @Override
    public int b(int section) {
        // Base rows: header alone, or header plus score row with showAll; a null data object or
        // empty list adds none.
        int count = showAll ? 2 : 1;
        if (!CollectionUtils.isEmpty(getData() == null
                ? null
                : getData().getReviewList())) {
            count += getData().getReviewList().size();
        }

        // Example: showAll with 5 reviews gives 2 + 5 = 7, cut to 4, so only reviews 0 and 1 are
        // bound.
        if (count > 4) {
            count = 4;
        }

        return count;
    }

    @Override
    public c_2 a() {
        return c_2.COMPLETE;
    }

    @Override
    public p.b_2 l(int section) {
        return p.b_2.DEFAULT;
    }

    @Override
    public void f_(int section) {
        // titleSupplier is invoked at log time, so the label follows whatever resetState last
        // supplied.
        StatisticsLogger.INSTANCE.newEventBuilder()
                .setCid("poidetail_zaltalin")
                .setBid("b_z0kj6h6a")
                .setEventName(EventName.MODEL_VIEW)
                .putLabel("poi_id", poiId)
                .putLabel("tab_title", titleSupplier.invoke())
                .send();
    }

    public final void setPoiId(String poiId) {
        this.poiId = poiId;
    }
}
