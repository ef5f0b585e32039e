/*
 * Base for a sectioned list adapter that can append one extra row after each section's content.
 * getItemCount adds that row when hasExtraItem is true. getItemViewType maps the row to a loading
 * type while the section is not fully loaded, and to an empty-state type after that. onCreateView
 * builds the matching widget. bindView then triggers or retries loading, or sets the no-data text,
 * or passes ordinary rows to the subclass's bindContentView; createContentView builds the views
 * for those rows.
 */
package tw.com.zaltalin.android.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import tw.com.zaltalin.android.business.home.widget.LoadingMoreView;
import tw.com.zaltalin.android.business.home.widget.LoadingStateView;
import tw.com.zaltalin.ipeenapp.R;

public abstract class BaseAdapter2<T extends List<? extends Object>> extends BaseShieldAgent<T> {
   private final int emptyType;
   private final int loadingType;

   public BaseAdapter2(Context context) {
      super(context);
      // Fixed view types for the loading row and the empty row; content view types must differ
      // from both, or onCreateView would build the wrong widget.
      this.loadingType = -20010;
      this.emptyType = -20011;
   }

   public abstract void bindContentView(View view, int section, int row, ViewGroup parent);

   public abstract View createContentView(ViewGroup parent, int viewType);

   @Override
   public final void bindView(View view, final int section, int row, ViewGroup parent) {
      if (view instanceof LoadingMoreView) {
         // Nothing is done once the section is fully loaded; otherwise the loading row either
         // starts another load or, after a failure, shows retry.
         if (!this.isAllLoaded(section)) {
            if (!this.isLoadFailed(section)) {
               // Each bind of this row while loading is incomplete and has not failed requests
               // another load through retryLoad.
               this.retryLoad(section);
               ((LoadingMoreView)view).startLoading();
            } else {
               ((LoadingMoreView)view).showRetry();
               view.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public final void onClick(View it) {
                     // Failure is checked again at click time, so a click after the section has
                     // left the failed state does not start an extra load.
                     if (BaseAdapter2.this.isLoadFailed(section)) {
                        BaseAdapter2.this.retryLoad(section);
                     }

                  }
               });
            }
         }
      } else if (view instanceof LoadingStateView) {
         // Only row 0 gets the no-data text, which is the case for a section with zero content
         // rows; an empty-type row at any other index hides all its states.
         if (row != 0) {
            ((LoadingStateView)view).hideAll();
         } else {
            LoadingStateView v = (LoadingStateView)view;
            String noDataText = v.getContext().getString(R.string.home_guess_like_no_data);
            Intrinsics.checkExpressionValueIsNotNull(noDataText, "view.context.getString(R….home_guess_like_no_data)");
            v.setText(noDataText);
         }
      } else {
         this.bindContentView(view, section, row, parent);
      }

   }

   public abstract int getContentCount(int section);

   public abstract int getContentSpanSize(int section, int row);

   @Override
   public final int getItemCount(int section) {
      // For example, 5 content rows plus the extra row give 6, and the extra row sits at index 5.
      return this.hasExtraItem(section) ? this.getContentCount(section) + 1 : this.getContentCount(section);
   }

   @Override
   public final View onCreateView(ViewGroup parent, int viewType) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      View v;
      if (viewType == this.loadingType) {
         Context context = parent.getContext();
         Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
         v = (View)(new LoadingMoreView(context));
      } else if (viewType == this.emptyType) {
         Context context = parent.getContext();
         Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
         v = (View)(new LoadingStateView(context));
      } else {
         v = this.createContentView(parent, viewType);
      }

      return v;
   }

   public abstract boolean hasExtraItem(int section);

   protected abstract boolean isAllLoaded(int section);

   protected abstract boolean isLoadFailed(int section);

   protected abstract void retryLoad(int section);

   @Override
   public int getItemViewType(int section, int row) {
      int result;
      if (this.hasExtraItem(section)) {
         // 超出内容部分的额外项: 未全部加载时为加载更多, 否则为空状态
         if (row >= this.getContentCount(section)) {
            return !this.isAllLoaded(section) ? this.loadingType : this.emptyType;
         }

         // For content rows the span size is also used as the view type, which onCreateView then
         // passes to createContentView.
         result = this.getContentSpanSize(section, row);
      } else {
         result = this.getContentSpanSize(section, row);
      }

      return result;
   }
}
