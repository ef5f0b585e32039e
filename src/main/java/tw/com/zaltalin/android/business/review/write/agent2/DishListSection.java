/*
 * Shows a review's dish list as one entry per ReviewDishItem, followed by one entry for adding
 * another dish. l, e and c all derive from the list size, so every index below the size is a dish
 * and the index equal to the size is the add entry. onCreateView builds an AddDishItemView or an
 * AddMoreDishView by type, and bindView fills only the dish views. Both kinds of view report user
 * actions to the ReviewCellListener given through setCallback.
 */
package tw.com.zaltalin.android.business.review.write.agent2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.r;

import java.util.ArrayList;

import tw.com.zaltalin.android.business.review.write.callback.ReviewCellListener;
import tw.com.zaltalin.android.business.review.write.model.ReviewDishItem;
import tw.com.zaltalin.android.business.review.write.widget.AddDishItemView;
import tw.com.zaltalin.android.business.review.write.widget.AddMoreDishView;

public final class DishListSection extends ReviewSection<ArrayList<ReviewDishItem>> implements r {
   public static final DishListSection.Companion Companion = new DishListSection.Companion();
   /**
    * Type codes returned by e. onCreateView tests only TYPE_DISH, so any other code builds the add
    * view.
    */
   private static int TYPE_DISH = 1;
   private static int TYPE_ADD = 2;
   private ReviewCellListener callback;

   public DishListSection(Context context) {
      super(context);
   }

   @Override
   public com.dianping.agentsdk.framework.j.a_2 a(int sectionPosition) {
      return com.dianping.agentsdk.framework.j.a_2.NONE;
   }

   // One row per dish, followed by a row for adding another dish
   @Override
   public int e(int sectionPosition, int rowPosition) {
      return this.getData() != null && sectionPosition < this.getData().size() ? TYPE_DISH : TYPE_ADD;
   }

   @Override
   public boolean c(int sectionPosition, int rowPosition) {
      // False only for the last index, which is the add entry: with two dishes l() is 3, so
      // indexes 0 and 1 give true and 2 gives false.
      return sectionPosition != this.l() - 1;
   }

   @Override
   public int l() {
      // A null list yields zero, so with no data there is not even the add entry.
      return this.getData() != null ? this.getData().size() + 1 : 0;
   }

   @Override
   public void bindView(View view, int sectionPosition, int rowPosition, ViewGroup parent) {
      if (this.getData() != null) {
         if (view instanceof AddDishItemView) {
            if (sectionPosition < this.getData().size()) {
               Object data = this.getData().get(sectionPosition);
               ((AddDishItemView)view).bind((ReviewDishItem)data, sectionPosition);
               // Deletion is offered only while more than one dish remains: with two dishes both
               // rows allow it, and with one dish it is turned off.
               if (this.getData().size() > 1) {
                  ((AddDishItemView)view).setAllowDelete(true);
               } else {
                  ((AddDishItemView)view).setAllowDelete(false);
               }
            }
         }
      }
   }

   @Override
   public View onCreateView(ViewGroup parent, int viewType) {
      View view;
      if (viewType == TYPE_DISH) {
         Context dishContext = this.getContext();
         AddDishItemView dishItemView = new AddDishItemView(dishContext);
         ReviewCellListener listener = this.callback;
         // Hands over the listener held at this moment. The add view below reads the field on each
         // click instead, so a callback set later reaches it but not dish views already built.
         dishItemView.setMDishItemCallback(listener);
         view = dishItemView;
      } else {
         Context addContext = this.getContext();
         AddMoreDishView addMoreView = new AddMoreDishView(addContext);
         addMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               ReviewCellListener listener = DishListSection.this.getCallback();
               if(listener != null) {
                  listener.onAddClick();
               }

            }
         });
         view = addMoreView;
      }

      return view;
   }

   public final void setCallback(ReviewCellListener cb) {
      this.callback = cb;
   }

   public final ReviewCellListener getCallback(){
      return this.callback;
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
