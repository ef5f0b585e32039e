/*
 * Shows a header row and a grid of related POIs in one section. updatePois stores the list and id
 * and arms pendingBind. getItemViewType maps row 0 to the header and row 1 to the grid, and
 * bindView hands the list to the grid once per update. The section appears only when the list has
 * items, and f_ sends a view event with the poi id.
 */
package tw.com.zaltalin.android.business.poi.agent2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.p;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem;
import com.meituan.android.common.statistics.entity.EventName;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;
import java.util.List;

import tw.com.zaltalin.android.business.poi.config.BasePoiConfig;
import tw.com.zaltalin.android.business.poi.view.PoiHeaderView;
import tw.com.zaltalin.android.business.poi.view.PoiNearbyGridView;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

public final class SearchPoiCell extends BasePoiConfig<Object> implements com.dianping.shield.d.d_2 {
    /**
     * The grid built by the latest type-1 createView. bindView binds this field rather than the
     * view it receives.
     */
    private PoiNearbyGridView itemView;
    /**
     * Holds the header from the latest type-0 createView; its title is fixed at creation.
     */
    private PoiHeaderView headerView;
    private String poiId = "";
    /**
     * Set by updatePois and cleared after the grid is bound, so a rebind without new data leaves
     * the grid as it is.
     */
    private boolean pendingBind;
    private List<ZaltalinSearchPoiItem> poiList;

    @Override
    public int getItemViewType(int sectionIndex, int rowIndex) {
        // The row index doubles as the view type; getItemCount returns 2, so only types 0 and 1
        // occur.
        return rowIndex;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        View poiNearbyGridView;
        // Type 0 is the header with a fixed title; every other type builds a new grid.
        if (viewType == 0) {
            this.headerView = new PoiHeaderView(this.context);
            PoiHeaderView poiHeaderView = this.headerView;
            if (poiHeaderView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHeaderView");
            }
            poiHeaderView.setTitle("看過的人也看了");
            poiNearbyGridView = this.headerView;
            if (poiNearbyGridView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHeaderView");
            }
        } else {
            this.itemView = new PoiNearbyGridView(this.context);
            poiNearbyGridView = this.itemView;
            if (poiNearbyGridView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mItemView");
            }
        }
        return poiNearbyGridView;
    }

    @Override
    public com.dianping.shield.c.c_2 a() {
        return com.dianping.shield.c.c_2.COMPLETE;
    }

    @Override
    public void bindView(View view, int sectionIndex, int rowIndex, ViewGroup parent) {
        // Header rows skip binding; the grid binds once per updatePois.
        if (this.pendingBind && (view instanceof PoiNearbyGridView)) {
            PoiNearbyGridView poiNearbyGridView = this.itemView;
            if (poiNearbyGridView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mItemView");
            }
            List list = this.poiList;
            // pendingBind is set only together with a non-null list from updatePois, so this throw
            // is not reached after an update.
            if (list == null) {
                Intrinsics.throwNpe();
            }
            poiNearbyGridView.bindItems(list, this.poiId);
            this.pendingBind = false;
        }
    }

    @Override
    public int H_() {
        return 1;
    }

    @Override
    public long G_() {
        return 500;
    }

    @Override
    public void f_(int i) {
        StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_e7qwsek1")
                .setEventName(EventName.MODEL_VIEW).putLabel("poi_id", this.poiId).send();
    }

    @Override
    public p.b_2 getLinkMode(int i) {
        return p.b_2.DEFAULT;
    }

    @Override
    public int getSectionCount() {
        // one section only when there are items to show
        Collection<ZaltalinSearchPoiItem> pois = this.poiList;
        // The XOR flips the inner value: a non-empty list gives 0 ^ 1 = 1 section, and a null or
        // empty list gives 1 ^ 1 = 0.
        return (pois != null && !pois.isEmpty() ? 0 : 1) ^ 1;
    }

    @Override
    public long c() {
        return 500;
    }

    public final void updatePois(List<ZaltalinSearchPoiItem> data, String poiId2) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(poiId2, "poiId");
        this.poiList = data;
        this.poiId = poiId2;
        this.pendingBind = true;
    }

    @Override
    public int getItemCount(int i) {
        // Always two rows, header then grid, whatever the list size.
        return 2;
    }

    public SearchPoiCell(Context context) {
        super(context);
    }
}
