/*
 * Draws a fixed-size toggle on a canvas and reports each user flip to React as a topChange event.
 * A press starts the track animation and the release starts the thumb animation; each moves its
 * progress value from where it is toward the opposite of the current state, and onDraw derives the
 * track color, inner shape scale and thumb stretch from those values. When the thumb animation
 * ends, setValue flips checked and snaps every progress value to 0 or 1, then the event is sent.
 * Props from React set state and colors directly without animating.
 */
package com.meituan.android.mrn.component.switchview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class SwitchView extends View {
    private boolean checked;
    private boolean disabled;

    private int tintColor = Color.parseColor("#E5E5E5");
    private int onTintColor = Color.parseColor("#2A99F1");
    private int thumbTintColor = Color.parseColor("#FFFFFF");

    private float thumbProgress = 0.0f;
    private float trackProgress = 0.0f;
    private float trackProgressCopy = 0.0f;

    /**
     * Field initializers run after super(context), so getContext() is available for the density
     * lookup.
     */
    private int trackWidth = dpToPx(51);
    private int trackHeight = dpToPx(31);

    private int thumbMargin = dpToPx(2);
    private int thumbRadius = dpToPx(13.5f);
    private int strokeWidth = dpToPx(0.5f);

    private ValueAnimator thumbAnimator;
    private ValueAnimator trackAnimator;

    private Paint paint;
    private RectF rect;
    private Path path;

    public SwitchView(Context context) {
        super(context);
        paint = new Paint();
        rect = new RectF();
        path = new Path();
        // Software layer so the shadow layer under the thumb is rendered; hardware-accelerated
        // canvases skip shadow layers on shapes on older platform versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, this.paint);
    }

    private int dpToPx(float dp) {
        // Truncates rather than rounds; at density 2.75, 13.5 dp gives 37.125 and so 37 px.
        return (int) (dp * this.getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Linear per-channel blend that drops alpha and returns an opaque color; scale 0.5 from
     * #E5E5E5 to #2A99F1 gives red 229 + (42 - 229) * 0.5 = 135, green 191, blue 235.
     */
    private int blendColor(int fromColor, int toColor, float scale) {
        int red = (int) (Color.red(fromColor) + (Color.red(toColor) - Color.red(fromColor)) * scale);
        int green = (int) (Color.green(fromColor) + (Color.green(toColor) - Color.green(fromColor)) * scale);
        int blue = (int) (Color.blue(fromColor) + (Color.blue(toColor) - Color.blue(fromColor)) * scale);
        return Color.rgb(red, green, blue);
    }

    private void animateThumb() {
        if (this.thumbAnimator != null) {
            this.thumbAnimator.cancel();
        }
        // Target is the opposite of checked, so a release runs 0 to 1 when unchecked and 1 to 0
        // when checked.
        this.thumbAnimator = ValueAnimator.ofFloat(thumbProgress, this.checked ? 0 : 1);
        this.thumbAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        this.thumbAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flip happens only here and before the event, so the payload carries the new
                // value; ValueAnimator also calls onAnimationEnd after a cancel, so a cancelled
                // run still flips.
                setValue(!SwitchView.this.checked);
                emitChangeEvent();
            }
        });
        this.thumbAnimator.setDuration(220);
        this.thumbAnimator.setInterpolator(new DecelerateInterpolator());
        this.thumbAnimator.start();
    }

    private void animateTrack() {
        if (this.trackAnimator != null) {
            this.trackAnimator.cancel();
        }
        this.trackAnimator = ValueAnimator.ofFloat(trackProgress, this.checked ? 0 : 1);
        this.trackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                trackProgress = (float) animation.getAnimatedValue();
                trackProgressCopy = trackProgress;
                invalidate();
            }
        });
        this.trackAnimator.setDuration(215);
        this.trackAnimator.setInterpolator(new DecelerateInterpolator());
        this.trackAnimator.start();
    }

    private void emitChangeEvent() {
        WritableMap eventData = Arguments.createMap();
        eventData.putBoolean("value", this.checked);
        ReactContext reactContext = (ReactContext) this.getContext();
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(this.getId(), "topChange", eventData);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.paint.reset();
        this.paint.setAntiAlias(true);
        // Track color follows thumbProgress, so it changes on release, not on press.
        this.paint.setColor(blendColor(tintColor, onTintColor, thumbProgress));
        this.rect.left = 0;
        this.rect.top = 0;
        this.rect.right = trackWidth;
        this.rect.bottom = trackHeight;
        canvas.drawRoundRect(rect, dpToPx(15.5f), dpToPx(15.5f), this.paint);

        canvas.save();
        // Shrinks the inner white shape around a point two thirds across and halfway down, by
        // p/1.5 horizontally and p vertically, where p is thumbProgress when checked and
        // trackProgress otherwise; at p = 1 it collapses vertically and only the track color
        // shows.
        canvas.scale(1 - (checked ? thumbProgress : trackProgress) / 1.5f, 1 - (checked ? thumbProgress : trackProgress), trackWidth * 0.66f, trackHeight * 0.5f);
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.WHITE);

        this.path.reset();
        this.path.moveTo(dpToPx(15.5f), this.thumbMargin);
        this.path.lineTo(dpToPx(35.5f), this.thumbMargin);
        this.rect.left = dpToPx(22f);
        this.rect.top = this.thumbMargin;
        this.rect.right = dpToPx(49f);
        this.rect.bottom = dpToPx(29f);
        this.path.addArc(this.rect, -90f, 180f);
        this.path.lineTo(dpToPx(15.5f), dpToPx(29f));
        this.path.lineTo(dpToPx(15.5f), this.thumbMargin);
        this.path.close();
        canvas.drawPath(this.path, this.paint);
        canvas.restore();

        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setColor(thumbTintColor);
        this.paint.setStyle(Paint.Style.FILL);
        // The thumb slides 20 dp with thumbProgress and stretches up to 6.75 dp while pressed:
        // unchecked at full track progress spans 2 to 35.75 dp, checked with track progress 0
        // spans 2 + 20 - 6.75 = 15.25 to 49 dp.
        this.rect.left = dpToPx(2 + thumbProgress * 20 - (checked ? (1 - trackProgressCopy) * thumbProgress * (13.5f / 2) : 0));
        this.rect.top = this.thumbMargin;
        this.rect.right = dpToPx(29 + thumbProgress * 20 + (checked ? 0 : (1 - thumbProgress) * trackProgressCopy * (13.5f / 2)));
        this.rect.bottom = dpToPx(29f);
        this.paint.setShadowLayer(this.thumbMargin , 0, this.thumbMargin, Color.parseColor("#4c000000"));
        canvas.drawRoundRect(rect, thumbRadius, thumbRadius, paint);

        // Outline is drawn only for the default white thumb, so a custom thumb color gets no
        // border.
        if (thumbTintColor == Color.parseColor("#FFFFFF")) {
            this.paint.reset();
            this.paint.setAntiAlias(true);
            this.paint.setColor(Color.parseColor("#E5E5E5"));
            this.paint.setStrokeWidth(strokeWidth);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(rect, thumbRadius, thumbRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        // Ignores the measure specs and always reports the 51 x 31 dp track size.
        width = dpToPx(51);
        height = dpToPx(31);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.disabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on press makes the release arrive here; a running animation is
                // not restarted. Other actions, including cancel, go to the base handler and start
                // no thumb animation.
                if (this.trackAnimator == null || !this.trackAnimator.isRunning()) {
                    animateTrack();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (this.thumbAnimator == null || !this.thumbAnimator.isRunning()) {
                    animateThumb();
                }
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        setAlpha(this.disabled ? 0.3f : 1.0f);
    }

    public void setOnTintColor(Integer onTintColor) {
        // Null keeps the current color; the other two color setters do the same.
        if (onTintColor == null) {
            return;
        }
        this.onTintColor = onTintColor;
        invalidate();
    }

    public void setThumbTintColor(Integer thumbTintColor) {
        if (thumbTintColor == null) {
            return;
        }
        this.thumbTintColor = thumbTintColor;
        invalidate();
    }

    public void setTintColor(Integer tintColor) {
        if (tintColor == null) {
            return;
        }
        this.tintColor = tintColor;
        invalidate();
    }

    public void setValue(boolean value) {
        // Snaps without animation and sends no event; used both for the React value prop and at
        // the end of the thumb animation.
        this.checked = value;
        this.thumbProgress = this.checked ? 1 : 0;
        this.trackProgress = this.checked ? 1 : 0;
        this.trackProgressCopy = this.checked ? 1 : 0;
        invalidate();
    }
}
