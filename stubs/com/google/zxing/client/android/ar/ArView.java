// Stand-in for the AR scan view: a ring that pulses round the centre while the AR scan looks for
// its frame, until stopped.
package com.google.zxing.client.android.ar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.ResourceIds;

public class ArView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int phase;

    public ArView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        running = visibility == VISIBLE;
        invalidate();
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.6f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(ResourceIds.ColorIds.ar_external_circle_shadow_color));
        canvas.drawCircle(cx, cy, radius * (1 + phase / 100f), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(getResources().getColor(ResourceIds.ColorIds.ar_external_circle_color));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(getResources().getColor(ResourceIds.ColorIds.ar_interior_circle_color));
        canvas.drawCircle(cx, cy, radius / 3, paint);
        if (running) {
            phase = (phase + 5) % 20;
            postInvalidateDelayed(100);
        }
    }
}
