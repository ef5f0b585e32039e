/*
 * Shows a place-page recommended-dish section as a single cell: the dish list when the module is
 * shown and has dishes, otherwise an empty-state header with a button that opens a target URL.
 * setDishData stores the data, the place id and the tab-title supplier, and raises a flag so the
 * next bind of the list cell pushes the data into the list view. Both views are built once with
 * the agent and are handed back every time a cell is created. Exposure and click events go through
 * StatisticsLogger, labelled with the place id.
 */
package tw.com.zaltalin.android.business.poi.agent2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.p;
import com.dianping.shield.c.c_2;
import com.dianping.shield.d.d_2;
import com.zaltalin.android.nethawk.bean.ZaltalinRecDishDetailItemVO;
import com.zaltalin.android.nethawk.bean.ZaltalinShopRecDishVO;
import com.meituan.android.common.statistics.entity.EventName;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.Collection;

import tw.com.zaltalin.android.business.poi.config.BasePoiConfig;
import tw.com.zaltalin.android.business.poi.view.PoiRecommendView;
import tw.com.zaltalin.android.business.poi.view.PoiSectionHeaderView;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

public final class RecDishSectionAgent extends BasePoiConfig
        <Object> implements d_2 {
    /**
     * One instance of each view lasts for the agent's lifetime; a(ViewGroup, int) returns the same
     * object on every call.
     */
    private final PoiRecommendView dishListView = new PoiRecommendView(this.context);
    private final PoiSectionHeaderView headerView = new PoiSectionHeaderView(this.context);
    private ZaltalinShopRecDishVO dishData;
    private String poiId = "";
    /**
     * Set by setDishData and cleared once the list view is bound, so each data set reaches the
     * list view once.
     */
    private boolean dataChanged;
    private Function0<String> tabTitleProvider = (Function0) DishTitleProvider.INSTANCE;

    public RecDishSectionAgent(Context context) {
        super(context);
    }

    public final void setDishData(ZaltalinShopRecDishVO data, String poiId, Function0<String> func) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(poiId, "poiId");
        Intrinsics.checkParameterIsNotNull(func, "func");
        this.dishData = data;
        this.poiId = poiId;
        this.tabTitleProvider = func;
        this.dataChanged = true;
    }

    // One section while the module is marked as shown, none otherwise.
    @Override
    public int l() {
        if (this.dishData != null) {
            ZaltalinShopRecDishVO data = this.dishData;
            if (data == null) {
                Intrinsics.throwNpe();
            }
            if (data.getShouldShow()) {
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

    @Override
    public int b(int section) {
        return 1;
    }

    // 1 shows the dish list, 0 the empty-state header.
    @Override
    public int e(int section, int row) {
        // Type 1 needs the module shown and a non-null, non-empty dish list; a shown module with a
        // null or empty list gives 0, which selects the empty-state header.
        if (this.dishData != null) {
            ZaltalinShopRecDishVO data = this.dishData;
            if (data == null) {
                Intrinsics.throwNpe();
            }
            if (data.getShouldShow()) {
                ZaltalinShopRecDishVO data2 = this.dishData;
                if (data2 == null) {
                    Intrinsics.throwNpe();
                }
                boolean flag = false;
                Collection<ZaltalinRecDishDetailItemVO> list = data2.getDishList();
                if (list != null) {
                    if (!list.isEmpty()) {
                    } else {
                        flag = true;
                    }
                } else {
                    flag = true;
                }
                if (!flag) {
                    return 1;
                }
                ;
            }
            ;
        }
        return 0;
    }

    @Override
    public View a(ViewGroup parent, int cellType) {
        View view;
        if (cellType == 0) {
            // This exposure event is sent each time a header view is requested, with no record of
            // earlier sends.
            StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_n246a79g").setEventName(EventName.MODEL_VIEW)
                    .putLabel("poi_id", this.poiId).send();
            view = (View) this.headerView;
        } else {
            view = (View) this.dishListView;
        }
        return view;
    }

    @Override
    public c_2 a() {
        return c_2.COMPLETE;
    }

    @Override
    public void a(View view, int section, int row, ViewGroup parent) {
        // Callback for the header button; it sends a click event labelled only with the place id.
        final class DishClickTracker extends Lambda<Unit> implements Function0<Unit> {
            DishClickTracker() {
                super(0);
            }

            public final void track() {
                StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_lkdrz2ns").setEventName(EventName.CLICK)
                        .putLabel("poi_id", RecDishSectionAgent.this.poiId).send();
            }

            @Override
            public Unit invoke() {
                track();
                return Unit.INSTANCE;
            }
        }
        ;
        // The view argument is ignored, and binding acts on the agent's own views. Because the
        // list branch clears the flag, it runs once per setDishData, and every other call falls
        // through to fill the header.
        if (this.dataChanged && e(section, row) == 1) {
            PoiRecommendView poiRecommendView = this.dishListView;
            ZaltalinShopRecDishVO data = this.dishData;
            if (data == null) {
                Intrinsics.throwNpe();
            }
            poiRecommendView.bindData(data, this.poiId);
            this.dataChanged = false;
            return;
        }
        PoiSectionHeaderView poiSectionHeaderView = this.headerView;
        ZaltalinShopRecDishVO data2 = this.dishData;
        if (data2 == null) {
            Intrinsics.throwNpe();
        }
        // The heading comes from the module data, while the title and subtitle are fixed
        // empty-state texts.
        poiSectionHeaderView.setHeader(data2.getModuleTitle());
        this.headerView.setTitle("還沒有必吃的好建議呢 :(");
        this.headerView.setSubTitle("你願意把你的經驗分享給大家嘛？");
        PoiSectionHeaderView poiSectionHeaderView2 = this.headerView;
        ZaltalinShopRecDishVO data3 = this.dishData;
        if (data3 == null) {
            Intrinsics.throwNpe();
        }
        // The button opens the URL from the data and reports the click through DishClickTracker.
        poiSectionHeaderView2.showCommand("我 來 推 薦", data3.getBtnTargetUrl(), (Function0<Unit>) new DishClickTracker());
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
        // As in the report section, the position is unused and the tab title is read from the
        // supplier when the event is sent.
        StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_3lehm9y7").setEventName(EventName.MODEL_VIEW)
                .putLabel("poi_id", this.poiId).putLabel("tab_title", this.tabTitleProvider.invoke()).send();
    }
}
