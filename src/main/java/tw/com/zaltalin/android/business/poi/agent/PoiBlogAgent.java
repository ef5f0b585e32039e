/*
 * Loads up to three shop comments for the current POI and shows them in a PoiCommentCell. onCreate
 * subscribes to the white-board key poiid and to MainBoard's login-status stream, and both end in
 * sendRequest. sendRequest builds a UGCCommentsGET and keeps it in mRequest while it is in flight.
 * A reply with code 200 and data fills the cell and calls updateAgentCell(), and completion or
 * error clears mRequest so the next trigger can send again.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentListModule;
import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentListModuleDataItem;
import com.zaltalin.android.nethawk.request.UGCCommentsGET;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.business.poi.agent2.PoiCommentCell;
import tw.com.zaltalin.android.business.poi.config.PoiBaseAgent;

public final class PoiBlogAgent extends PoiBaseAgent {
    private String mAgentName = "BLOG";
    /**
     * Non-null only while a request is pending. sendRequest uses it as a guard, so a trigger that
     * arrives meanwhile is dropped, not queued.
     */
    private UGCCommentsGET mRequest;
    private PoiCommentCell mViewCell;

    public PoiBlogAgent(Fragment fragment, l environment, q<?> dataCenter) {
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

    /**
     * poiId must be a decimal integer string; a value such as "abc" makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void sendRequest(String poiId) {
        if (this.mRequest != null) {
            return;
        }
        this.mRequest = new UGCCommentsGET();
        UGCCommentsGET request = this.mRequest;
        if (request != null) {
            request.setShopId(Integer.parseInt(poiId));
        }
        UGCCommentsGET pageRequest = this.mRequest;
        if (pageRequest != null) {
            // Limits the requested page to 3 comments.
            pageRequest.setPageSize(3);
        }
        UGCCommentsGET pendingRequest = this.mRequest;
        if (pendingRequest == null) {
            Intrinsics.throwNpe();
        }
        get(pendingRequest, new BaseSubscriber() {
            public void handleNext(ZaltalinShopCommentListModule zaltalinShopCommentListModule) {
                Intrinsics.checkParameterIsNotNull(zaltalinShopCommentListModule, "t");
                super.onNext(zaltalinShopCommentListModule);
                // A reply with any other code, or with null data, leaves the cell and the section
                // as they were.
                if (zaltalinShopCommentListModule.getCode() == 200 && zaltalinShopCommentListModule.getData() != null) {
                    PoiCommentCell poiCommentCell = PoiBlogAgent.this.mViewCell;
                    ZaltalinShopCommentListModuleDataItem data = zaltalinShopCommentListModule.getData();
                    if (data == null) {
                        Intrinsics.throwNpe();
                    }
                    poiCommentCell.updateComments(data, PoiBlogAgent.this.poiId());
                    PoiBlogAgent.this.updateAgentCell();
                }
            }

            @Override
            public void onNext(Object obj) {
                handleNext((ZaltalinShopCommentListModule) obj);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Clearing on both completion and error reopens the guard in sendRequest;
                // otherwise every later trigger would return early.
                PoiBlogAgent.this.mRequest = (UGCCommentsGET) null;
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                PoiBlogAgent.this.mRequest = (UGCCommentsGET) null;
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mViewCell = new PoiCommentCell(getContext());
        // Each id arriving under poiid starts a fetch for that id.
        Subscription subscription = getWhiteBoard().a("poiid").subscribe(new BaseSubscriber() {
            public void handleNext(String str) {
                Intrinsics.checkParameterIsNotNull(str, "t");
                PoiBlogAgent.this.sendRequest(str);
            }

            @Override
            public void onNext(Object obj) {
                handleNext((String) obj);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull((Object) subscription, "whiteBoard.getObservable\u2026              }\n        )");
        addSubscription(subscription);
        // Every login-status emission, whatever status it carries, reruns sendRequest with the
        // current poiId(). If a fetch is still pending, the guard skips it.
        Subscription subscription2 = MainBoard.INSTANCE.observeLoginStatus().subscribe(new BaseSubscriber() {
            public void handleNext(MainBoard.LoginStatus loginStatus) {
                Intrinsics.checkParameterIsNotNull(loginStatus, "t");
                PoiBlogAgent.this.sendRequest(PoiBlogAgent.this.poiId());
            }

            @Override
            public void onNext(Object obj) {
                handleNext((MainBoard.LoginStatus) obj);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull((Object) subscription2, "MainBoard.getLoginStatus\u2026              }\n        )");
        addSubscription(subscription2);
    }
}
