/*
 * Lays children out left to right, wrapping to a new line when the next child plus its margins
 * would pass the width inside the padding, and can cap how many lines are used. onMeasure measures
 * each visible child, estimates content width, height and line count, and stores the width and
 * count in mViewWidth and mLineCount. onLayout then regroups the measured children into lines
 * against the actual width and places them, vertically centring those whose FlowLayoutParams
 * gravity is CENTER_VERTICAL. setNumLine changes the cap and requests a new pass.
 */
package tw.com.zaltalin.android.custom.widget.tagflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;

public class FlowLayout extends ViewGroup {

    /**
     * Rebuilt on every onLayout; each entry holds one line's children and matches lineHeights by
     * index.
     */
    private List<List<View>> lines = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();
    /**
     * Also reused as the cursor over lines during placement, so after onLayout it points at the
     * last placed line.
     */
    private List<View> currentLine = new ArrayList<>();

    /**
     * Integer.MAX_VALUE means no cap; zero or less makes onMeasure report no content and a line
     * count of 0.
     */
    private int mNumLine = Integer.MAX_VALUE;
    private int mLineCount = 0;
    private int mViewWidth = 0;

    /**
     * Adds a gravity read from the TagFlowLayout styleable; only CENTER_VERTICAL changes
     * placement, and any other value top-aligns the child within its line.
     */
    public static class FlowLayoutParams extends MarginLayoutParams {

        private int gravity = Gravity.NO_GRAVITY;

        public FlowLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
            // Styleable index 0 is read as the gravity, and NO_GRAVITY stays when the attribute is
            // absent.
            gravity = a.getInt(0, gravity);
            a.recycle();
        }

        public FlowLayoutParams(LayoutParams source) {
            super(source);
        }

        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(LayoutParams p) {
        // Wraps foreign params so the casts to FlowLayoutParams in onMeasure and onLayout succeed.
        return new FlowLayoutParams(p);
    }

    protected FlowLayoutParams createDefaultLayoutParams() {
        return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public FlowLayoutParams createLayoutParams(AttributeSet attrs) {
        return new FlowLayoutParams(getContext(), attrs);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    /**
     * Set by the latest onMeasure and clamped to the cap; it is 0 before the first measure or when
     * the cap is zero or less.
     */
    public int getLineCount() {
        return mLineCount;
    }

    /**
     * Widest row from the latest onMeasure, excluding padding; it is left unchanged when the cap
     * is zero or less.
     */
    public int getViewWidth() {
        return mViewWidth;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        lineHeights.clear();
        lines.clear();
        currentLine.clear();
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if(child.getVisibility() == View.GONE) {
                continue;
            }
            FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();
            int childW = child.getMeasuredWidth() + params.leftMargin
                    + params.rightMargin;
            int childH = child.getMeasuredHeight() + params.topMargin
                    + params.bottomMargin;
            // A child wider than the line still gets a line to itself; if the very first child
            // overflows, an empty line of height 0 is recorded before it.
            if (childW + lineWidth > width - getPaddingLeft()
                    - getPaddingRight()) {
                // 将当前行的viewgroup、行高存入
                lineHeights.add(lineHeight);
                lines.add(currentLine);
                // 重置行信息
                lineWidth = 0;
                lineHeight = childH;
                currentLine = new ArrayList();
            }
            lineWidth += childW;
            lineHeight = Math.max(lineHeight, childH);
            currentLine.add(child);
        }
        // The loop never closes the last line, so it is flushed here; with no visible children
        // this adds one empty line.
        lineHeights.add(lineHeight);
        lines.add(currentLine);

        int left2 = getPaddingLeft();
        int top2 = getPaddingTop();

        int lineNum = lines.size();
        // Lines past the cap get no layout call, so their children keep whatever bounds they had
        // before.
        if (lineNum >= mNumLine) {
            lineNum = mNumLine;
        }
        for (int i = 0; i < lineNum; i++) {
            currentLine = (List<View>) lines.get(i);
            lineHeight = lineHeights.get(i);
            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                if(child.getVisibility() == View.GONE) {
                    continue;
                }
                FlowLayoutParams params = (FlowLayoutParams) child
                        .getLayoutParams();
                int lc = left2 + params.leftMargin;
                int tc = 0;
                // Centring uses the child's measured height without margins; for example, line
                // height 40 and child height 20 with top margin 0 place the child 10 below the
                // line's top.
                if (params.gravity == Gravity.CENTER_VERTICAL) {
                    tc = top2 + (lineHeight - child.getMeasuredHeight()) / 2 + params.topMargin;
                } else {
                    tc = top2 + params.topMargin;
                }
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left2 += child.getMeasuredWidth() + params.leftMargin
                        + params.rightMargin;
            }

            left2 = getPaddingLeft();
            // Lines stack directly, with no spacing beyond the margins already included in each
            // line height.
            top2 += lineHeight;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;
        int rowWidth = 0;
        int maxRowWidth = 0;
        int rowHeight = 0;
        int lineCount = 0;
        int border = 0;
        int actHeight = 0;
        int childCount = getChildCount();

        // With a cap of zero or less no child is measured and the content size stays 0 by 0.
        if (mNumLine > 0) {
            int childWidthSum = sizeWidth - getPaddingLeft() - getPaddingRight();

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                // Measured against this layout's own specs; margins are added afterwards instead
                // of being passed to measureChild.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

                // 如果当前行的宽度加上这个childview的宽度>总宽度，
                // 那么，这一行到此为止，另起一行。
                if (rowWidth + childWidth > childWidthSum) {
                    lineCount += 1;
                    // lineCount counts breaks, so reaching the cap stops measuring; for example,
                    // with cap 2 and three children that each need their own line, the loop breaks
                    // at the third child and the height becomes two row heights.
                    if (lineCount == mNumLine) {
                        break;
                    }
                    // 取最大的一行的宽度。
                    if (childWidth >= childWidthSum) {
                        maxRowWidth = childWidthSum;
                        rowWidth = 0;
                        // 如果当前child是最后一个，或者行数已经达到最大值，则不加高度
                        if (i != childCount - 1 && lineCount != mNumLine - 1) {
                            actHeight += childHeight;
                            if (i != 0) {
                                border++;
                            }
                        }
                    } else {
                        maxRowWidth = Math.max(rowWidth, maxRowWidth);
                        rowWidth = childWidth;
                    }
                    actHeight += rowHeight;
                    rowHeight = childHeight;
                    // border counts line breaks; the final line count is border plus one for the
                    // open row.
                    border += 1;
                } else {
                    rowWidth += childWidth;
                    rowHeight = Math.max(rowHeight, childHeight);
                }

            }

            // 上面是循环的行数据
            // 下面是当前行数据不足的情况
            width = Math.max(rowWidth, maxRowWidth);
            mViewWidth = width;
            // With a one-line cap or a single child, the height is just the current row's height.
            if (mNumLine == 1 || childCount == 1) {
                height = rowHeight;
                lineCount = 1;
            } else {
                actHeight = actHeight + rowHeight;
                height = actHeight;
                lineCount = border + 1;
            }
        }

        // Clamps the reported count to the cap; for example, cap 3 with four breaks reports 3.
        if (mNumLine <= 0) {
            lineCount = 0;
        } else if (lineCount >= mNumLine) {
            lineCount = mNumLine;
        }

        mLineCount = lineCount;
        // EXACTLY specs win; under any other mode the content size plus padding is reported
        // without clamping it to the spec size.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }

    /**
     * Takes effect on the measure and layout pass that requestLayout schedules.
     */
    public void setNumLine(int numLine) {
        mNumLine = numLine;
        requestLayout();
    }

}
