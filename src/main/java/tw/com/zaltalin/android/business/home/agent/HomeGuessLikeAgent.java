/*
 * Agent for the guess-like recommendation section, rendered through HomeRecommendTabsAdapter,
 * which receives this agent as its RequestSender. On creation, on each reload trigger inherited
 * from BaseHomeAgent, and on every logout reported by MainBoard, it requests the first page with
 * no tab id or start index. sendRequest builds a GuesslikeGET from location and city ids and hands
 * the response to GuessLikeCallback, which turns it into onSuccess or onFailure.
 */
package tw.com.zaltalin.android.business.home.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinIndexGuessLike;
import com.zaltalin.android.nethawk.request.GuesslikeGET;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscription;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.base.MainBoard.LoginStatus;
import tw.com.zaltalin.android.business.home.request.RequestSender;
import tw.com.zaltalin.android.business.home.request.ResultCallback;
import tw.com.zaltalin.android.business.home.header.HomeRecommendTabsAdapter;

public final class HomeGuessLikeAgent extends BaseHomeAgent implements
        RequestSender<ZaltalinIndexGuessLike> {

    private HomeRecommendTabsAdapter mViewCell;

    public HomeGuessLikeAgent(Fragment fragment, l bridge, q<?> viewCell) {
        super(fragment, bridge, viewCell);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter receives this agent, which implements RequestSender, before the first load
        // writes into it.
        mViewCell = new HomeRecommendTabsAdapter(getContext(), this);

        loadFirstTab();

        Subscription subscription = MainBoard.INSTANCE.observeLoginStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public final void handleLoginStatus(LoginStatus status) {
                        // Only LOGOUT triggers a reload; other statuses are ignored.
                        if (status == LoginStatus.LOGOUT) {
                            requestData();
                        }
                    }

                    @Override
                    public void call(Object o) {
                        handleLoginStatus((LoginStatus) o);
                    }
                });
        addSubscription(subscription);
    }

    private void loadFirstTab() {
        sendRequest(null, null, null, new ResultCallback<ZaltalinIndexGuessLike>() {
            @Override
            public void onSuccess(ZaltalinIndexGuessLike response) {
                // A null success payload leaves the current data untouched, while onFailure below
                // clears it to null.
                if (response != null) {
                    mViewCell.setData(response);
                    updateAgentCell();
                }
            }

            @Override
            public void onFailure(String message) {
                // On failure the adapter is given null data and the section is still refreshed, so
                // stale results are not kept on screen.
                mViewCell.setData((ZaltalinIndexGuessLike) null);
                updateAgentCell();
            }
        });
    }

    @Override
    public r getSectionCellInterface() {
        return mViewCell;
    }

    @Override
    public void requestData() {
        loadFirstTab();
    }

    @Override
    public void sendRequest(Integer tabId, Object currentStart,
            Boolean hideTabs, ResultCallback<ZaltalinIndexGuessLike> result) {
        GuesslikeGET request = new GuesslikeGET();
        // The request always asks for tabs to be shown and for five items per page, whatever
        // hideTabs is passed.
        request.setHideTabs(Boolean.valueOf(false));
        request.setPageSize(Integer.valueOf(5));
        // A null or non-Integer start defaults to 0; for example, loadFirstTab passes null and
        // gets index 0.
        request.setStartIndex((currentStart instanceof Integer) ? (Integer) currentStart : Integer.valueOf(0));
        // A null tabId, as passed by loadFirstTab, goes to the request unchanged.
        request.setType(tabId);
        // Location and both city ids are read each time a request is built, so a reload after a
        // city change uses the new values.
        request.setLat(lat());
        request.setLng(lng());
        request.setChooseCityId(chooseCityId());
        request.setLocateCityId(locateCityId());
        get(request, new GuessLikeCallback(result));
    }
}
