/*
 * Loads a user's footprints page by page and keeps a FootprintAdapter in step with them. The
 * adapter's LoadMoreCallback calls loadData with mNextPage and reads the error and end flags. Each
 * request asks FootPrintGET for 10 items, and a 200 response with data appends to mList, updates
 * the end flag and advances the page. onCreate also makes three subscriptions, each added with
 * addSubscription: profile updates hide the cell when the user has no reviews or blog posts,
 * review-detail events copy like and reply counts into the matching item, and review-delete events
 * remove the matching item and report a count change of -1.
 */
package tw.com.zaltalin.android.business.profile.agent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinFootprintModule;
import com.zaltalin.android.nethawk.bean.ZaltalinFootprintModuleResponse;
import com.zaltalin.android.nethawk.bean.ZaltalinFootprintVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewVO;
import com.zaltalin.android.nethawk.bean.ZaltalinUserProfileVO;
import com.zaltalin.android.nethawk.request.ApiRequest;
import com.zaltalin.android.nethawk.request.FootPrintGET;

import kotlin.jvm.internal.Intrinsics;

import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.base.agent.BaseAgent;
import tw.com.zaltalin.android.business.profile.adapter.FootprintAdapter;
import tw.com.zaltalin.android.business.profile.constants.ProfileKeys;
import tw.com.zaltalin.android.business.profile.listener.LoadMoreCallback;

/**
 * 足跡
 */
public final class ProfileFootprintAgent extends BaseAgent {
    /**
     * Created in onCreate; every accessor throws an uninitialized-property exception if it is used
     * earlier.
     */
    private FootprintAdapter mViewCell;
    /**
     * Starts at 1 and rises only after a 200 response with data, so a failed or rejected page is
     * requested again with the same number. Example: page 1 succeeds and this becomes 2; page 2
     * then errors and the next loadMore asks for 2 again.
     */
    private int mNextPage;
    /**
     * Holds every loaded page in order; the same list object goes to the adapter on each update
     * and is edited in place by the review handlers.
     */
    private final ArrayList<ZaltalinFootprintVO> mList;
    /**
     * Keeps at most one request in flight; cleared on any response and on error.
     */
    private boolean mIsLoading;
    /**
     * True only after onError; any response, even a non-200 one, resets it to false.
     */
    private boolean mIsLoadError;
    /**
     * Copied from the last handled page's lastPage value and exposed to the adapter through isEnd.
     */
    private boolean mIsLoadEnd;
    /**
     * Set in onCreate and sent as the request's user id.
     */
    private int mUserId;

    /**
     * Appends the page's items, or nothing when its list is null, then pushes the whole
     * accumulated list to the adapter, records whether this was the last page and refreshes the
     * cell.
     */
    private final void handleResult(ZaltalinFootprintModule module, int page) {
        if (module.getFootprintList() != null) {
            ArrayList<ZaltalinFootprintVO> list = this.mList;
            List<ZaltalinFootprintVO> footprintList = module.getFootprintList();
            if (footprintList == null) {
                Intrinsics.throwNpe();
            }

            list.addAll((Collection) footprintList);
        }

        FootprintAdapter viewCell;
        if ((viewCell = this.mViewCell) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }

        viewCell.setData(this.mList);
        this.mIsLoadEnd = module.getLastPage();
        this.updateAgentCell();
    }

    private final void loadData(final int page) {
        // A call made while a request is running is dropped, not queued.
        if (!this.mIsLoading) {
            this.mIsLoading = true;
            FootPrintGET request = new FootPrintGET();
            // mUserId is widened to long for the request.
            request.setUserId(Long.valueOf(this.mUserId));
            request.setPageSize(10);
            request.setPage(Integer.valueOf(page));
            // Results arrive through this subscriber, whose onNext forwards to handleResponse and
            // whose onError sets the error flag.
            this.get((ApiRequest) request, new BaseSubscriber() {
                public void handleResponse(ZaltalinFootprintModuleResponse result) {
                    Intrinsics.checkParameterIsNotNull(result, "result");
                    // The base subscriber sees the raw response before the code check.
                    super.onNext(result);
                    // A non-200 code or missing data changes nothing except the two flags below.
                    if (result.getCode() == 200 && result.getData() != null) {
                        ProfileFootprintAgent agent = ProfileFootprintAgent.this;
                        ZaltalinFootprintModule data = result.getData();
                        if (data == null) {
                            Intrinsics.throwNpe();
                        }

                        agent.handleResult(data, page);
                        agent = ProfileFootprintAgent.this;
                        // The page advances only after handleResult has appended the items.
                        agent.mNextPage = agent.mNextPage + 1;
                    }

                    ProfileFootprintAgent.this.mIsLoading = false;
                    ProfileFootprintAgent.this.mIsLoadError = false;
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    ProfileFootprintAgent.this.mIsLoading = false;
                    ProfileFootprintAgent.this.mIsLoadError = true;
                }

                @Override
                public void onNext(Object value) {
                    this.handleResponse((ZaltalinFootprintModuleResponse) value);
                }
            });
        }

    }

    @Override
    public r getSectionCellInterface() {
        FootprintAdapter viewCell = this.mViewCell;
        if (viewCell == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }

        return (r) viewCell;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mUserId must be set here, before any loadData, since each request carries it.
        this.mUserId = this.getWhiteBoard().e(ProfileKeys.INSTANCE.getUserIdKey());
        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        this.mViewCell = new FootprintAdapter(context);
        FootprintAdapter viewCell;
        if ((viewCell = this.mViewCell) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }

        // Binds the adapter to this agent's paging state: loadMore requests mNextPage, while
        // hasError and isEnd expose the flags.
        viewCell.setCallback(new LoadMoreCallback() {
            @Override
            public void loadMore() {
                ProfileFootprintAgent.this.loadData(ProfileFootprintAgent.this.mNextPage);
            }

            @Override
            public boolean hasError() {
                return ProfileFootprintAgent.this.mIsLoadError;
            }

            @Override
            public boolean isEnd() {
                return ProfileFootprintAgent.this.mIsLoadEnd;
            }
        });
        Subscription subscription = this.getWhiteBoard().a(ProfileKeys.INSTANCE.getUserProfileKey()).subscribe(new Action1() {
            public final void handleProfile(ZaltalinUserProfileVO profile) {
                // No reviews and no blog posts: let the cell show its empty state
                if (profile.getUgcCount() == 0 && profile.getBlogCount() == 0) {
                    FootprintAdapter cell = ProfileFootprintAgent.this.mViewCell;
                    if (cell == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
                    }

                    // Only hiding happens here; a later profile with nonzero counts does not show
                    // the cell again.
                    cell.setHidden(true);
                    ProfileFootprintAgent.this.updateAgentCell();
                }
            }

            @Override
            public void call(Object value) {
                this.handleProfile((ZaltalinUserProfileVO) value);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "whiteBoard.getObservable\u2026\n            }\n        })");
        this.addSubscription(subscription);
        subscription = MainBoard.INSTANCE.observeReviewDetail().subscribe((Observer) (new BaseSubscriber() {
            // Scans mList for the first item whose review footprint has review info with the same
            // review id, copies like, likeCount and replyCount from the event into it, refreshes
            // the cell and stops. Items without a footprint or review info are skipped, and when
            // nothing matches the list is left as it was.
            public void handleReview(ZaltalinReviewVO result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                if (ProfileFootprintAgent.this.mList.size() > 0) {
                    for (ZaltalinFootprintVO item : ProfileFootprintAgent.this.mList) {
                        if (item.getReviewFootprint() != null) {
                            ZaltalinReviewDetailVO footprint = item.getReviewFootprint();
                            if (footprint == null) {
                                Intrinsics.throwNpe();
                            }

                            if (footprint.getReviewInfo() != null) {
                                ZaltalinReviewDetailVO detail = item.getReviewFootprint();
                                if (detail == null) {
                                    Intrinsics.throwNpe();
                                }

                                ZaltalinReviewVO reviewInfo = detail.getReviewInfo();
                                if (reviewInfo == null) {
                                    Intrinsics.throwNpe();
                                }

                                // Example: an event for review 7 with items for reviews 3 and 7
                                // overwrites the like state and counts of the second item only.
                                if (reviewInfo.getReviewId() == result.getReviewId()) {
                                    detail = item.getReviewFootprint();
                                    if (detail == null) {
                                        Intrinsics.throwNpe();
                                    }

                                    ZaltalinReviewVO likeInfo = detail.getReviewInfo();
                                    if (likeInfo == null) {
                                        Intrinsics.throwNpe();
                                    }

                                    likeInfo.setLike(result.getLike());
                                    detail = item.getReviewFootprint();
                                    if (detail == null) {
                                        Intrinsics.throwNpe();
                                    }

                                    ZaltalinReviewVO likeCountInfo = detail.getReviewInfo();
                                    if (likeCountInfo == null) {
                                        Intrinsics.throwNpe();
                                    }

                                    likeCountInfo.setLikeCount(result.getLikeCount());
                                    detail = item.getReviewFootprint();
                                    if (detail == null) {
                                        Intrinsics.throwNpe();
                                    }

                                    ZaltalinReviewVO replyInfo = detail.getReviewInfo();
                                    if (replyInfo == null) {
                                        Intrinsics.throwNpe();
                                    }

                                    replyInfo.setReplyCount(result.getReplyCount());
                                    ProfileFootprintAgent.this.updateAgentCell();
                                    return;
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onNext(Object value) {
                this.handleReview((ZaltalinReviewVO) value);
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(subscription, "MainBoard.getReviewDetai\u2026              }\n        )");
        this.addSubscription(subscription);
        subscription = MainBoard.INSTANCE.observeReviewDelete().subscribe((Observer) (new BaseSubscriber() {
            // Looks for the index of the first item whose review id equals the deleted review's
            // id; index stays -1 when the event carries no review info or nothing matches.
            public void handleReviewDetail(ZaltalinReviewDetailModule reviewDetailModule) {
                Intrinsics.checkParameterIsNotNull(reviewDetailModule, "result");
                if (ProfileFootprintAgent.this.mList.size() > 0) {
                    List list = (List) ProfileFootprintAgent.this.mList;
                    int index = -1;
                    for (int i = 0; i < list.size(); i++) {
                        ZaltalinFootprintVO item = (ZaltalinFootprintVO) list.get(i);
                        if (item.getReviewFootprint() != null) {
                            ZaltalinReviewDetailVO footprint = item.getReviewFootprint();
                            if (footprint == null) {
                                Intrinsics.throwNpe();
                            }

                            if (footprint.getReviewInfo() != null && reviewDetailModule.getReviewInfo() != null) {
                                footprint = item.getReviewFootprint();
                                if (footprint == null) {
                                    Intrinsics.throwNpe();
                                }

                                ZaltalinReviewVO reviewInfo = footprint.getReviewInfo();
                                if (reviewInfo == null) {
                                    Intrinsics.throwNpe();
                                }

                                long reviewId = reviewInfo.getReviewId();
                                ZaltalinReviewVO deletedInfo = reviewDetailModule.getReviewInfo();
                                if (deletedInfo == null) {
                                    Intrinsics.throwNpe();
                                }

                                if (reviewId == deletedInfo.getReviewId()) {
                                    index = i;
                                    // Breaking here keeps index at the first match.
                                    break;
                                }
                            }
                        }
                    }

                    if (index > -1) {
                        // Removal by index takes out only that one entry.
                        ProfileFootprintAgent.this.mList.remove(index);
                        // -1 is passed with the review-count-change key so the removal is
                        // reflected as one review fewer.
                        ProfileFootprintAgent.this.getWhiteBoard().a(ProfileKeys.INSTANCE.getReviewCountChangeKey(), -1);
                        ProfileFootprintAgent.this.updateAgentCell();
                    }

                }
            }

            @Override
            public void onNext(Object value) {
                this.handleReviewDetail((ZaltalinReviewDetailModule) value);
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(subscription, "MainBoard.getReviewDetai\u2026              }\n        )");
        this.addSubscription(subscription);
    }

    /**
     * The super call runs first; mNextPage and mList are set before onCreate or any callback can
     * read them.
     */
    public ProfileFootprintAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        super(fragment, bridge, pageContainer);
        this.mNextPage = 1;
        this.mList = new ArrayList();
    }
}
