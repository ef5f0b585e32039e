/*
 * Shows a selected user's reviews in a tabbed pager backed by the UserReviews request. After the
 * base onCreate resolves the user id, loadFirstPage fetches the first page, fills in a missing
 * user name, builds the tabs and installs the pager adapter. createPageAdapter then builds one
 * ReviewDetailAdapter per tab over that stored module. onCreate also subscribes to the MainBoard
 * review-detail and review-delete streams and republishes each event on the activity's own
 * WhiteBoard, which every page adapter receives; a delete also lowers the matching tab counts.
 * sendRequest serves other requests and pages by a review id cursor rather than a page number.
 */
package tw.com.zaltalin.android.business.review.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPoiWithPromVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewUserReviewModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewUserReviewsResponse;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewUserVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewVO;
import com.zaltalin.android.nethawk.bean.ZaltalinUgcTabVO;
import com.zaltalin.android.nethawk.request.UserReviewsGET;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.android.base.BaseActivity;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.base.WhiteBoard;
import tw.com.zaltalin.android.business.home.request.RequestSender;
import tw.com.zaltalin.android.business.home.request.ResultCallback;
import tw.com.zaltalin.android.business.review.list.adapter.ReviewDetailAdapter;
import tw.com.zaltalin.android.business.review.list.userreview.UserReviewPageAdapter;

public final class ReviewListActivity extends ReviewListBaseActivity implements RequestSender<ZaltalinReviewUserReviewModule> {
    /**
     * Page number for loadFirstPage. It starts at 1 and advances after each use, so the first
     * request asks for page 1; sendRequest does not read it.
     */
    private int page = 1;
    /**
     * Guards loadFirstPage: it is set when a load starts and cleared on both success and error.
     */
    private boolean loading;
    /**
     * First-page data. createReviewAdapter needs it, and setupAdapter only runs after it is
     * stored.
     */
    private ZaltalinReviewUserReviewModule userReviewModule;
    /**
     * Activity-local board handed to every UserReviewPageAdapter; the MainBoard subscriptions in
     * onCreate write review changes into it.
     */
    private WhiteBoard eventBus = new WhiteBoard();
    private HashMap reviewViewCache;

    /**
     * Gives the anonymous subscribers in onCreate access to the private board.
     */
    public static final WhiteBoard getEventBus(ReviewListActivity reviewListActivity) {
        return reviewListActivity.eventBus;
    }

    private final void applyUserInfo(ZaltalinReviewUserVO zaltalinReviewUserVO) {
        String userName = getUserName();
        // The server's name is used only when the intent and login gave none. A link that carries
        // a username keeps that name and title; an empty one takes the name from selectedUserInfo
        // and retitles the screen.
        if ((userName == null || userName.length() == 0) && zaltalinReviewUserVO != null) {
            setUserName(zaltalinReviewUserVO.getUserName());
            setTitle(getUserName());
        }
    }

    private final void loadFirstPage() {
        if (loading) {
            return;
        }

        loading = true;
        UserReviewsGET request = new UserReviewsGET();
        request.setSelectedUserId(Long.valueOf(getListUserId()));
        request.setPageSize(this.getPageSize());
        // page++ sends the current value and then advances it: 1 is sent and page becomes 2.
        request.setPage(page++);
        // Tab type 0 matches the default tab that addTabs creates when the server sends no tabs.
        request.setTabType(0);
        showProgress(getString(R.string.common_loading));
        executeRequest(request, new BaseSubscriber() {
            public void handleResponse(ZaltalinReviewUserReviewsResponse zaltalinReviewUserReviewsResponse) {
                Intrinsics.checkParameterIsNotNull(zaltalinReviewUserReviewsResponse, "result");
                super.onNext(zaltalinReviewUserReviewsResponse);
                loading = false;
                userReviewModule = zaltalinReviewUserReviewsResponse.getData();
                // A null module raises NullPointerException here instead of reaching the tab
                // setup.
                if (userReviewModule == null) {
                    Intrinsics.throwNpe();
                }
                // The order matters: the name is fixed first, then the tabs are added, and only
                // then is the pager adapter built, because page adapters read both the tab list
                // and userReviewModule.
                applyUserInfo(userReviewModule.getSelectedUserInfo());
                addTabs(userReviewModule.getTabList());
                setupAdapter();
                dismissProgress();
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
                // Clearing loading and the progress dialog leaves the screen usable after a failed
                // load.
                loading = false;
                dismissProgress();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ZaltalinReviewUserReviewsResponse) o);
            }
        });
    }

    public ReviewDetailAdapter createReviewAdapter(int i) {
        ZaltalinReviewUserReviewModule zaltalinReviewUserReviewModule = this.userReviewModule;
        if (zaltalinReviewUserReviewModule == null) {
            Intrinsics.throwNpe();
        }
        List<ZaltalinUgcTabVO> tabList = getTabList();
        // Each page adapter gets the shared module, the tab list, its page index and the
        // activity's board. The ReviewDetailAdapter is then built on it and given back to it, so
        // the two refer to each other.
        UserReviewPageAdapter userReviewPageAdapter = new UserReviewPageAdapter(zaltalinReviewUserReviewModule, tabList, i, this, this.eventBus);
        ReviewDetailAdapter reviewDetailAdapter = new ReviewDetailAdapter(this, userReviewPageAdapter);
        userReviewPageAdapter.setAdapter((RecyclerView.Adapter) reviewDetailAdapter);

        return reviewDetailAdapter;
    }

    @Override
    public RecyclerView.Adapter createPageAdapter(int i) {
        return createReviewAdapter(i);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loadFirstPage();

        // Each review-detail event is stored on the local board under key_change_review_detail,
        // for the page adapters that hold that board.
        Subscription reviewDetailSubscription = MainBoard.INSTANCE.observeReviewDetail().subscribe(new BaseSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleReviewDetail((ZaltalinReviewVO) o);
                    }

                    public void handleReviewDetail(ZaltalinReviewVO zaltalinReviewVO) {
                        Intrinsics.checkParameterIsNotNull(zaltalinReviewVO, "result");
                        getEventBus(ReviewListActivity.this).putSerializable("key_change_review_detail", (Serializable) zaltalinReviewVO);
                    }
                }
        );

        // The subscription is asserted non-null before it is registered with addSubscription.
        Intrinsics.checkExpressionValueIsNotNull(reviewDetailSubscription, "MainBoard.getReviewDetai\u2026              }\n        )");
        addSubscription(reviewDetailSubscription);

        Subscription reviewDeleteSubscription = MainBoard.INSTANCE.observeReviewDelete().subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object t) {
                        handleReviewDelete((ZaltalinReviewDetailModule) t);
                    }

                    public void handleReviewDelete(ZaltalinReviewDetailModule zaltalinReviewDetailModule) {
                        Intrinsics.checkParameterIsNotNull(zaltalinReviewDetailModule, "result");
                        // A deletion is put on the board under key_change_review_delete, and the
                        // tab counts are then lowered.
                        getEventBus(ReviewListActivity.this).putSerializable("key_change_review_delete", (Serializable) zaltalinReviewDetailModule);
                        updateReviewDetail(zaltalinReviewDetailModule);
                    }
                }
        );
        Intrinsics.checkExpressionValueIsNotNull(reviewDeleteSubscription, "MainBoard.getReviewDetai\u2026              }\n        )");
        addSubscription(reviewDeleteSubscription);
    }

    // Decrements the review count of the matching category tab and of the "all" tab.
    private final void updateReviewDetail(ZaltalinReviewDetailModule zaltalinReviewDetailModule) {
        // Without both poi info and review info, the counts are left unchanged.
        if (zaltalinReviewDetailModule.getPoiInfo() == null || zaltalinReviewDetailModule.getReviewInfo() == null) {
            return;
        }
        List<ZaltalinUgcTabVO> tabList = getTabList();
        // Walks every tab. For example, with tabs of type 0 (10 reviews), 5 (4) and 7 (2) and a
        // deleted review whose poi has cate1Id 5, the counts become 9, 3 and 2.
        int size = tabList.size() - 1;
        if (0 <= size) {
            int i = 0;
            while (true) {
                ZaltalinUgcTabVO zaltalinUgcTabVO = tabList.get(i);
                int tabType = zaltalinUgcTabVO.getTabType();
                ZaltalinReviewPoiWithPromVO poiInfo = zaltalinReviewDetailModule.getPoiInfo();
                if (poiInfo == null) {
                    Intrinsics.throwNpe();
                }
                // A tab matches when its type equals the poi's cate1Id or it is the type-0 tab. A
                // matching tab is lowered once, even if both tests hold.
                if (tabType == poiInfo.getCate1Id() || zaltalinUgcTabVO.getTabType() == 0) {
                    zaltalinUgcTabVO.setUgcCount(-1 + zaltalinUgcTabVO.getUgcCount());
                    // updateTab rebinds the changed tab in the filter strip.
                    updateTab(i, zaltalinUgcTabVO);
                }
                if (i == size) {
                    break;
                }
                i++;
            }
        }
    }

    @Override
    public View findCachedViewById(int i) {
        // The map is created on first use. A null result from findViewById reads back as a miss
        // and is looked up again on the next call.
        if (this.reviewViewCache == null) {
            this.reviewViewCache = new HashMap();
        }
        View view = (View) this.reviewViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.reviewViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void sendRequest(Integer num, Object obj, Boolean bool,
                            ResultCallback<ZaltalinReviewUserReviewModule> resultCallback) {
        Intrinsics.checkParameterIsNotNull(resultCallback, "requestResult");
        // A null tab type becomes 0. A Long obj becomes the start review id for the next page; any
        // other obj sends no cursor, and no page number is set. For example, sendRequest(5, 123L,
        // ...) asks for tab 5 starting at review 123.
        int tabType = num != null ? num.intValue() : 0;
        UserReviewsGET request = new UserReviewsGET();
        request.setSelectedUserId(Long.valueOf(getListUserId()));
        request.setPageSize(this.getPageSize());
        if (obj instanceof Long) {
            request.setNextStartReviewId((Long) obj);
        }
        request.setTabType(tabType);
        // ReviewListCallback passes the reply's module to onSuccess, or reports an error through
        // onFailure.
        executeRequest(request, new ReviewListCallback(resultCallback));
    }

}
