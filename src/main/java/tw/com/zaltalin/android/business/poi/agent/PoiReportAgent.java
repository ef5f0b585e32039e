/*
 * Fills the deep-news report section of a POI page. onCreate creates a DeepnewsSectionAgent cell
 * and subscribes to the "poiid" whiteboard key. Each emitted id sends a UGCDeepnewsListGET for
 * that shop. A code-200 response with data goes to the cell, and then updateAgentCell() redraws
 * it.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinDeepnewsListModule;
import com.zaltalin.android.nethawk.request.UGCDeepnewsListGET;

import kotlin.jvm.functions.Function0;
import rx.Subscriber;
import rx.Subscription;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.poi.agent2.DeepnewsSectionAgent;
import tw.com.zaltalin.android.business.poi.config.PoiBaseAgent;

public final class PoiReportAgent extends PoiBaseAgent {
    private DeepnewsSectionAgent mViewCell;
    private String mAgentName = "REPORT";

    public PoiReportAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        super(fragment, bridge, pageContainer);
    }

    @Override
    public r getSectionCellInterface() {
        // Holds null until onCreate has created the cell.
        DeepnewsSectionAgent deepnewsSectionAgent = this.mViewCell;
        return deepnewsSectionAgent;
    }

    @Override
    public String getAgentCellName() {
        return this.mAgentName;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mViewCell = new DeepnewsSectionAgent(getContext());
        Subscription subscription = getWhiteBoard().a("poiid").subscribe((Subscriber) new BaseSubscriber<String>() {
            @Override
            public void onNext(String id) {
                PoiReportAgent.this.sendRequest(id);
            }
        });
        addSubscription(subscription);
    }

    private final void sendRequest(String poiId) {
        UGCDeepnewsListGET deepnewsListGET = new UGCDeepnewsListGET();
        // The POI id is sent as the shop id and must parse as a decimal integer, or parseInt
        // throws.
        deepnewsListGET.setShopId(Integer.valueOf(Integer.parseInt(poiId)));
        // Requests a page size of 3 entries for this section.
        deepnewsListGET.setPageSize(3);
        get(deepnewsListGET, new BaseSubscriber<ZaltalinDeepnewsListModule>() {
            @Override
            public void onNext(ZaltalinDeepnewsListModule t) {
                super.onNext(t);
                // Any other code, or null data, keeps the previous content and does not redraw.
                if (t.getCode() == 200 && t.getData() != null) {
                    // The title supplier is evaluated lazily by the cell through invoke().
                    mViewCell.setData(t.getData(), PoiReportAgent.this.poiId(), new Function0() {
                        @Override
                        public Object invoke() {
                            return PoiReportAgent.this.getMTabTitle();
                        }
                    });
                    PoiReportAgent.this.updateAgentCell();
                }
            }
        });
    }
}
