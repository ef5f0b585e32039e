/*
 * Shows a POI's opening hours in an OpenTimeCell. onCreate creates the cell and subscribes to the
 * white-board key WB_POI_INFO. Each ZaltalinPoiDetail that carries an open time is pushed into the
 * cell with poiId(), followed by updateAgentCell(). No request is sent here, so the section
 * changes only when WB_POI_INFO delivers a detail.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetail;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailOpenTime;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.poi.agent2.OpenTimeCell;
import tw.com.zaltalin.android.business.poi.config.PoiBaseAgent;

public final class PoiOpenTimeAgent extends PoiBaseAgent {
    private String mAgentName = "OPEN_TIME";
    /**
     * Null until onCreate creates it, so getSectionCellInterface returns null before that.
     */
    private OpenTimeCell mViewCell;

    public PoiOpenTimeAgent(Fragment fragment, l environment, q<?> dataCenter) {
        super(fragment, environment, dataCenter);
    }

    @Override
    public String getAgentCellName() {
        return this.mAgentName;
    }

    @Override
    public r getSectionCellInterface() {
        return this.mViewCell;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mViewCell = new OpenTimeCell(getContext());
        Subscription subscription = getWhiteBoard().a("WB_POI_INFO").subscribe(new BaseSubscriber() {
            public void handleNext(ZaltalinPoiDetail zaltalinPoiDetail) {
                Intrinsics.checkParameterIsNotNull(zaltalinPoiDetail, "t");
                // A detail without an open time is skipped entirely: the cell is not touched and
                // updateAgentCell() is not called. For example, a second detail with a null open
                // time leaves the hours from the first detail in the cell.
                if (zaltalinPoiDetail.getOpenTime() != null) {
                    OpenTimeCell openTimeCell = PoiOpenTimeAgent.this.mViewCell;
                    ZaltalinPoiDetailOpenTime openTime = zaltalinPoiDetail.getOpenTime();
                    if (openTime == null) {
                        Intrinsics.throwNpe();
                    }
                    openTimeCell.updateOpenTime(openTime, PoiOpenTimeAgent.this.poiId());
                    PoiOpenTimeAgent.this.updateAgentCell();
                }
            }

            @Override
            public void onNext(Object obj) {
                handleNext((ZaltalinPoiDetail) obj);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull((Object) subscription, "whiteBoard.getObservable\u2026              }\n        )");
        addSubscription(subscription);
    }
}
