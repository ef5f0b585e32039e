/*
 * Fetches a "see also" list of POIs related to the current one and shows it in a SearchPoiCell.
 * Each id arriving under the white-board key poiid goes to sendRequest. sendRequest builds a
 * SeeAlsoGET from the id, the chosen city and, where known, the located city and the coordinates.
 * A reply with code 200 and a non-empty list updates the cell and calls updateAgentCell(). Nothing
 * tracks a pending request, so every id emission sends a new one.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailSeeAlsoResponse;
import com.zaltalin.android.nethawk.request.SeeAlsoGET;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.poi.agent2.SearchPoiCell;
import tw.com.zaltalin.android.business.poi.config.PoiBaseAgent;
import tw.com.zaltalin.android.custom.city.CityManager;

public final class PoiGuessLikeAgent extends PoiBaseAgent {
    private String mAgentName = "GUESS_LIKE";
    private SearchPoiCell mViewCell;

    public PoiGuessLikeAgent(Fragment fragment, l environment, q<?> dataCenter) {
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
        SeeAlsoGET seeAlsoGET = new SeeAlsoGET();
        seeAlsoGET.setPoiId(Integer.parseInt(poiId));
        // The chosen city always comes from CityManager's current city and is sent on every
        // request.
        seeAlsoGET.setChooseCityId(Integer.valueOf(CityManager.Companion.getInstance().getCity().getCityId()));
        // The located city is optional; when locateCityId() is null the field is left unset.
        if (locateCityId() != null) {
            seeAlsoGET.setLocateCityId(locateCityId());
        }
        // Coordinates are sent only as a pair. If either lat() or lng() is null, neither is set;
        // for example, a known lat with a null lng sends no position.
        if (!(lat() == null || lng() == null)) {
            seeAlsoGET.setLat(lat());
            seeAlsoGET.setLng(lng());
        }
        get(seeAlsoGET, new BaseSubscriber() {
            public void handleNext(ZaltalinPoiDetailSeeAlsoResponse zaltalinPoiDetailSeeAlsoResponse) {
                Intrinsics.checkParameterIsNotNull(zaltalinPoiDetailSeeAlsoResponse, "t");
                super.onNext(zaltalinPoiDetailSeeAlsoResponse);
                // An empty list counts as no result, so the cell keeps its previous content and
                // the section is not refreshed.
                if (zaltalinPoiDetailSeeAlsoResponse.getCode() == 200 && !zaltalinPoiDetailSeeAlsoResponse.getData().isEmpty()) {
                    PoiGuessLikeAgent.this.mViewCell.updatePois(zaltalinPoiDetailSeeAlsoResponse.getData(), PoiGuessLikeAgent.this.poiId());
                    PoiGuessLikeAgent.this.updateAgentCell();
                }
            }

            @Override
            public void onNext(Object obj) {
                handleNext((ZaltalinPoiDetailSeeAlsoResponse) obj);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mViewCell = new SearchPoiCell(getContext());
        Subscription subscription = getWhiteBoard().a("poiid").subscribe(new BaseSubscriber() {
            public void handleNext(String str) {
                Intrinsics.checkParameterIsNotNull(str, "t");
                PoiGuessLikeAgent.this.sendRequest(str);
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
