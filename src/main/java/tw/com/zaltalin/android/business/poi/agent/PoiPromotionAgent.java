/*
 * Loads the promotions of the current POI into a PromotionCell. Each id arriving under the
 * white-board key poiid goes to sendRequest, which builds a PromotionListByPoiGET and passes it to
 * get() with a subscriber. A reply with code 200 and non-null data updates the cell and then calls
 * updateAgentCell(). No pending request is tracked, so several ids in a row each send their own
 * request.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiPromotionList;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiPromotionResponse;
import com.zaltalin.android.nethawk.request.PromotionListByPoiGET;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.poi.agent2.PromotionCell;
import tw.com.zaltalin.android.business.poi.config.PoiBaseAgent;

public final class PoiPromotionAgent extends PoiBaseAgent {
    private String mAgentName = "PROMOTION";
    /**
     * Created in onCreate; before that, getSectionCellInterface returns null.
     */
    private PromotionCell mViewCell;

    public PoiPromotionAgent(Fragment fragment, l environment, q<?> dataCenter) {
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

    private void sendRequest(String poiId) {
        PromotionListByPoiGET promotionListByPoiGET = new PromotionListByPoiGET();
        // poiId must be a decimal integer string; for example, "1024" becomes 1024. Anything else
        // makes Integer.parseInt throw NumberFormatException before any request goes out.
        promotionListByPoiGET.setPoiId(Integer.valueOf(Integer.parseInt(poiId)));
        get(promotionListByPoiGET, new BaseSubscriber() {
            public void handleNext(ZaltalinPoiPromotionResponse zaltalinPoiPromotionResponse) {
                Intrinsics.checkParameterIsNotNull(zaltalinPoiPromotionResponse, "t");
                super.onNext(zaltalinPoiPromotionResponse);
                // Any other code, or null data, leaves the cell unchanged and skips
                // updateAgentCell().
                if (zaltalinPoiPromotionResponse.getCode() == 200 && zaltalinPoiPromotionResponse.getData() != null) {
                    PromotionCell promotionCell = PoiPromotionAgent.this.mViewCell;
                    ZaltalinPoiPromotionList data = zaltalinPoiPromotionResponse.getData();
                    if (data == null) {
                        Intrinsics.throwNpe();
                    }
                    // Unlike the other cells here, only the promotion list is passed, not poiId().
                    promotionCell.updatePromotions(data);
                    PoiPromotionAgent.this.updateAgentCell();
                }
            }

            @Override
            public void onNext(Object obj) {
                handleNext((ZaltalinPoiPromotionResponse) obj);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mViewCell = new PromotionCell(getContext());
        // The cell is created just above this subscription, so an id delivered at subscribe time
        // can already reach sendRequest and the reply handler.
        Subscription subscription = getWhiteBoard().a("poiid").subscribe(new BaseSubscriber() {
            public void handleNext(String str) {
                Intrinsics.checkParameterIsNotNull(str, "t");
                PoiPromotionAgent.this.sendRequest(str);
            }

            @Override
            public void onNext(Object obj) {
                handleNext((String) obj);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull((Object) subscription, "whiteBoard.getObservable\u2026              }\n        )");
        addSubscription(subscription);
    }
}
