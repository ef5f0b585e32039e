/*
 * Paints a filled circle in the color given to setColor, centered, with a radius of half the
 * view's width, so it fits only square sizes such as LabelLayout's 6dip dots.
 */
package tw.com.zaltalin.android.business.profile.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DotView extends View {
    /**
     * -1 is opaque white as an ARGB int.
     */
    private int color = -1;

    public DotView(Context context) {
        super(context);
    }

    private Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
        }
        Paint paint = this.paint;
        if (paint == null) {
            Intrinsics.throwNpe();
        }
        paint.setColor(color);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 2.0f, this.paint);
    }

    public final void setColor(int i) {
        color = i;
    }
}
