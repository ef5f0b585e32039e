/*
 * Extends NestedScrollView so a nested RecyclerView and this outer view share vertical drags and
 * flings. On drags, this view absorbs downward scrolling until it reaches its bottom, and takes
 * upward scrolling once the list is at its top. Fling distances come from a FlingPhysics built
 * once in the constructor.
 */
package tw.com.zaltalin.android.business.home.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.business.home.util.FlingPhysics;

public final class HomeNestedScrollView extends NestedScrollView {

  private final FlingPhysics flingHelper;

  public HomeNestedScrollView(Context context) {
    this(context, null);
  }

  public HomeNestedScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HomeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkParameterIsNotNull(context, "context");
    flingHelper = new FlingPhysics(context);
  }

  // Lets this view take over flings from a nested RecyclerView: downward flings scroll this view first,
  // upward flings that would overshoot the list's top are handed on to this view.
  @Override
  public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
    Intrinsics.checkParameterIsNotNull(target, "target");
    boolean isRecyclerView = target instanceof RecyclerView;
    if (isRecyclerView) {
      float absVelocityY = Math.abs(velocityY);
      ViewConfiguration vc = ViewConfiguration.get(getContext());
      Intrinsics.checkExpressionValueIsNotNull(vc, "ViewConfiguration.get(context)");
      if (absVelocityY > vc.getScaledMinimumFlingVelocity()) {
        // The same distance serves both branches: it is the scroll amount for downward flings and
        // the threshold for upward ones.
        double flingDistance = flingHelper.computeFlingDistance(velocityY);
        if (velocityY > 0) {
          // Returning true consumes the fling, so the list does not fling itself while this view
          // can still move down.
          if (canScrollVertically(1)) {
            scrollBy(0, (int)flingDistance);
            return true;
          }
        } else if (velocityY < 0) {
          RecyclerView recyclerView = (RecyclerView)target;
          int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
          // Example: the list is scrolled 300 px from its top and the computed distance is 500 px,
          // so the list jumps to position 0 and this view flings with the original velocity.
          if (flingDistance > Math.abs(verticalScrollOffset)) {
            recyclerView.scrollToPosition(0);
            fling((int)velocityY);
          }
        }
      }
    }
    return super.onNestedPreFling(target, velocityX, velocityY);
  }

  @Override
  public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
    Intrinsics.checkParameterIsNotNull(target, "target");
    Intrinsics.checkParameterIsNotNull(consumed, "consumed");
    boolean isRecyclerView = target instanceof RecyclerView;
    if (isRecyclerView) {
      // True while the list can still scroll toward its top.
      boolean cantScrollTopDefer = target.canScrollVertically(-1);
      // Upward drag with the list already at its top: this view takes the whole delta and reports
      // it consumed.
      if (dy < 0 && !cantScrollTopDefer) {
        consumed[0] = dx;
        consumed[1] = dy;
        scrollBy(dx, dy);
        // Return only while this view still has room to scroll up; once it reaches its top, the
        // call also goes to super.
        boolean scrollTop = canScrollVertically(-1);
        if (scrollTop) {
          return;
        }
      } else if (dy > 0 && canScrollVertically(1)) {
        consumed[0] = dx;
        consumed[1] = dy;
        scrollBy(dx, dy);
        return;
      }
      super.onNestedPreScroll(target, dx, dy, consumed);
    }
  }
}
