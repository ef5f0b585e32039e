/*
 * Loads the header photos of a POI into a PoiPhotoHeadCell and hands two values to the white
 * board: WB_HAS_HEADER_PIC (1 or 0) and WB_PIC_FIRST (the first photo's URL). onCreate listens to
 * WB_ON_BUSINESS, which either fetches the photos or passes 0 for WB_HAS_HEADER_PIC without
 * sending a request. It also listens to MainBoard's review-added and review-deleted streams, which
 * refetch only when the review belongs to this POI. All fetches go through sendRequest, which lets
 * only one HeadPicGet be pending at a time by way of mRequest.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.dianping.agentsdk.framework.y;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPoiWithPromVO;
import com.zaltalin.android.nethawk.bean.POIHeadPhoto;
import com.zaltalin.android.nethawk.bean.POIHeadPhotoData;
import com.zaltalin.android.nethawk.bean.PhotoOverview;
import com.zaltalin.android.nethawk.request.HeadPicGet;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.business.poi.agent2.PoiPhotoHeadCell;
import tw.com.zaltalin.android.business.poi.config.PoiBaseAgent;

public final class PoiHeaderAgent extends PoiBaseAgent {
    private String mAgentName = "HEADER";
    /**
     * Set while a HeadPicGet is in flight and cleared on completion or error; any sendRequest call
     * in between returns at once.
     */
    private HeadPicGet mRequest;
    private PoiPhotoHeadCell mViewCell;

    public PoiHeaderAgent(Fragment fragment, l environment, q<?> dataCenter) {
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
     * Maps the record list to the int flag sent under WB_HAS_HEADER_PIC. XOR with true negates
     * isEmpty(), so three records give 1 and an empty list gives 0.
     */
    private final int getHeaderVisible(POIHeadPhotoData photoData) {
        return photoData.getPhotoRecords().isEmpty() ^ true ? 1 : 0;
    }

    private void sendRequest(String poiId) {
        if (this.mRequest != null) {
            return;
        }
        this.mRequest = new HeadPicGet();
        HeadPicGet request = this.mRequest;
        if (request != null) {
            // poiId must parse as a decimal int; otherwise Integer.parseInt throws
            // NumberFormatException.
            request.setPoiId(Integer.valueOf(Integer.parseInt(poiId)));
        }
        HeadPicGet pendingRequest = this.mRequest;
        if (pendingRequest == null) {
            Intrinsics.throwNpe();
        }
        get(pendingRequest, new BaseSubscriber() {
            public void handleNext(POIHeadPhoto headPhoto) {
                Intrinsics.checkParameterIsNotNull(headPhoto, "t");
                super.onNext(headPhoto);
                if (headPhoto.getCode() == 200 && headPhoto.getData() != null) {
                    PoiPhotoHeadCell poiPhotoHeadCell = PoiHeaderAgent.this.mViewCell;
                    POIHeadPhotoData data = headPhoto.getData();
                    if (data == null) {
                        Intrinsics.throwNpe();
                    }
                    // The cell is updated even when the record list is empty, while WB_PIC_FIRST
                    // below is passed only for a non-empty list. An empty reply therefore sets no
                    // WB_PIC_FIRST value in this call.
                    poiPhotoHeadCell.updatePhoto(data, PoiHeaderAgent.this.poiId());
                    y whiteBoard = PoiHeaderAgent.this.getWhiteBoard();
                    PoiHeaderAgent poiHeaderAgent = PoiHeaderAgent.this;
                    POIHeadPhotoData data2 = headPhoto.getData();
                    if (data2 == null) {
                        Intrinsics.throwNpe();
                    }
                    whiteBoard.a("WB_HAS_HEADER_PIC", poiHeaderAgent.getHeaderVisible(data2));
                    POIHeadPhotoData data3 = headPhoto.getData();
                    if (data3 == null) {
                        Intrinsics.throwNpe();
                    }
                    // This check is needed because get(0) on an empty list would throw
                    // IndexOutOfBoundsException.
                    if (!data3.getPhotoRecords().isEmpty()) {
                        y whiteBoard2 = PoiHeaderAgent.this.getWhiteBoard();
                        POIHeadPhotoData data4 = headPhoto.getData();
                        if (data4 == null) {
                            Intrinsics.throwNpe();
                        }
                        // Only the first record's URL is passed on; with records [p1, p2, p3],
                        // WB_PIC_FIRST gets p1's photo URL.
                        whiteBoard2.a("WB_PIC_FIRST", ((PhotoOverview) data4.getPhotoRecords().get(0)).getPhotoUrl());
                    }
                    // updateAgentCell() runs only after the white-board values are passed, and
                    // only for a 200 reply with data.
                    PoiHeaderAgent.this.updateAgentCell();
                }
            }

            @Override
            public void onNext(Object obj) {
                handleNext((POIHeadPhoto) obj);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                PoiHeaderAgent.this.mRequest = (HeadPicGet) null;
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                PoiHeaderAgent.this.mRequest = (HeadPicGet) null;
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mViewCell = new PoiPhotoHeadCell(getContext());
        Subscription subscription = getWhiteBoard().a("WB_ON_BUSINESS").subscribe(new BaseSubscriber() {
            public void handleNext(boolean isOnBusiness) {
                // When the POI is not on business, no photos are requested and the header flag is
                // set to 0.
                if (!isOnBusiness) {
                    PoiHeaderAgent.this.getWhiteBoard().a("WB_HAS_HEADER_PIC", 0);
                } else {
                    // This refetch is still subject to the mRequest guard, so a true value that
                    // arrives while photos are loading is dropped.
                    PoiHeaderAgent.this.sendRequest(PoiHeaderAgent.this.poiId());
                }
            }

            @Override
            public void onNext(Object obj) {
                handleNext(((Boolean) obj).booleanValue());
            }
        });
        Intrinsics.checkExpressionValueIsNotNull((Object) subscription, "whiteBoard.getObservable\u2026              }\n        )");
        addSubscription(subscription);
        Subscription subscription2 = MainBoard.INSTANCE.observeReviewPoiId().subscribe(new BaseSubscriber() {
            public void handleNext(int addedPoiId) {
                // The int id from the stream is compared as text with poiId(); for example, 42
                // becomes "42" and matches a poiId() of "42". Reviews for other POIs are ignored.
                if (Intrinsics.areEqual((Object) String.valueOf(addedPoiId), (Object) PoiHeaderAgent.this.poiId())) {
                    PoiHeaderAgent.this.sendRequest(PoiHeaderAgent.this.poiId());
                }
            }

            @Override
            public void onNext(Object obj) {
                handleNext(((Number) obj).intValue());
            }
        });
        Intrinsics.checkExpressionValueIsNotNull((Object) subscription2, "MainBoard.getPoiIdWhenAd\u2026              }\n        )");
        addSubscription(subscription2);
        Subscription subscription3 = MainBoard.INSTANCE.observeReviewDelete().subscribe(new BaseSubscriber() {
            public void handleNext(ZaltalinReviewDetailModule zaltalinReviewDetailModule) {
                Intrinsics.checkParameterIsNotNull(zaltalinReviewDetailModule, "t");
                ZaltalinReviewPoiWithPromVO poiInfo = zaltalinReviewDetailModule.getPoiInfo();
                // A deleted review without poiInfo throws NullPointerException here instead of
                // being skipped.
                if (poiInfo == null) {
                    Intrinsics.throwNpe();
                }
                // This is the same text comparison as for added reviews, so only a deletion on
                // this POI triggers a refetch.
                if (Intrinsics.areEqual((Object) String.valueOf(poiInfo.getPoiId()), (Object) PoiHeaderAgent.this.poiId())) {
                    PoiHeaderAgent.this.sendRequest(PoiHeaderAgent.this.poiId());
                }
            }

            @Override
            public void onNext(Object obj) {
                handleNext((ZaltalinReviewDetailModule) obj);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull((Object) subscription3, "MainBoard.getReviewDetai\u2026              }\n        )");
        addSubscription(subscription3);
    }
}
