/*
 * Shows a point of interest's opening hours as one row in one section, backed by a single
 * OpenTimeView. updateOpenTime stores the data and the poi id. The section appears only once data
 * is set. Every bind pushes the stored data into the same view together with a click callback. The
 * click callback and f_ both send StatisticsLogger events labelled with the current poi id.
 */
package tw.com.zaltalin.android.business.poi.agent2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.p;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailOpenTime;
import com.meituan.android.common.statistics.entity.EventName;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import tw.com.zaltalin.android.business.poi.config.BasePoiConfig;
import tw.com.zaltalin.android.business.poi.view.OpenTimeView;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

public final class OpenTimeCell extends BasePoiConfig<Object> implements com.dianping.shield.d.d_2 {
    /**
     * Null until updateOpenTime runs; getSectionCount returns 0 while it is null, so no row is
     * laid out for it.
     */
    private ZaltalinPoiDetailOpenTime openTime;
    private String poiId = "";

    /**
     * One view serves every row: getItemViewType always returns 0 and createView returns this
     * instance. The initializer runs after the base constructor, so it sees the inherited context
     * field.
     */
    private final OpenTimeView openTimeView = new OpenTimeView(this.context);

    @Override
    public int getItemViewType(int sectionIndex, int rowIndex) {
        return 0;
    }

    @Override
    public int H_() {
        return 1;
    }

    public final void updateOpenTime(ZaltalinPoiDetailOpenTime data, String poiId2) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(poiId2, "poiId");
        this.openTime = data;
        this.poiId = poiId2;
    }

    @Override
    public void bindView(View view, int sectionIndex, int rowIndex, ViewGroup parent) {
        ZaltalinPoiDetailOpenTime openTime = this.openTime;
        // Binding before updateOpenTime throws a null-pointer exception here; getSectionCount
        // returns 0 in that state.
        if (openTime == null) {
            Intrinsics.throwNpe();
        }
        final class OpenTimeClick extends Lambda implements Function0 {
            OpenTimeClick() {
                super(0);
            }

            @Override
            public Object invoke() {
                logClick();
                return Unit.INSTANCE;
            }

            public final void logClick() {
                // The poi id is read through getPoiId when the click happens, so a click after a
                // later updateOpenTime reports the newer id rather than the one current at bind
                // time.
                StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_e1ocyn5p")
                        .setEventName(EventName.CLICK)
                        .putLabel("poi_id", OpenTimeCell.getPoiId(OpenTimeCell.this)).send();
            }
        }
        this.openTimeView.bind(openTime, new OpenTimeClick());
    }

    @Override
    public long G_() {
        return 500;
    }

    @Override
    public p.b_2 getLinkMode(int i) {
        return p.b_2.DISABLE_LINK_TO_PREVIOUS;
    }

    @Override
    public int getSectionCount() {
        return this.openTime == null ? 0 : 1;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return this.openTimeView;
    }

    @Override
    public long c() {
        return 500;
    }

    @Override
    public int getItemCount(int i) {
        return 1;
    }

    @Override
    public void f_(int i) {
        StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_t0meu0te")
                .setEventName(EventName.MODEL_VIEW).putLabel("poi_id", this.poiId).send();
    }

    @Override
    public com.dianping.shield.c.c_2 a() {
        return com.dianping.shield.c.c_2.COMPLETE;
    }

    public OpenTimeCell(Context context) {
        super(context);
    }

    public static final String getPoiId(OpenTimeCell cell) {
        return cell.poiId;
    }
}
