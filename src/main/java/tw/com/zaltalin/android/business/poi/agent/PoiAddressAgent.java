/*
 * Shows the address section of a POI detail page. onCreate builds a PoiDetailCell and subscribes
 * to the white board under the key WB_POI_INFO. Each ZaltalinPoiDetail that arrives is pushed into
 * the cell together with poiId(), and then updateAgentCell() is called. No request is sent here,
 * so the data comes only through that key.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetail;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.poi.agent2.PoiDetailCell;
import tw.com.zaltalin.android.business.poi.config.PoiBaseAgent;

public final class PoiAddressAgent extends PoiBaseAgent {
    private String mAgentName = "ADDRESS";
    /**
     * Null until onCreate runs, so getSectionCellInterface returns null before then.
     */
    private PoiDetailCell mViewCell;

    public PoiAddressAgent(Fragment fragment, l environment, q<?> dataCenter) {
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
        // The cell is built before subscribing, so a value delivered as soon as subscribe is
        // called already finds a cell to update.
        this.mViewCell = new PoiDetailCell(getContext());
        Subscription subscription = getWhiteBoard().a("WB_POI_INFO").subscribe(new BaseSubscriber() {
            public void handleNext(ZaltalinPoiDetail zaltalinPoiDetail) {
                Intrinsics.checkParameterIsNotNull(zaltalinPoiDetail, "t");
                PoiAddressAgent.this.mViewCell.updateDetail(zaltalinPoiDetail, PoiAddressAgent.this.poiId());
                PoiAddressAgent.this.updateAgentCell();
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
