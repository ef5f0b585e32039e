/*
 * Draws five icon cells and maps horizontal touches to a score in tens, using six decoded icons in
 * which index 0 is the unlit look and indices 1 to 5 are the levels. Each cell is an icon plus
 * space on both sides, and the touch x rounds up to a cell count, as in the star rating bar.
 * Listeners receive no value and read the score back through getScore.
 */
package tw.com.zaltalin.android.custom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.android.custom.tracking.DisplayUtil;
import tw.com.zaltalin.ipeenapp.R;

/**
 * ScoreBar
 * The score runs from 0 to 50 in steps of 10.
 */
public class ScoreBar extends View {

    private Paint paint;
    int score;
    ScoreBarListener listener;
    /**
     * Filled by init in the order of iconResIds, so the list index equals score / 10.
     */
    final List< Bitmap > bitmaps = new ArrayList<Bitmap>(6);
    int space;
    private int[] iconResIds = {
        R.drawable.ugc_score_icon_v0,
        R.drawable.ugc_score_icon_v1,
        R.drawable.ugc_score_icon_v2,
        R.drawable.ugc_score_icon_v3,
        R.drawable.ugc_score_icon_v4,
        R.drawable.ugc_score_icon_v5
    };

    public ScoreBar(Context context) {
        this(context, null);
    }

    public ScoreBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ScoreBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        space = DisplayUtil.Companion.dpToPx(getContext(), 4.0F);
        for(int drawId : iconResIds) {
            bitmaps.add(BitmapFactory.decodeResource(getResources(), drawId));
        }
    }

    public int getScore() {
        return score;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int position = score / 10;

        //重置畫筆
        paint.reset();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        //繪製圖示
        for(int i = 0;i < 5; ++i) {
            Bitmap bitmap = bitmaps.get(0);
            if(i < position) {
                // Every lit cell shows the icon for the current level rather than one of its own.
                // A score of 30 lights cells 0 to 2 with icon 3 and leaves cells 3 and 4 on icon
                // 0.
                bitmap = bitmaps.get(position);
            }
            canvas.drawBitmap(bitmap, i * (bitmaps.get(0).getWidth() + space * 2) + space, 0.0f, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is five cells wide and one icon high, both taken from icon 0; padding is not
        // included.
        int wMaxSize = bitmaps.get(0).getWidth() * 5 + space * 2 * 5;
        int hMaxSize = bitmaps.get(0).getHeight();
        setMeasuredDimension(wMaxSize, hMaxSize);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                float posX = event.getX();
                float temp = posX - this.getPaddingLeft();
                float length = bitmaps.get(0).getWidth() + space * 2;
                // A touch anywhere inside the third cell gives a quotient above 2 and up to 3,
                // which rounds up to 3 and becomes a score of 30, clamped to the range 0 to 50.
                temp = (float) Math.ceil(temp / length);
                int newRating = Math.min(50, Math.max((int) (temp * 10), 0));
                if(score != newRating) {
                    score = newRating;
                    if(listener != null) {
                        listener.onScoreChanged();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            // Both cancel and up report onScoreFinished, and there is no separate click callback.
            case MotionEvent.ACTION_UP:
                if(listener != null) {
                    listener.onScoreFinished();
                }
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    public void setOnRatingChangedListener(ScoreBarListener listener) {
        this.listener = listener;
    }

    public void setScore(int newRating) {
        // Rounds toward zero to a multiple of ten, so 25 becomes 20, and notifies the listener
        // only when the value changes.
        newRating = (newRating / 10) * 10;
        if(score != newRating) {
            score = newRating;
            if(listener != null) {
                listener.onScoreChanged();
            }
            invalidate();
        }
    }

    public interface ScoreBarListener {
        void onScoreChanged();
        void onScoreFinished();
    }

}
