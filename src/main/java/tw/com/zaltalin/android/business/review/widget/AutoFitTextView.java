/*
 * A TextView that hands text fitting to an AutoFitTextHelper built from its own attributes and
 * style. Each constructor creates the helper after the superclass is set up. From then on, every
 * draw and text change calls helper.refresh(), and size, enabled state and scale factor are
 * forwarded to the helper.
 */
package tw.com.zaltalin.android.business.review.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class AutoFitTextView extends TextView {
    private  AutoFitTextHelper autoFitHelper;

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.initAutoFitHelper(attrs, defStyle);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAutoFitHelper(attrs, 0);
    }

    public AutoFitTextView(Context context){
        super(context);
        this.initAutoFitHelper(null, 0);
    }

    private final void initAutoFitHelper(AttributeSet attrs, int defStyle) {

        // Runs only after super(...) returns, so the helper is absent during the TextView
        // constructor itself.
        autoFitHelper = AutoFitTextHelper.companion.create((TextView) this, attrs, defStyle);
    }

    private final void setAutoFitHelper(AutoFitTextHelper autoFitHelper) {

        this.autoFitHelper = autoFitHelper;
    }

    public final AutoFitTextHelper getAutoFitHelper() {
        return this.autoFitHelper;
    }

    /**
     * Throws NullPointerException if the helper was never created.
     */
    public final float getFitScale() {
        AutoFitTextHelper helper = this.autoFitHelper;
        if (helper == null) {
            Intrinsics.throwNpe();
        }

        return helper.getScaleFactor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        // The superclass draws first, and the helper is refreshed after every draw.
        super.onDraw(canvas);
        AutoFitTextHelper helper = this.autoFitHelper;
        if (helper == null) {
            Intrinsics.throwNpe();
        }

        helper.refresh();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only forwards to the helper once it exists; calls made before that are dropped.
        if (this.autoFitHelper != null) {
            AutoFitTextHelper helper = this.autoFitHelper;
            if (helper == null) {
                Intrinsics.throwNpe();
            }

            helper.setEnabled(enabled);
        }

    }

    /**
     * Without a helper the scale factor is dropped, not stored.
     */
    public final void setFitScale(float scaleFactor) {
        if (this.autoFitHelper != null) {
            AutoFitTextHelper helper = this.autoFitHelper;
            if (helper == null) {
                Intrinsics.throwNpe();
            }

            helper.setScaleFactor(scaleFactor);
        }

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        super.setText(text, type);
        // TextView's constructor can call setText before initAutoFitHelper runs, so the null guard
        // skips refreshing then.
        if (this.autoFitHelper != null) {
            AutoFitTextHelper helper = this.autoFitHelper;
            if (helper == null) {
                Intrinsics.throwNpe();
            }

            helper.refresh();
        }

    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Same guard as setText: the size is applied to the TextView first, then handed to the
        // helper in the same unit once it exists.
        if (this.autoFitHelper != null) {
            AutoFitTextHelper helper = this.autoFitHelper;
            if (helper == null) {
                Intrinsics.throwNpe();
            }

            helper.setTextSize(unit, size);
        }

    }
}
