// Stand-in for the AR uploading view: three points lit one after another while started.
package com.google.zxing.client.android.ar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PointsLoopView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int lit;

    public PointsLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / 4f;
        float radius = Math.min(step, getHeight()) / 6f;
        for (int i = 0; i < 3; i++) {
            paint.setColor(i == lit ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(step * (i + 1), getHeight() / 2f, radius, paint);
        }
        if (running) {
            lit = (lit + 1) % 3;
            postInvalidateDelayed(300);
        }
    }
}
