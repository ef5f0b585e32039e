/*
 * Builds a place-page section of in-depth reports: one header cell followed by one cell per report
 * in the module data. setData must run first; it stores the list, the place id and the tab-title
 * supplier, and resets the record of exposed rows. l() returns 1 only for a non-empty list, b()
 * and e() give the row count and the cell type, a(ViewGroup, int) creates the views, and a(View,
 * int, int, ViewGroup) binds each report and sends click and exposure events through
 * StatisticsLogger. f_ sends a module-view event labelled with the current tab title.
 */
package tw.com.zaltalin.android.business.poi.agent2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.p;
import com.dianping.shield.c.c_2;
import com.dianping.shield.d.d_2;
import com.zaltalin.android.nethawk.bean.ZaltalinDeepnewsItem;
import com.zaltalin.android.nethawk.bean.ZaltalinDeepnewsListModuleDataItem;
import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentPageInfo;
import com.meituan.android.common.statistics.entity.EventName;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.HashMap;

import tw.com.zaltalin.android.business.poi.config.BasePoiConfig;
import tw.com.zaltalin.android.business.poi.view.DeepNewsView;
import tw.com.zaltalin.android.business.poi.view.PoiHeaderView;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

public final class DeepnewsSectionAgent extends BasePoiConfig
        <Object> implements d_2 {
    /**
     * Holds the most recently created header; a(ViewGroup, int) overwrites it each time it builds
     * a header cell.
     */
    private PoiHeaderView headerView;
    /**
     * Also overwritten on every item-cell creation; binding works on the view it is handed, not on
     * this field.
     */
    private DeepNewsView itemView;
    /**
     * Null until setData runs; b(int), binding and the header branch of a(ViewGroup, int) throw a
     * NullPointerException if called before that.
     */
    private ZaltalinDeepnewsListModuleDataItem moduleData;
    private String poiId = "";
    /**
     * List indexes whose exposure event has already been sent; setData clears it, so a new data
     * set is reported again from index 0.
     */
    private final HashMap<Integer, Boolean> exposedPositions = new HashMap<>();
    /**
     * Supplies the tab_title label in f_; starts as the shared DeepnewsTitleProvider and is
     * replaced by the supplier passed to setData.
     */
    private Function0<String> tabTitleProvider = (Function0) DeepnewsTitleProvider.INSTANCE;

    public DeepnewsSectionAgent(Context context) {
        super(context);
    }

    /**
     * Each argument must be non-null and is checked, throwing on null; clearing the exposure map
     * means, for example, that index 0 fires its exposure event again after new data arrives.
     */
    public final void setData(ZaltalinDeepnewsListModuleDataItem data, String poiId, Function0<String> func) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(poiId, "poiId");
        Intrinsics.checkParameterIsNotNull(func, "func");
        this.moduleData = data;
        this.poiId = poiId;
        this.tabTitleProvider = func;
        this.exposedPositions.clear();
    }

    @Override
    public int l() {
        // Missing data or an empty list yields 0; the inner null check cannot trigger once the
        // outer one has passed.
        if (this.moduleData != null) {
            ZaltalinDeepnewsListModuleDataItem data = this.moduleData;
            if (data == null) {
                Intrinsics.throwNpe();
            }
            if (!data.getDeepnewsList().isEmpty()) {
                return 1;
            }
            ;
        }
        return 0;
    }

    @Override
    public int H_() {
        return 1;
    }

    // Header row plus one row per report.
    @Override
    public int b(int section) {
        // Three reports give 4 rows; unlike l(), missing data throws here instead of giving 0, so
        // this relies on l() having returned 1.
        ZaltalinDeepnewsListModuleDataItem data = this.moduleData;
        if (data == null) {
            Intrinsics.throwNpe();
        }
        return data.getDeepnewsList().size() + 1;
    }

    @Override
    public int e(int section, int row) {
        // Only the first row of the first section is type 0, which matches the header branch of
        // a(ViewGroup, int); every report row is type 1.
        return (row == 0 && section == 0) ? 0 : 1;
    }

    @Override
    public View a(ViewGroup parent, int cellType) {
        String message;
        View view;
        if (cellType == 0) {
            PoiHeaderView poiHeaderView = new PoiHeaderView(this.context);
            this.headerView = poiHeaderView;
            if (poiHeaderView == null) {
                message = "mHeaderView";
                Intrinsics.throwUninitializedPropertyAccessException(message);
            }
            // The subtitle depends on the total count from the page info, not on the size of the
            // loaded list.
            poiHeaderView.setTitle("深度報道");
            ZaltalinDeepnewsListModuleDataItem item = this.moduleData;
            ZaltalinShopCommentPageInfo pageInfo;
            Integer totalCount = null;
            if (item != null) {
                pageInfo = item.getPageInfo();
            } else {
                pageInfo = null;
            }
            // A missing module, page info or total count ends in a NullPointerException, so the
            // header needs page info with a total.
            totalCount = (pageInfo != null) ? pageInfo.getTotalCount() : null;
            if (totalCount == null) {
                Intrinsics.throwNpe();
            }
            // More than three reports: link to the full list.
            if (totalCount.intValue() > 3) {
                PoiHeaderView poiHeaderView2 = this.headerView;
                if (poiHeaderView2 == null) {
                    message = "mHeaderView";
                    Intrinsics.throwUninitializedPropertyAccessException(message);
                }
                // The link text is the prefix, then the total, then a suffix character; a total of
                // 12 gives the prefix, 12 and that character, linking to the full-list URL.
                StringBuilder textBuilder = (new StringBuilder()).append("查看全部");
                ZaltalinDeepnewsListModuleDataItem moduleDataItem = this.moduleData;
                Integer count = null;
                if (moduleDataItem != null) {
                    ZaltalinShopCommentPageInfo countInfo = moduleDataItem.getPageInfo();
                    if (countInfo != null) {
                        count = countInfo.getTotalCount();
                    }
                }
                String text = textBuilder.append(count).append('篇').toString();
                ZaltalinDeepnewsListModuleDataItem urlData = this.moduleData;
                if (urlData == null) {
                    Intrinsics.throwNpe();
                }
                PoiHeaderView.setSubTitle$default(poiHeaderView2, text, urlData.getDeepnewsListUrl(),
                        (Function0<Unit>) null, 4, (Object) null);
            } else {
                PoiHeaderView poiHeaderView3 = this.headerView;
                if (poiHeaderView3 == null) {
                    message = "mHeaderView";
                    Intrinsics.throwUninitializedPropertyAccessException(message);
                }
                // Three or fewer reports: the subtitle is cleared and no URL is passed.
                PoiHeaderView.setSubTitle$default(poiHeaderView3, "", (String) null, (Function0<Unit>) null, 6, (Object) null);
            }

            view = (View) this.headerView;
            if (view == null) {
                message = "mHeaderView";
                Intrinsics.throwUninitializedPropertyAccessException(message);
            }
        } else {
            this.itemView = new DeepNewsView(this.context);
            view = (View) this.itemView;
            if (view == null) {
                message = "mReportItem";
                Intrinsics.throwUninitializedPropertyAccessException(message);
            }
        }
        return view;
    }

    @Override
    public c_2 a() {
        return c_2.COMPLETE;
    }

    @Override
    public void a(View view, int section, int row, ViewGroup parent) {
        if (view instanceof DeepNewsView) {
            // Row 0 is the header, so row n shows report n-1; row 1 binds index 0.
            int position = row - 1;
            DeepNewsView deepNewsView = (DeepNewsView) view;
            ZaltalinDeepnewsItem deepnewsItem;
            ZaltalinDeepnewsListModuleDataItem item = this.moduleData;
            if (item == null) {
                Intrinsics.throwNpe();
            }
            // Click callback handed to the view; it captures the position and reads moduleData
            // only when clicked, so it reports the id at that index in whichever list is current
            // then.
            final class DeepnewsClickTracker extends Lambda<Unit> implements Function0<Unit> {
                DeepnewsClickTracker() {
                    super(0);
                }

                public final void track() {
                    StatisticsLogger.EventBuilder2 builder = StatisticsLogger.INSTANCE.newEventBuilder()
                            .setCid("poidetail_zaltalin").setBid("b_mf0t5414").setEventName(EventName.CLICK);
                    ZaltalinDeepnewsListModuleDataItem data = DeepnewsSectionAgent.this.moduleData;
                    if (data == null) {
                        Intrinsics.throwNpe();
                    }
                    builder.putLabel("content_id", Integer.valueOf(data.getDeepnewsList().get(position).getId()))
                            .putLabel("poi_id", DeepnewsSectionAgent.this.poiId)
                            .putLabel("position_id", Integer.valueOf(position)).send();
                }

                @Override
                public Unit invoke() {
                    track();
                    return Unit.INSTANCE;
                }
            }
            deepnewsItem = item.getDeepnewsList().get(position);
            deepNewsView.bind(deepnewsItem, (Function0<Unit>) (new DeepnewsClickTracker()));
            item = this.moduleData;
            if (item == null) {
                Intrinsics.throwNpe();
            }
            // The last report sits at the row equal to the list size (row 3 of three reports), so
            // only it hides its separator.
            if (row == item.getDeepnewsList().size()) {
                deepNewsView.setSepVisible(false);
            } else {
                deepNewsView.setSepVisible(true);
            }

            // Report each position's exposure only once per data set.
            if (exposedPositions.get(position) == null) {
                // A position counts as unseen while the map has no entry for it; the entry is set
                // right after sending, so rebinding the same row on scroll sends nothing more.
                StatisticsLogger.EventBuilder2 builder = StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin")
                        .setBid("b_hurtg4w3").setEventName(EventName.MODEL_VIEW);
                item = this.moduleData;
                if (item == null) {
                    Intrinsics.throwNpe();
                }
                builder.putLabel("content_id", Integer.valueOf(item.getDeepnewsList().get(position).getId()))
                        .putLabel("poi_id", this.poiId).putLabel("position_id", Integer.valueOf(position)).send();
                exposedPositions.put(position, true);
            }
        }
    }

    @Override
    public long G_() {
        return 500L;
    }

    @Override
    public long c() {
        return 500L;
    }

    @Override
    public p.b_2 l(int section) {
        return p.b_2.DEFAULT;
    }

    @Override
    public void f_(int position) {
        // The position argument is not used; each call sends an event with the place id and
        // whatever title the supplier returns at that moment.
        StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_2jhyvcp9").setEventName(EventName.MODEL_VIEW)
                .putLabel("poi_id", this.poiId).putLabel("tab_title", this.tabTitleProvider.invoke()).send();
    }
}
