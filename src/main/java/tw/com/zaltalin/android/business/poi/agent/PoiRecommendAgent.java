/*
 * Fills the recommended-dish section of a POI page. onCreate builds a RecDishSectionAgent cell and
 * sends a ShopRecDishPageGET request whenever the "poiid" whiteboard subscription emits an id. It
 * requests again when a deleted review's POI id matches the current poiId(). A successful response
 * is handed to the cell, then updateAgentCell() redraws it.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailModule;
import com.zaltalin.android.nethawk.bean.ZaltalinShopRecDishModule;
import com.zaltalin.android.nethawk.request.ShopRecDishPageGET;

import kotlin.jvm.functions.Function0;
import rx.Subscriber;
import rx.Subscription;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.business.poi.agent2.RecDishSectionAgent;
import tw.com.zaltalin.android.business.poi.config.PoiBaseAgent;

public final class PoiRecommendAgent extends PoiBaseAgent {
    private RecDishSectionAgent mViewCell;
    private String mAgentName = "RECOMMEND";

    @Override
    public r getSectionCellInterface() {
        // Holds null until onCreate assigns the cell, so onCreate must run before the section cell
        // is asked for.
        RecDishSectionAgent recDishSectionAgent = this.mViewCell;
        return recDishSectionAgent;
    }

    @Override
    public String getAgentCellName() {
        return this.mAgentName;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mViewCell = new RecDishSectionAgent(getContext());
        // Each emitted id starts a fresh dish request. The subscription is passed to
        // addSubscription like the other one.
        Subscription subscription = getWhiteBoard().a("poiid").subscribe((Subscriber) new BaseSubscriber<String>() {
            @Override
            public void onNext(String id) {
                PoiRecommendAgent.this.sendRequest(id);
            }
        });
        addSubscription(subscription);
        // reload when a review of this POI changes
        subscription = MainBoard.INSTANCE.observeReviewDelete().subscribe(new BaseSubscriber<ZaltalinReviewDetailModule>() {
            @Override
            public void onNext(ZaltalinReviewDetailModule detail) {
                // String.valueOf turns the numeric id into text for the comparison. For example, a
                // deleted review of POI 1024 triggers a reload only when poiId() returns "1024".
                if (String.valueOf(detail.getPoiInfo().getPoiId()).equals(PoiRecommendAgent.this.poiId())) {
                    PoiRecommendAgent.this.sendRequest(PoiRecommendAgent.this.poiId());
                }
            }
        });
        addSubscription(subscription);
    }

    private final void sendRequest(String poiId) {
        ShopRecDishPageGET shopRecDishPageGET = new ShopRecDishPageGET();
        // The id must be a decimal integer string, such as "1024" giving 1024; otherwise parseInt
        // throws NumberFormatException.
        shopRecDishPageGET.setPoiId(Integer.valueOf(Integer.parseInt(poiId)));
        get(shopRecDishPageGET, new BaseSubscriber<ZaltalinShopRecDishModule>() {
            @Override
            public void onNext(ZaltalinShopRecDishModule t) {
                super.onNext(t);
                // A non-200 code or null data leaves the cell's current dishes in place and skips
                // the redraw.
                if (t.getCode() == 200 && t.getData() != null) {
                    // The tab title is passed as a Function0, so getMTabTitle() is read when the
                    // cell invokes it, not now.
                    mViewCell.setDishData(t.getData(), PoiRecommendAgent.this.poiId(), new Function0() {
                        @Override
                        public Object invoke() {
                            return PoiRecommendAgent.this.getMTabTitle();
                        }
                    });
                    PoiRecommendAgent.this.updateAgentCell();
                }
            }
        });
    }

    public PoiRecommendAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        super(fragment, bridge, pageContainer);
    }
}
