/*
 * Shows one POI's address details in a single row backed by one PoiAddressView. updateDetail
 * stores the data and id and arms pendingBind. The next bindView pushes them into the view once
 * and clears the flag, so later rebinds leave the view's current content in place. The section
 * appears only after data is set, and f_ sends a view event with the poi id.
 */
package tw.com.zaltalin.android.business.poi.agent2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.p;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetail;
import com.meituan.android.common.statistics.entity.EventName;

import kotlin.jvm.internal.Intrinsics;
import tw.com.zaltalin.android.business.poi.config.BasePoiConfig;
import tw.com.zaltalin.android.business.poi.view.PoiAddressView;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

public final class PoiDetailCell extends BasePoiConfig<Object> implements com.dianping.shield.d.d_2 {
    private ZaltalinPoiDetail detail;
    private String poiId = "";
    /**
     * True from updateDetail until the next bind; while it is false, bindView does nothing.
     */
    private boolean pendingBind;

    /**
     * createView always returns this instance, so content bound once stays visible across rebinds.
     */
    private final PoiAddressView poiDetailView = new PoiAddressView(this.context);

    @Override
    public int getItemViewType(int sectionIndex, int rowIndex) {
        return 0;
    }

    @Override
    public com.dianping.shield.c.c_2 a() {
        return com.dianping.shield.c.c_2.COMPLETE;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return this.poiDetailView;
    }

    @Override
    public void bindView(View view, int sectionIndex, int rowIndex, ViewGroup parent) {
        if (this.pendingBind) {
            ZaltalinPoiDetail detail = this.detail;
            if (detail == null) {
                // pendingBind is set only by updateDetail, which rejects null data, so this throw
                // is not reached through that path.
                Intrinsics.throwNpe();
            }
            this.poiDetailView.bindPoi(detail, this.poiId);
            this.pendingBind = false;
        }
    }

    @Override
    public int getItemCount(int i) {
        return 1;
    }

    @Override
    public long c() {
        return 500;
    }

    @Override
    public void f_(int i) {
        StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_rlnrnskm")
                .setEventName(EventName.MODEL_VIEW).putLabel("poi_id", this.poiId).send();
    }

    @Override
    public int H_() {
        return 1;
    }

    @Override
    public p.b_2 getLinkMode(int i) {
        return p.b_2.DISABLE_LINK_TO_PREVIOUS;
    }

    @Override
    public int getSectionCount() {
        return this.detail == null ? 0 : 1;
    }

    @Override
    public long G_() {
        return 500;
    }

    public final void updateDetail(ZaltalinPoiDetail data, String poiId2) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(poiId2, "poiId");
        this.detail = data;
        this.poiId = poiId2;
        this.pendingBind = true;
    }

    public PoiDetailCell(Context context) {
        super(context);
    }
}
