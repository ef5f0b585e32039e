/*
 * Paints review-detail list decorations beneath the RecyclerView's children: light gray bands at
 * the top and bottom edges of each PoiItemView, and a thin divider line under each action row and
 * reply row except the final child. Colors are fixed in the constructor, while the stroke width is
 * set on every pass because converting dp to pixels needs the parent's context. Horizontal extents
 * stay inside the parent's left and right padding.
 */
package tw.com.zaltalin.android.business.review.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.business.home.widget.PoiItemView;
import org.jetbrains.anko.DimensionsKt;

public final class ReviewDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Fill for the bands around PoiItemView children.
     */
    private final Paint backgroundPaint;
    /**
     * Stroke for the divider lines; its width is set in onDraw.
     */
    private final Paint dividerPaint;

    public ReviewDividerDecoration() {
        this.backgroundPaint = new Paint();
        this.dividerPaint = new Paint();
        this.backgroundPaint.setColor(Color.parseColor("#f5f5f5"));
        this.dividerPaint.setColor(Color.parseColor("#ebebeb"));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(c, "c");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // 1dp in pixels, e.g. 3 on a density-3.0 screen.
        this.dividerPaint.setStrokeWidth((float) DimensionsKt.dip(parent.getContext(), 1));
        int childCount = parent.getChildCount();
        int paddingLeft = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only currently attached children are visited, so decorations follow whatever is laid out
        // at this moment.
        for (int i2 = 0; i2 < childCount; i2++) {
            int startX;
            int startY;
            int stopX;
            int stopY;
            View child = parent.getChildAt(i2);
            if (child instanceof PoiItemView) {
                PoiItemView itemView = (PoiItemView) child;
                int top = itemView.getTop();
                Context context = parent.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
                // The top band's y values are the item's top edge and 16dp below it; the bottom
                // band uses the item's bottom edge and 16dp above it.
                int innerTopEdge = top + DimensionsKt.dip(context, 16);
                int topEdge = itemView.getTop();
                Rect topRect = new Rect(paddingLeft, innerTopEdge, right, topEdge);
                int bottomEdge = itemView.getBottom();
                int innerBottomEdge = itemView.getBottom();
                Context context2 = parent.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, "parent.context");
                innerBottomEdge = innerBottomEdge - DimensionsKt.dip(context2, 16);
                Rect bottomRect = new Rect(paddingLeft, bottomEdge, right, innerBottomEdge);
                c.drawRect(topRect, this.backgroundPaint);
                c.drawRect(bottomRect, this.backgroundPaint);
            } else {
                // Separator under action and reply rows; drawing stops at the last child.
                if (child instanceof ReviewDetailAdapter.ReviewActionView) {
                    if (i2 == childCount - 1) {
                        return;
                    }
                    Context context3 = parent.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context3, "parent.context");
                    // Action-row lines are inset 24dp from both padded edges; on a 1080px-wide
                    // list with no padding at density 2.0 the line runs from x=48 to x=1032 at the
                    // row's bottom.
                    startX = paddingLeft + DimensionsKt.dip(context3, 24);
                    ReviewDetailAdapter.ReviewActionView view = (ReviewDetailAdapter.ReviewActionView) child;
                    startY = view.getBottom();
                    Context context4 = parent.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context4, "parent.context");
                    stopX = right - DimensionsKt.dip(context4, 24);
                    stopY = view.getBottom();
                } else if (child instanceof ReviewDetailAdapter.ReplyItemView) {
                    if (i2 == childCount - 1) {
                        return;
                    }
                    Context context5 = parent.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context5, "parent.context");
                    // Reply-row lines start 67dp from the left padded edge, 43dp further in than
                    // action rows, and end 24dp from the right.
                    startX = paddingLeft + DimensionsKt.dip(context5, 67);
                    ReviewDetailAdapter.ReplyItemView view2 = (ReviewDetailAdapter.ReplyItemView) child;
                    startY = view2.getBottom();
                    Context context6 = parent.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context6, "parent.context");
                    stopX = right - DimensionsKt.dip(context6, 24);
                    stopY = view2.getBottom();
                } else {
                    // Children of any other type get no decoration.
                    continue;
                }
                // startY equals stopY, so the line is horizontal along the child's bottom edge.
                c.drawLine((float) startX, (float) startY, (float) stopX, (float) stopY, this.dividerPaint);
            }
        }
    }
}
