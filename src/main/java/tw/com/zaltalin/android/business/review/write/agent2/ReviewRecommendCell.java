/*
 * Shows a review-writing section that lists recommended dishes as removable tags in a flow layout,
 * under a title and beside an add button. a(ViewGroup, int) inflates the layout and caches its
 * child views. a(View, int, int, ViewGroup) must run after it, because it fills the title and hint
 * from getData() and rebuilds one tag per entry of getRecommendList(). Add-button clicks go to the
 * listener from setClickListener, and tag delete clicks go to the callback from
 * setItemClickCallback. Both are read when the click happens, so they can be set after the views
 * are built.
 */
package tw.com.zaltalin.android.business.review.write.agent2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.agentsdk.framework.r;
import com.dianping.agentsdk.framework.x;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewRecommendDishModule;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;


import tw.com.zaltalin.android.business.review.write.widget.RecommendDishView;
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt;
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory;
import tw.com.zaltalin.android.custom.widget.tagflow.FlowLayout;
import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.DimensionsKt;

public final class ReviewRecommendCell extends ReviewSection<ZaltalinReviewRecommendDishModule> implements r {

   /**
    * Assigned in a(ViewGroup, int); every later read throws UninitializedPropertyAccessException
    * while it is still null.
    */
   public FlowLayout flowLayout;
   public View recommendAdd;
   public TextView recommendAddTv;
   /**
    * Created lazily by getMeasureView and never added to a layout; it only supplies the text paint
    * and extra width that ellipsizeText measures with.
    */
   private RecommendDishView measureView;
   public View rootView;
   /**
    * Called with the tag view whose tag holds the full dish text when that tag's delete action
    * fires.
    */
   private Function1<? super View, Unit> itemClickCallback;
   private OnClickListener clickListener;
   public TextView titleView;

   public ReviewRecommendCell(Context context) {
      super(context);
      Intrinsics.checkParameterIsNotNull(context, "context");
   }

   /**
    * The displayed text goes through ellipsizeText, but DelFuncAction gets the unshortened text,
    * so the tag set on delete is always the full dish string.
    */
   private final RecommendDishView createRecommendView(FlowLayout container, String text, View.OnClickListener listener) {
      Context containerContext = container.getContext();
      Intrinsics.checkExpressionValueIsNotNull(containerContext, "container.context");
      RecommendDishView dishView = new RecommendDishView(containerContext);
      dishView.setText(this.ellipsizeText(text));
      dishView.setDelFunc((Function1) (new DelFuncAction(dishView, text, listener)));
      // Both sizes are -2 (wrap_content). Only the left and top get an 8 dip margin, so each tag
      // is spaced from the one before it and from the row above, with no trailing gap.
      FlowLayout.FlowLayoutParams params = new FlowLayout.FlowLayoutParams(-2, -2);
      Context context = this.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      params.leftMargin = DimensionsKt.dip(context, 8.0F);
      context = this.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      params.topMargin = DimensionsKt.dip(context, 8.0F);
      params.rightMargin = 0;
      params.bottomMargin = 0;
      dishView.setLayoutParams((ViewGroup.LayoutParams) params);
      return dishView;
   }

   /**
    * Shortens text so that one tag fits the flow width. The available width is x.a(...) minus the
    * flow's left and right padding. A tag needs its text width, plus twice DimensionsKt.dip(context, 8), plus
    * the measure view's extra width. Example: 1000 - 20 - 20 leaves 960 available. With extra
    * width 40 and a gap of 16, text of width 900 needs 900 + 32 + 40 = 972, which is at least 960.
    * It is then cut with an end ellipsis to 960 - 40 - 32 = 888. This throws if a(ViewGroup, int)
    * has not yet set flowLayout.
    */
   private final String ellipsizeText(String text) {
      FlowLayout layout = this.flowLayout;
      if (layout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mFlowLayout");
      }

      int screenWidth = x.a(layout.getContext());
      layout = this.flowLayout;
      if (layout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mFlowLayout");
      }

      screenWidth -= layout.getPaddingLeft();
      layout = this.flowLayout;
      if (layout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mFlowLayout");
      }

      screenWidth -= layout.getPaddingRight();
      int xPadding = this.getMeasureView().getExtraWidth();
      int textWidth = (int) Math.ceil((double) this.getMeasureView().getTextView().getPaint().measureText(text));
      Context context = this.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      if (textWidth + DimensionsKt.dip(context, 8) * 2 + xPadding >= screenWidth) {
         CharSequence sequence = (CharSequence) text;
         TextPaint paint = this.getMeasureView().getTextView().getPaint();
         context = this.getContext();
         Intrinsics.checkExpressionValueIsNotNull(context, "context");
         text = TextUtils.ellipsize(sequence, paint, (float) (screenWidth - xPadding) - (float) (DimensionsKt.dip(context, 8) * 2), TextUtils.TruncateAt.END).toString();
      }

      return text;
   }

   private final RecommendDishView getMeasureView() {
      RecommendDishView view;
      // The null checks in both branches cannot trigger, because the field was just tested or just
      // assigned. Reusing one view means every measurement uses the same paint.
      if (this.measureView != null) {
         view = this.measureView;
         if (view == null) {
            Intrinsics.throwNpe();
         }
      } else {
         Context context = this.getContext();
         Intrinsics.checkExpressionValueIsNotNull(context, "context");
         this.measureView = new RecommendDishView(context);
         view = this.measureView;
         if (view == null) {
            Intrinsics.throwNpe();
         }
      }

      return view;
   }

   @Override
   public View a(ViewGroup parent, int viewType) {
      // With attachToRoot false, inflate returns the new view without adding it to parent.
      View view = LayoutInflater.from(this.getContext()).inflate(R.layout.ugc_addreview_tag_layout, parent, false);
      View found = view.findViewById(R.id.review_recommend_title);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.review_recommend_title)");
      this.titleView = (TextView) found;
      found = view.findViewById(R.id.ll_add_recommend);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.ll_add_recommend)");
      this.recommendAdd = found;
      View addButton = this.recommendAdd;
      if (addButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mRecommendAdd");
      }

      Context context = this.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      addButton.setBackground((Drawable) SelectorDrawableFactory.INSTANCE.createRedOutlineSelector(context));
      found = view.findViewById(R.id.tv_add_hint);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.tv_add_hint)");
      this.recommendAddTv = (TextView) found;
      addButton = this.recommendAdd;
      if (addButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mRecommendAdd");
      }

      // The listener field is read on each click rather than captured here, so a later
      // setClickListener call still takes effect; with no listener the click does nothing.
      addButton.setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            OnClickListener listener = ReviewRecommendCell.this.getClickListener();
            if (listener != null) {
               listener.onClick(it);
            }

         }
      });
      found = view.findViewById(R.id.ugc_addreview_recommend_tags);
      Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.u…addreview_recommend_tags)");
      // ellipsizeText and the bind method both depend on this field, so they throw if they run
      // before this assignment.
      this.flowLayout = (FlowLayout) found;
      Intrinsics.checkExpressionValueIsNotNull(view, "view");
      this.rootView = view;
      return view;
   }

   public final void setClickListener(OnClickListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void a(View view, int position, int ownerPosition, ViewGroup recyclerView) {
      // getData() must be non-null here, or the checks below throw. An empty recommend list shows
      // the title and hides the tag flow. A non-empty list does the reverse and rebuilds the tags.
      TextView title = this.titleView;
      if (title == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mTitleView");
      }

      ZaltalinReviewRecommendDishModule data = (ZaltalinReviewRecommendDishModule) this.getData();
      if (data == null) {
         Intrinsics.throwNpe();
      }

      title.setText((CharSequence) data.getTitle());
      TextView addHint = this.recommendAddTv;
      if (addHint == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mRecommendAddTv");
      }

      data = (ZaltalinReviewRecommendDishModule) this.getData();
      if (data == null) {
         Intrinsics.throwNpe();
      }

      addHint.setText((CharSequence) data.getAddHint());
      ArrayList<String> recommendList = this.getRecommendList();
      FlowLayout flow;
      if (recommendList.size() <= 0) {
         title = this.titleView;
         if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleView");
         }

         ViewExtensionsKt.show((View) title);
         flow = this.flowLayout;
         if (flow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFlowLayout");
         }

         ViewExtensionsKt.hide((View) flow);
      } else {
         title = this.titleView;
         if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleView");
         }

         ViewExtensionsKt.hide((View) title);
         flow = this.flowLayout;
         if (flow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFlowLayout");
         }

         ViewExtensionsKt.show((View) flow);
         // Binding can run again on the same view, so old tags are removed first; otherwise each
         // bind would append another copy of every tag.
         flow.removeAllViews();
         Iterator<String> iterator = recommendList.iterator();

         while (iterator.hasNext()) {
            String s = iterator.next();
            FlowLayout parentLayout = this.flowLayout;
            if (parentLayout == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mFlowLayout");
            }

            FlowLayout container = this.flowLayout;
            if (container == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mFlowLayout");
            }

            // Each tag's delete listener looks up itemClickCallback when clicked and passes on the
            // view DelFuncAction supplies, which is the tag itself. If no callback is set, the
            // delete click is ignored.
            parentLayout.addView((View) this.createRecommendView(container, s, new OnClickListener() {
               @Override
               public final void onClick(View it) {
                  Function1<View, Unit> callback = ReviewRecommendCell.this.getItemClickCallback();
                  if (callback != null) {
                     Intrinsics.checkExpressionValueIsNotNull(it, "it");
                     callback.invoke(it);
                  }

               }
            }));
         }
      }

   }

   public final void setItemClickCallback(Function1<? super View, Unit> itemClickCallback) {
      this.itemClickCallback = itemClickCallback;
   }

   @Override
   public int l() {
      // The null test short-circuits before the cast, so missing data yields 0; otherwise the
      // result is 1 when getShow() is true and 0 when it is false.
      return this.getData() != null && ((ZaltalinReviewRecommendDishModule) this.getData()).getShow() ? 1 : 0;
   }

   public final Function1<View, Unit> getItemClickCallback() {
      return (Function1<View, Unit>) this.itemClickCallback;
   }

   public final OnClickListener getClickListener() {
      return this.clickListener;
   }

   public final ArrayList<String> getRecommendList() {
      // Copies the dish values into a new list and reverses it, so the last value comes first:
      // values [A, B, C] yield [C, B, A]. Because only the copy is reversed, the model's own list
      // keeps its order.
      ArrayList<String> list = new ArrayList<>(this.getReviewModel().getDishValues().size() + this.getReviewModel().getRecentDishes().size());
      list.addAll((Collection) this.getReviewModel().getDishValues());
      CollectionsKt.reverse((List) list);
      return list;
   }
}
