/*
 * Turns a dish view's delete action into a one-argument callback: invoke casts its argument to a
 * View and calls onDelete. onDelete stores the full dish text as the dish view's tag, then hands
 * the dish view, not the clicked view, to the optional listener.
 */
package tw.com.zaltalin.android.business.review.write.agent2;

import android.view.View;
import android.view.View.OnClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import tw.com.zaltalin.android.business.review.write.widget.RecommendDishView;

// Tags the dish view with its text and forwards the delete click to the listener.
final class DelFuncAction extends Lambda implements Function1 {

   final RecommendDishView dishView;
   final String text;
   final OnClickListener listener;

   DelFuncAction(RecommendDishView dishView, String text, OnClickListener listener) {
      super(1);
      this.dishView = dishView;
      this.text = text;
      this.listener = listener;
   }

   @Override
   public Object invoke(Object p1) {
      // A non-View argument throws ClassCastException here, and a null one fails the not-null
      // check in onDelete.
      this.onDelete((View) p1);
      return Unit.INSTANCE;
   }

   public final void onDelete(View it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      // The tag is set before the listener runs, so the listener can read the full dish text from
      // the view it gets, even when the displayed text was shortened.
      dishView.setTag(text);
      OnClickListener deleteListener = listener;
      if (deleteListener != null) {
         deleteListener.onClick((View) dishView);
      }

   }
}
