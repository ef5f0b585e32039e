/*
 * Fetches the category list for the current city and shows it through a SearchCategoryAdapter
 * section. The request runs once in onCreate and again each time city_changed is observed on the
 * whiteboard. Results reach the adapter only with code 200, and network errors show a toast.
 */
package tw.com.zaltalin.android.business.search.agent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.dianping.agentsdk.framework.y;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchCategoryResponse;
import com.zaltalin.android.nethawk.request.ApiRequest;
import com.zaltalin.android.nethawk.request.CategoriesGET;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;
import rx.functions.Action1;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.search.category.SearchCategoryAdapter;
import tw.com.zaltalin.ipeenapp.R;

public final class SearchIconsAgent extends SearchBaseAgent {
    /**
     * Created in onCreate; the accessors and getSectionCellInterface throw while it is unset.
     */
    private SearchCategoryAdapter mViewCell;

    public SearchIconsAgent(Fragment activity, l pageContainer,
            q<?> config) {
        super(activity, pageContainer, config);
    }

    public static final SearchCategoryAdapter access$getMViewCell$p(SearchIconsAgent agent) {
        SearchCategoryAdapter searchCategoryAdapter = agent.mViewCell;
        if (searchCategoryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }
        return searchCategoryAdapter;
    }

    public static final void access$setMViewCell$p(SearchIconsAgent agent, SearchCategoryAdapter searchCategoryAdapter) {
        agent.mViewCell = searchCategoryAdapter;
    }

    @Override
    public r getSectionCellInterface() {
        SearchCategoryAdapter searchCategoryAdapter = this.mViewCell;
        if (searchCategoryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }
        return searchCategoryAdapter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = getContext();
        y whiteBoard = getWhiteBoard();
        Intrinsics.checkExpressionValueIsNotNull(whiteBoard, "whiteBoard");
        this.mViewCell = new SearchCategoryAdapter(context, whiteBoard);
        requestIcons();
        Subscription subscription = getWhiteBoard().a("tw.com.zaltalin.search.city_changed")
                .subscribe(new Action1<Object>() {
                    @Override
                    public final void call(Object obj) {
                        SearchIconsAgent.this.requestIcons();
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "whiteBoard.getObservable\u2026 requestIcons()\n        }");
        addSubscription(subscription);
    }

    /**
     * Uses the same city and location parameters as the hot words request, so the chosen city
     * follows SearchBaseAgent.getLogicChooseCityId.
     */
    private final void requestIcons() {
        CategoriesGET categoriesGET = new CategoriesGET();
        categoriesGET.setChooseCityId(getLogicChooseCityId());
        categoriesGET.setLocateCityId(locateCityId());
        categoriesGET.setLat(lat());
        categoriesGET.setLng(lng());
        get((ApiRequest) categoriesGET, new BaseSubscriber() {
            public void handleResult(ZaltalinSearchCategoryResponse result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                // A non-200 response keeps the previous payload, but updateAgentCell still runs,
                // so the section redraws with what it already had.
                if (result.getCode() == 200) {
                    SearchIconsAgent.access$getMViewCell$p(SearchIconsAgent.this).setPayload(result);
                }
                SearchIconsAgent.this.updateAgentCell();
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
                if (th != null) {
                    th.printStackTrace();
                }
                SearchIconsAgent.this.toast(SearchIconsAgent.this.getContext().getString(R.string.common_network_error));
            }

            @Override
            public void onNext(Object o) {
                handleResult((ZaltalinSearchCategoryResponse) o);
            }
        });
    }

}
