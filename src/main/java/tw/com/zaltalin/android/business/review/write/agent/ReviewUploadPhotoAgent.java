/*
 * Keeps a review draft's photo list and its photo cell in step. onCreate builds a ReviewPhotoAgent
 * cell, passing this agent as its AgentCallback, then subscribes to what the whiteboard returns
 * for the review data key and for the photo-changed action; both handlers load the ReviewDraft
 * from the whiteboard and hand it to the cell. onActivityResult either merges photo paths from the
 * select request into the draft or, for the edit request, replaces the pictures and adds new dish
 * names, then redraws. mReviewModel and mViewCell behave as late-initialized fields: reading them
 * before they are set throws, so a result that arrives before the draft has loaded fails.
 */
package tw.com.zaltalin.android.business.review.write.agent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewTemplateModule;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


import java.util.ArrayList;
import java.util.Iterator;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.agent.BaseAgent;
import tw.com.zaltalin.android.business.review.write.agent2.ReviewPhotoAgent;
import tw.com.zaltalin.android.business.review.write.callback.AgentCallback;
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants;
import tw.com.zaltalin.android.business.review.write.model.PhotoItem;
import tw.com.zaltalin.android.business.review.write.model.ReviewDraft;

public final class ReviewUploadPhotoAgent extends BaseAgent implements AgentCallback {
    /**
     * In this file it is set only by setMReviewModel from the two whiteboard handlers in onCreate,
     * though the field is public; until then it is null and every read through a getter or in
     * onActivityResult throws UninitializedPropertyAccessException.
     */
    public ReviewDraft mReviewModel;
    public ReviewPhotoAgent mViewCell;

    public ReviewUploadPhotoAgent(android.support.v4.app.Fragment host, l bridge, q<?> pageContainer) {
        super(host, bridge, pageContainer);
    }

    /**
     * Throws UninitializedPropertyAccessException instead of returning null, so callers never see
     * a missing draft as null.
     */
    public final ReviewDraft getMReviewModel() {
        ReviewDraft reviewModel = this.mReviewModel;
        if (reviewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mReviewModel");
        }
        return reviewModel;
    }

    public final ReviewPhotoAgent getMViewCell() {
        ReviewPhotoAgent reviewPhotoAgent = this.mViewCell;
        if (reviewPhotoAgent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }
        return reviewPhotoAgent;
    }

    @Override
    public r getSectionCellInterface() {
        ReviewPhotoAgent reviewPhotoAgent = this.mViewCell;
        if (reviewPhotoAgent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }
        return (r) reviewPhotoAgent;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == ReviewConstants.INSTANCE.getSelectPhotoRequestCode()) {
            if (i2 == -1) {
                if (intent == null) {
                    Intrinsics.throwNpe();
                }
                // Paths arrive in the order they were chosen; a null or empty list leaves the
                // draft and the cell untouched, so this branch never empties the pictures.
                ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra(ReviewConstants.INSTANCE.getSelectedPhotosKey());
                if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                    ArrayList<PhotoItem> arrayList = new ArrayList<>();
                    ReviewDraft reviewDraft = this.mReviewModel;
                    if (reviewDraft == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mReviewModel");
                    }
                    // Photos whose path starts with "http" are kept as they are
                    for (PhotoItem photoItem : reviewDraft.getPictures()) {
                        // A stored photo with a null path throws IllegalStateException here,
                        // before startsWith could fail.
                        Intrinsics.checkExpressionValueIsNotNull((Object) photoItem.path, "uploadPhotoData.photoPath");
                        if (StringsKt.startsWith(photoItem.path, "http", false)) {
                            arrayList.add(photoItem);
                        }
                    }
                    Iterator<String> it = stringArrayListExtra.iterator();
                    while (it.hasNext()) {
                        PhotoItem photoItem2 = new PhotoItem();
                        photoItem2.path = it.next();
                        ReviewDraft reviewDraft2 = this.mReviewModel;
                        if (reviewDraft2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mReviewModel");
                        }
                        // indexOf relies on PhotoItem's equals; on a match the stored item is
                        // reused, keeping whatever else it holds, instead of the fresh item that
                        // has only a path.
                        int indexOf = reviewDraft2.getPictures().indexOf(photoItem2);
                        if (indexOf == -1) {
                            arrayList.add(photoItem2);
                        } else {
                            ReviewDraft reviewDraft3 = this.mReviewModel;
                            if (reviewDraft3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mReviewModel");
                            }
                            arrayList.add(reviewDraft3.getPictures().get(indexOf));
                        }
                    }
                    ReviewDraft reviewDraft4 = this.mReviewModel;
                    if (reviewDraft4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mReviewModel");
                    }
                    // Clears and refills the list the draft returns in place rather than swapping
                    // in a new list, and setPhotos then receives that same list.
                    reviewDraft4.getPictures().clear();
                    ReviewDraft reviewDraft5 = this.mReviewModel;
                    if (reviewDraft5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mReviewModel");
                    }
                    reviewDraft5.getPictures().addAll(arrayList);
                    ReviewPhotoAgent reviewPhotoAgent = this.mViewCell;
                    if (reviewPhotoAgent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
                    }
                    ReviewDraft reviewDraft6 = this.mReviewModel;
                    if (reviewDraft6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mReviewModel");
                    }
                    reviewPhotoAgent.setPhotos(reviewDraft6.getPictures());
                    ReviewUploadPhotoAgent.super.updateAgentCell();
                }
            }
        } else if (i == ReviewConstants.INSTANCE.getEditPhotoRequestCode() && i2 == -1) {
            if (intent == null) {
                Intrinsics.throwNpe();
            }
            // Pictures are replaced as a whole by this list, after any new dish names have been
            // added to the draft.
            ArrayList<PhotoItem> parcelableArrayListExtra = intent.getParcelableArrayListExtra(ReviewConstants.INSTANCE.getPhotosKey());
            ArrayList<String> stringArrayListExtra2 = intent.getStringArrayListExtra(ReviewConstants.INSTANCE.getNewDishesStrKey());
            if (stringArrayListExtra2 != null && stringArrayListExtra2.size() > 0) {
                Iterator<String> it2 = stringArrayListExtra2.iterator();
                while (it2.hasNext()) {
                    String dish = it2.next();
                    ReviewDraft reviewDraft7 = this.mReviewModel;
                    if (reviewDraft7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mReviewModel");
                    }
                    Intrinsics.checkExpressionValueIsNotNull((Object) dish, "it");
                    // Adds each dish name with addDish's second parameter left at its default; a
                    // null name has already thrown IllegalStateException on the check above.
                    ReviewDraft.addDish$default(reviewDraft7, dish, false, 2, null);
                }
            }
            // Both arms clear the pictures; only a non-empty result refills them, in the order the
            // result lists them.
            if (parcelableArrayListExtra == null || parcelableArrayListExtra.size() == 0) {
                ReviewDraft reviewDraft8 = this.mReviewModel;
                if (reviewDraft8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mReviewModel");
                }
                reviewDraft8.getPictures().clear();
            } else {
                ReviewDraft reviewDraft9 = this.mReviewModel;
                if (reviewDraft9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mReviewModel");
                }
                reviewDraft9.getPictures().clear();
                ReviewDraft reviewDraft10 = this.mReviewModel;
                if (reviewDraft10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mReviewModel");
                }
                reviewDraft10.getPictures().addAll(parcelableArrayListExtra);
            }
            ReviewPhotoAgent reviewPhotoAgent2 = this.mViewCell;
            if (reviewPhotoAgent2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
            }
            ReviewDraft reviewDraft11 = this.mReviewModel;
            if (reviewDraft11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mReviewModel");
            }
            reviewPhotoAgent2.setPhotos(reviewDraft11.getPictures());
            ReviewUploadPhotoAgent.super.updateAgentCell();
            // Runs after every successful edit result, passing the dish-changed action with true
            // to the whiteboard even when no dish names came back.
            ReviewUploadPhotoAgent.super.getWhiteBoard().a(ReviewConstants.INSTANCE.getDishChangedAction(), true);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created before either subscription so the handlers, which call getMViewCell, do not
        // throw if they run straight away.
        this.mViewCell = new ReviewPhotoAgent(getContext(), this);
        ReviewUploadPhotoAgent.super.getWhiteBoard().a(ReviewConstants.INSTANCE.getReviewDataKey()).subscribe(new BaseSubscriber() {
            // Runs on each delivery for the review data key: reloads the draft from the whiteboard
            // under the review model key, passes it, the poi id and the template's picture section
            // to the cell, then redraws. A null model throws IllegalStateException, and a value
            // that is not a ReviewDraft throws ClassCastException.
            public void onTemplateLoaded(ZaltalinReviewTemplateModule result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                super.onNext(result);
                ReviewUploadPhotoAgent agent = ReviewUploadPhotoAgent.this;
                Parcelable parcelable = ReviewUploadPhotoAgent.this.getWhiteBoard().i(ReviewConstants.INSTANCE.getReviewModelKey());
                Intrinsics.checkExpressionValueIsNotNull(parcelable, "whiteBoard.getParcelable(MODEL_KEY)");
                agent.setMReviewModel((ReviewDraft) parcelable);
                ReviewUploadPhotoAgent.this.getMViewCell().setReviewModel(ReviewUploadPhotoAgent.this.getMReviewModel());
                ReviewUploadPhotoAgent.this.getMViewCell().setPoiId(ReviewUploadPhotoAgent.this.getWhiteBoard().e(ReviewConstants.INSTANCE.getPoiIdKey()));
                ReviewUploadPhotoAgent.this.getMViewCell().setSection(result.getPictureSection());
                ReviewUploadPhotoAgent.this.updateAgentCell();
            }

            @Override
            public void onNext(Object o) {
                // A delivered object that is not a ZaltalinReviewTemplateModule throws
                // ClassCastException here.
                onTemplateLoaded((ZaltalinReviewTemplateModule) o);
            }
        });
        ReviewUploadPhotoAgent.super.getWhiteBoard().a(ReviewConstants.INSTANCE.getPhotoChangedAction()).subscribe(new BaseSubscriber() {
            // Only true reloads the draft into the cell and redraws; poi id and section keep the
            // values set by the template handler, and false skips the reload.
            public void onPhotoChanged(boolean changed) {
                super.onNext(changed);
                if (changed) {
                    ReviewUploadPhotoAgent agent = ReviewUploadPhotoAgent.this;
                    Parcelable parcelable = ReviewUploadPhotoAgent.this.getWhiteBoard().i(ReviewConstants.INSTANCE.getReviewModelKey());
                    Intrinsics.checkExpressionValueIsNotNull(parcelable, "whiteBoard.getParcelable(MODEL_KEY)");
                    agent.setMReviewModel((ReviewDraft) parcelable);
                    ReviewUploadPhotoAgent.this.getMViewCell().setReviewModel(ReviewUploadPhotoAgent.this.getMReviewModel());
                    ReviewUploadPhotoAgent.this.updateAgentCell();
                }
            }

            @Override
            public void onNext(Object o) {
                // A null delivery fails unboxing with a NullPointerException.
                onPhotoChanged((Boolean) o);
            }
        });
    }

    public final void setMReviewModel(ReviewDraft reviewDraft) {
        // Rejects null, so once set through here the field stays non-null; direct writes to the
        // public field skip this check.
        Intrinsics.checkParameterIsNotNull(reviewDraft, "<set-?>");
        this.mReviewModel = reviewDraft;
    }

    public final void setMViewCell(ReviewPhotoAgent reviewPhotoAgent) {
        Intrinsics.checkParameterIsNotNull(reviewPhotoAgent, "<set-?>");
        this.mViewCell = reviewPhotoAgent;
    }
}
