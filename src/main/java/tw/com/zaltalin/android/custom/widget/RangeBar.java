/*
 * A custom View that draws a track of evenly spaced stops under their labels, with two thumbs
 * holding startIndex and endIndex. setTextArray sets the stops and selects all of them. A touch
 * moves one thumb, which is chosen on ACTION_DOWN and kept for the rest of the gesture, and
 * startIndex never ends up greater than endIndex.
 */
package tw.com.zaltalin.android.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import tw.com.zaltalin.ipeenapp.R;

/**
 * A row of labelled stops with two thumbs that mark a range of them. Dragging moves the nearer
 * thumb to the nearest stop; the range is reported when the finger lifts.
 */
public class RangeBar extends View {

    public interface OnRangeSelectedListener {
        void onRangeSelected(int startIndex, int endIndex);
    }

    private final ArrayList<String> texts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private OnRangeSelectedListener listener;
    private int startIndex;
    private int endIndex;
    private boolean movingStart;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextArray(ArrayList<String> texts) {
        this.texts.clear();
        this.texts.addAll(texts);
        // An empty list gives the range (0, 0).
        setSelectedRange(0, Math.max(0, texts.size() - 1));
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Callers must pass 0 <= startIndex <= endIndex < stop count, because the values are stored as
     * given.
     */
    public void setSelectedRange(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always 56 dp, whatever the parent allows, while the width follows the
        // measure spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (56 * density));
    }

    private float stopX(int index) {
        float margin = 24 * density;
        // Stops are spread across the width minus a 24 dp margin on each side. At width 600 px and
        // density 2 with 5 stops, the spacing is (600 - 96) / 4 = 126, so stop 2 sits at 48 + 252
        // = 300. With fewer than two stops, every index maps to the centre.
        return texts.size() < 2 ? getWidth() / 2f : margin + index * (getWidth() - 2 * margin) / (texts.size() - 1);
    }

    private int nearestStop(float x) {
        int nearest = 0;
        for (int i = 1; i < texts.size(); i++) {
            // The strict < keeps the lower index on a tie, so a touch exactly between two stops
            // picks the left one.
            if (Math.abs(stopX(i) - x) < Math.abs(stopX(nearest) - x)) {
                nearest = i;
            }
        }
        return nearest;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (texts.isEmpty()) {
            return false;
        }
        int stop = nearestStop(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The start thumb wins ties, but only when the touched stop is not past endIndex. With
            // both thumbs on stop 3, touching stop 1 moves the start thumb and touching stop 4
            // moves the end thumb.
            movingStart = Math.abs(stopX(startIndex) - event.getX()) <= Math.abs(stopX(endIndex) - event.getX())
                    && stop <= endIndex;
        }
        if (movingStart) {
            // The clamps keep one thumb from crossing the other; it halts at the other thumb's
            // stop instead.
            startIndex = Math.min(stop, endIndex);
        } else {
            endIndex = Math.max(stop, startIndex);
        }
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onRangeSelected(startIndex, endIndex);
        }
        // Returning true claims the gesture, so the view keeps receiving move and up events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineY = 16 * density;
        paint.setStrokeWidth(2 * density);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.gray_eb));
        canvas.drawLine(stopX(0), lineY, stopX(Math.max(0, texts.size() - 1)), lineY, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.grape_red));
        canvas.drawLine(stopX(startIndex), lineY, stopX(endIndex), lineY, paint);
        canvas.drawCircle(stopX(startIndex), lineY, 8 * density, paint);
        canvas.drawCircle(stopX(endIndex), lineY, 8 * density, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.black_7f));
        for (int i = 0; i < texts.size(); i++) {
            canvas.drawText(texts.get(i), stopX(i), 44 * density, paint);
        }
    }
}
