/*
 * Drives the reviews section of a POI page through a ReviewAgent cell. Reviews are loaded with
 * PoiDetailReviewsGET. When the user is logged in, a UserUgcCountGET also decides which state the
 * cell is reset to. Reloads are triggered by the "poiid" whiteboard key, login-status changes, a
 * review-POI-id event for this POI, and review deletion for this POI. Review-detail events patch
 * like and reply counts in place without a request. The mRequest and mCountRequest fields hold the
 * in-flight request, so overlapping triggers do not start a second one.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPoiDetailModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPoiDetailResponse;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPoiItemVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewVO;
import com.zaltalin.android.nethawk.bean.ZaltalinUserUgcCountModule;
import com.zaltalin.android.nethawk.bean.ZaltalinUserUgcCountResponse;
import com.zaltalin.android.nethawk.request.ApiRequest;
import com.zaltalin.android.nethawk.request.PoiDetailReviewsGET;
import com.zaltalin.android.nethawk.request.UserUgcCountGET;

import kotlin.jvm.functions.Function0;
import rx.Subscriber;
import rx.Subscription;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.base.MainBoard.LoginStatus;
import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.business.poi.agent2.ReviewAgent;
import tw.com.zaltalin.android.business.poi.config.PoiBaseAgent;

public final class PoiReviewsAgent extends PoiBaseAgent {
    private ReviewAgent mViewCell;
    private String mAgentName = "REVIEWS";
    /**
     * Non-null only while a reviews request is in flight. It is reset on completion or error.
     */
    private PoiDetailReviewsGET mRequest;
    /**
     * Same in-flight marker as mRequest, used for the user's count request.
     */
    private UserUgcCountGET mCountRequest;

    public PoiReviewsAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        super(fragment, bridge, pageContainer);
    }

    @Override
    public r getSectionCellInterface() {
        // Holds null until onCreate creates the cell.
        ReviewAgent reviewAgent = this.mViewCell;
        return reviewAgent;
    }

    @Override
    public String getAgentCellName() {
        return this.mAgentName;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mViewCell = new ReviewAgent(getContext());
        Subscription subscription = getWhiteBoard().a("poiid").subscribe((Subscriber) new BaseSubscriber<String>() {
            @Override
            public void onNext(String id) {
                // The reviews list is always requested. The per-user count is requested only for a
                // logged-in user, because it describes that user's own reviews.
                PoiReviewsAgent.this.sendRequest(id);
                if (LoginManager.INSTANCE.isLoggedIn()) {
                    PoiReviewsAgent.this.sendCountRequest(id);
                }
            }
        });
        addSubscription(subscription);
        // A second subscriber on the same key gives the cell the id right away, before any
        // response arrives.
        subscription = getWhiteBoard().a("poiid").subscribe((Subscriber) new BaseSubscriber<String>() {
            @Override
            public void onNext(String id) {
                mViewCell.setPoiId(id);
            }
        });
        addSubscription(subscription);
        subscription = MainBoard.INSTANCE.observeLoginStatus().subscribe(new BaseSubscriber<LoginStatus>() {
            @Override
            public void onNext(LoginStatus status) {
                // The reviews are reloaded on every status change, including logout. The count
                // follows only when the new status is LOGIN.
                PoiReviewsAgent.this.sendRequest(PoiReviewsAgent.this.poiId());
                if (status == LoginStatus.LOGIN) {
                    PoiReviewsAgent.this.sendCountRequest(PoiReviewsAgent.this.poiId());
                }
            }
        });
        addSubscription(subscription);
        subscription = MainBoard.INSTANCE.observeReviewPoiId().subscribe(new BaseSubscriber<Integer>() {
            @Override
            public void onNext(Integer id) {
                // The Integer is turned into its decimal text to compare with poiId(). Events for
                // other POIs are ignored.
                if (String.valueOf(id.intValue()).equals(PoiReviewsAgent.this.poiId())) {
                    PoiReviewsAgent.this.sendRequest(PoiReviewsAgent.this.poiId());
                    if (LoginManager.INSTANCE.isLoggedIn()) {
                        PoiReviewsAgent.this.sendCountRequest(PoiReviewsAgent.this.poiId());
                    }
                }
            }
        });
        addSubscription(subscription);
        // copy like and reply counts of an updated review into the shown list
        subscription = MainBoard.INSTANCE.observeReviewDetail().subscribe(new BaseSubscriber<ZaltalinReviewVO>() {
            @Override
            public void onNext(ZaltalinReviewVO result) {
                // Nothing is loaded or the list is empty, so there is no item to patch.
                if (mViewCell.getData() == null
                        || ((ZaltalinReviewPoiDetailModule) mViewCell.getData()).getReviewList().isEmpty()) {
                    return;
                }
                for (ZaltalinReviewPoiItemVO vo : ((ZaltalinReviewPoiDetailModule) mViewCell.getData()).getReviewList()) {
                    ZaltalinReviewVO reviewInfo = vo.getReviewInfo();
                    // The loop stops at the first item whose review id matches. Only that item is
                    // updated and redrawn, and a review that is not shown causes no redraw.
                    if (reviewInfo != null && reviewInfo.getReviewId() == result.getReviewId()) {
                        reviewInfo.setLike(result.getLike());
                        reviewInfo.setLikeCount(result.getLikeCount());
                        reviewInfo.setReplyCount(result.getReplyCount());
                        PoiReviewsAgent.this.updateAgentCell();
                        return;
                    }
                }
            }
        });
        addSubscription(subscription);
        subscription = MainBoard.INSTANCE.observeReviewDelete().subscribe(new BaseSubscriber<ZaltalinReviewDetailModule>() {
            @Override
            public void onNext(ZaltalinReviewDetailModule detail) {
                // This reacts to deletions in the same way as the review-POI-id event: it matches
                // on the POI id, reloads the list, and reloads the count when logged in.
                if (String.valueOf(detail.getPoiInfo().getPoiId()).equals(PoiReviewsAgent.this.poiId())) {
                    PoiReviewsAgent.this.sendRequest(PoiReviewsAgent.this.poiId());
                    if (LoginManager.INSTANCE.isLoggedIn()) {
                        PoiReviewsAgent.this.sendCountRequest(PoiReviewsAgent.this.poiId());
                    }
                }
            }
        });
        addSubscription(subscription);
    }

    private final void sendRequest(final String poiId) {
        // While a request is pending, later calls return without doing anything, even for a
        // different poiId. The id must parse as an integer, or parseInt throws.
        if (this.mRequest == null) {
            this.mRequest = new PoiDetailReviewsGET();
            PoiDetailReviewsGET poiDetailReviewsGET = this.mRequest;
            if (poiDetailReviewsGET != null) {
                poiDetailReviewsGET.setPoiId(Integer.valueOf(Integer.parseInt(poiId)));
            }
            PoiDetailReviewsGET poiDetailReviewsGET2 = this.mRequest;
            ApiRequest apiRequest = poiDetailReviewsGET2;
            get(apiRequest, new BaseSubscriber<ZaltalinReviewPoiDetailResponse>() {
                @Override
                public void onNext(ZaltalinReviewPoiDetailResponse t) {
                    super.onNext(t);
                    if (t.getCode() == 200 && t.getData() != null) {
                        // The id from this call is stored again here, so the cell's id matches the
                        // data that was just set.
                        mViewCell.setPoiId(poiId);
                        mViewCell.setData(t.getData());
                        PoiReviewsAgent.this.updateAgentCell();
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Clearing the field on completion, and also on error, lets the next trigger
                    // send a new request. Without this, reviews would never reload after the first
                    // request.
                    PoiReviewsAgent.this.mRequest = null;
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    PoiReviewsAgent.this.mRequest = null;
                }
            });
        }
    }

    private final void sendCountRequest(String poiId) {
        // Follows the same single-in-flight rule as sendRequest, tracked separately, so a list
        // request and a count request can run together.
        if (this.mCountRequest == null) {
            this.mCountRequest = new UserUgcCountGET();
            UserUgcCountGET userUgcCountGET = this.mCountRequest;
            if (userUgcCountGET != null) {
                userUgcCountGET.setPoiId(Integer.valueOf(Integer.parseInt(poiId)));
            }
            UserUgcCountGET userUgcCountGET2 = this.mCountRequest;
            ApiRequest apiRequest = userUgcCountGET2;
            get(apiRequest, new BaseSubscriber<ZaltalinUserUgcCountResponse>() {
                @Override
                public void onNext(ZaltalinUserUgcCountResponse t) {
                    super.onNext(t);
                    if (t.getCode() == 200 && t.getData() != null) {
                        ZaltalinUserUgcCountModule data = t.getData();
                        // The flag passed to resetState is true exactly when the user's review
                        // count for this POI is zero. For example, a count of 0 gives true and a
                        // count of 3 gives false.
                        if (data.getReviewCount() == 0) {
                            mViewCell.resetState(true, new Function0() {
                                @Override
                                public Object invoke() {
                                    return PoiReviewsAgent.this.getMTabTitle();
                                }
                            });
                        } else {
                            mViewCell.resetState(false, new Function0() {
                                @Override
                                public Object invoke() {
                                    return PoiReviewsAgent.this.getMTabTitle();
                                }
                            });
                        }
                        PoiReviewsAgent.this.updateAgentCell();
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Reset here, and also in onError, so later login or review events can ask for
                    // the count again.
                    PoiReviewsAgent.this.mCountRequest = null;
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    PoiReviewsAgent.this.mCountRequest = null;
                }
            });
        }
    }
}
