/*
 * Base for the review-writing sections. It stores the shared ReviewDraft, set through setDraft or
 * setReviewModel, and the section's own data, set through setSection. Its defaults give one entry
 * when data is present and none otherwise, a reset that does nothing and a hasChanges of true, and
 * subclasses override these.
 */
package tw.com.zaltalin.android.business.review.write.agent2;

import android.content.Context;

import com.dianping.agentsdk.framework.p;

import tw.com.zaltalin.android.base.BaseShieldAgent;
import tw.com.zaltalin.android.business.review.write.callback.ReviewStateListener;
import tw.com.zaltalin.android.business.review.write.model.ReviewDraft;

public abstract class ReviewSection<T> extends BaseShieldAgent<T> implements ReviewStateListener {
   /**
    * Null until setDraft or setReviewModel runs, and subclasses dereference it in their listeners.
    */
   public ReviewDraft reviewModel;

   public ReviewSection(Context context) {
      super(context);
   }

   @Override
   public p.b_2 l(int sectionPosition) {
      return p.b_2.DEFAULT;
   }

   @Override
   public int b(int sectionPosition) {
      return 1;
   }

   @Override
   public int e(int sectionPosition, int rowPosition) {
      return 0;
   }

   @Override
   public int l() {
      return this.getData() == null ? 0 : 1;
   }

   public final ReviewDraft getReviewModel() {
      return this.reviewModel;
   }

   @Override
   public void reset() {
   }

   public final void setReviewModel(ReviewDraft reviewModel) {
      this.reviewModel = reviewModel;
   }

   // The agents hand the draft and their template section over under these names.
   public final void setDraft(ReviewDraft draft) {
      this.setReviewModel(draft);
   }

   public final void setSection(T section) {
      this.setData(section);
   }

   @Override
   public boolean hasChanges() {
      return true;
   }
}
