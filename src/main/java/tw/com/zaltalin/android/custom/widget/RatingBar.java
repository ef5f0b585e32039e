/*
 * Draws five star bitmaps in a row and turns horizontal touches into a rating that counts lit
 * stars in tens. The constructor picks the two bitmaps, onMeasure and onDraw lay out five equal
 * cells (each a star plus starSpacing on both sides), and onTouchEvent maps the touch x to a cell.
 * Rating changes from touch or setStar go to the changed listener, while lifting the finger also
 * reports to the click listener and then calls onRatingFinished.
 */
package tw.com.zaltalin.android.custom.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import tw.com.zaltalin.android.custom.tracking.DisplayUtil;
import tw.com.zaltalin.ipeenapp.R;

/**
 * Five-star rating bar; the rating runs from 0 to 50 in steps of 10.
 */
public class RatingBar extends View {

    public interface OnRatingChangedListener {
        void onRatingChanged(int rating);

        void onRatingFinished(int rating);
    }

    public interface OnRatingClickListener {
        void onRatingClick(int rating);
    }

    OnRatingChangedListener onRatingChangedListener;
    OnRatingClickListener clickListener;

    /**
     * Starts at -1, and integer division gives -1 / 10 = 0 in onDraw, so no star is lit until a
     * rating arrives.
     */
    int rating = -1;
    int starSpacing;
    Paint paint;
    Bitmap normalBitmap;
    Bitmap selectedBitmap;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RatingBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Runs first so that starSpacing and paint exist before any measuring or drawing.
        init();

        Resources resources = getResources();
        TypedArray arr = context.obtainStyledAttributes(attributeSet, R.styleable.RatingBar);
        Drawable normalDrawable = null;
        Drawable selectedDrawable = null;
        Bitmap normal = null;
        Bitmap selected = null;
        try {
            normalDrawable = arr.getDrawable(R.styleable.RatingBar_normalStar);
            selectedDrawable = arr.getDrawable(R.styleable.RatingBar_selectedStar);
            // A missing attribute leaves the drawable null, so getBitmap throws, and a drawable
            // that is not a bitmap fails the cast; either way the catch leaves that bitmap null.
            // Because normal is read first, a failure on it also skips reading the selected star,
            // so both fall back to the defaults.
            normal = ((BitmapDrawable)normalDrawable).getBitmap();
            selected = ((BitmapDrawable)selectedDrawable).getBitmap();
        } catch (Exception e) {
            // missing or non-bitmap drawables fall back to the defaults below
        }
        finally {
            arr.recycle();
        }
        if (normal != null) {
            normalBitmap = normal;
        } else {
            normalBitmap = BitmapFactory.decodeResource(resources, R.drawable.star_0_normal);
        }
        if (selected != null) {
            selectedBitmap = selected;
        } else {
            selectedBitmap = BitmapFactory.decodeResource(resources, R.drawable.star_1_normal);
        }
    }

    private void init() {
        starSpacing = DisplayUtil.Companion.dpToPx(getContext(), 4.0F);
        if (paint == null) {
            paint = new Paint();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setStar doesn't clamp, so a rating of 70 gives starCount 7 and lights all five stars,
        // and a negative rating lights none.
        int starCount = rating / 10;

        //重置畫筆
        paint.reset();

        //偏離邊界的空間
        canvas.translate(getPaddingLeft(), getPaddingTop());

        //繪製星星
        for(int i = 0;i < 5; ++i) {
            Bitmap bitmap = i < starCount ? selectedBitmap : normalBitmap;
            // Every cell is spaced by the normal bitmap's width, so the selected bitmap should
            // have the same width. With width 40 and spacing 8, star 2 sits at x = 2 * 56 + 8 =
            // 120.
            canvas.drawBitmap(bitmap, i * (normalBitmap.getWidth() + starSpacing * 2) + starSpacing, 0.0f, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is fixed whatever the measure specs say: five cells wide and one bitmap high,
        // plus padding. Width 40 and spacing 8 give 5 * 40 + 80 = 280 before padding.
        int wMaxSize = normalBitmap.getWidth() * 5 + starSpacing * 2 * 5 + getPaddingLeft() + getPaddingRight();
        int hMaxSize = normalBitmap.getHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(wMaxSize, hMaxSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                float posX = event.getX();
                float temp = posX - this.getPaddingLeft();

                float length = normalBitmap.getWidth() + starSpacing * 2;
                // Rounding up makes any touch inside a cell light that cell. With width 40 and
                // spacing 8 the cell is 56 wide, so x 60 past the padding gives ceil(1.07) = 2,
                // which is a rating of 20. A touch at or left of the padding gives 0, and anything
                // past the fifth cell is capped at 50.
                temp = (float) Math.ceil(temp / length);

                int newRating = Math.min(50, Math.max((int) ((temp) * 10), 0));
                if(rating != newRating) {
                    rating = newRating;
                    if(onRatingChangedListener != null) {
                        onRatingChangedListener.onRatingChanged(rating);
                    }
                }
            } break;
            // A cancelled gesture ends the rating without reporting a click.
            case MotionEvent.ACTION_CANCEL:
                if(onRatingChangedListener != null) {
                    onRatingChangedListener.onRatingFinished(rating);
                }
                break;
            case MotionEvent.ACTION_UP:
                if(clickListener != null) {
                    clickListener.onRatingClick(rating);
                }
                if(onRatingChangedListener != null) {
                    onRatingChangedListener.onRatingFinished(rating);
                }
                break;
            default:
                // Other actions are consumed without a redraw.
                return true;
        }
        invalidate();
        return true;
    }

    public void setClickedListener(OnRatingClickListener listener) {
        clickListener = listener;
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        onRatingChangedListener = listener;
    }

    public void setStar(int newRating) {
        // Rounds toward zero to a multiple of ten, so 47 becomes 40. Unlike touch input, no range
        // is enforced, and the changed listener fires but onRatingFinished does not.
        newRating = (newRating / 10) * 10;
        if(rating != newRating) {
            rating = newRating;
            if(onRatingChangedListener != null) {
                onRatingChangedListener.onRatingChanged(rating);
            }
            invalidate();
        }
    }
}
