/*
 * Builds GradientDrawable instances through a fluent builder. Setters store colors, resource ids,
 * stroke values and corner values on the builder; build(Context) turns them into a drawable,
 * converting each dimension with DisplayUtils.dip2px and resolving color resources from the
 * context. newBuilder returns a fresh builder, and each build call creates a new drawable from the
 * builder's current fields.
 */
package tw.com.zaltalin.android.custom.tracking;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.dianping.util.DisplayUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * 构造GradientDrawable的工厂
 */
public final class GradientDrawableFactory {

    public static final GradientDrawableFactory INSTANCE = new GradientDrawableFactory();

    private GradientDrawableFactory() {
    }

    public final GradientDrawableFactory.GradientBuilder newBuilder() {
        return new GradientDrawableFactory.GradientBuilder();
    }

    /**
     * For most fields, zero means "not set": build applies the value only when it is non-zero, and
     * a non-zero resource id takes precedence over the matching raw color.
     */
    public static final class GradientBuilder {
        private int strokeColor;
        private int strokeColorRes;
        private int color;
        private int startColor;
        private int endColor;
        private float[] cornerRadii;
        private float strokeWidth;
        private float width;
        private float height;
        /**
         * Used only when a gradient is drawn. It stays left to right unless setGradientColors
         * supplies another orientation.
         */
        private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        private int shape;
        private float cornerRadius;
        private int colorRes;

        public final GradientDrawableFactory.GradientBuilder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public final GradientDrawableFactory.GradientBuilder setStrokeColorRes(int strokeColorRes) {
            this.strokeColorRes = strokeColorRes;
            return this;
        }

        public final GradientDrawableFactory.GradientBuilder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public final GradientDrawableFactory.GradientBuilder setColorRes(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        /**
         * Passing 0 for both colors keeps the solid fill. If either color is non-zero, build draws
         * a two-color gradient instead.
         */
        public final GradientDrawableFactory.GradientBuilder setGradientColors(int startColor, int endColor, GradientDrawable.Orientation orientation) {
            Intrinsics.checkParameterIsNotNull(orientation, "orientation");
            this.startColor = startColor;
            this.endColor = endColor;
            this.orientation = orientation;
            return this;
        }

        public final GradientDrawable build(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(this.shape);
            // Corners apply only to the rectangle shape, GradientDrawable's value 0. Per-corner
            // radii, when present, win over the single cornerRadius.
            if (this.shape == 0) {
                float[] realCornerRadii;
                if (this.cornerRadii != null) {
                    // Eight values, two per corner, are read from cornerRadii, so the array needs
                    // at least eight entries.
                    realCornerRadii = new float[8];
                    int i = 0;

                    for (int length = realCornerRadii.length; i < length; ++i) {
                        float[] radii = this.cornerRadii;
                        if (radii == null) {
                            Intrinsics.throwNpe();
                        }

                        realCornerRadii[i] = DisplayUtils.dip2px(context, radii[i]);
                    }

                    drawable.setCornerRadii(realCornerRadii);
                } else if (this.cornerRadius != 0.0F) {
                    drawable.setCornerRadius(DisplayUtils.dip2px(context, this.cornerRadius));
                }
            }

            // A size is set only when both width and height are non-zero. If either is missing,
            // setSize is not called at all.
            if (this.width != 0.0F && this.height != 0.0F) {
                drawable.setSize(DisplayUtils.dip2px(context, this.width), DisplayUtils.dip2px(context, this.height));
            }

            // Example: setGradientColors(0xFF0000FF, 0, TOP_BOTTOM) makes startColor non-zero, so
            // the else branch draws a gradient from opaque blue to fully transparent. The solid
            // color path runs only when both ends are 0.
            if (startColor == 0 && endColor == 0) {
                int realColor = this.color;
                if (this.colorRes != 0) {
                    realColor = context.getResources().getColor(this.colorRes);
                }

                drawable.setColor(realColor);
            } else {
                drawable.setColors(new int[]{this.startColor, this.endColor});
                drawable.setOrientation(this.orientation);
            }

            // A stroke is drawn only when the width is non-zero. A stroke color set on its own has
            // no visible effect.
            if (this.strokeWidth != 0.0F) {
                int realStrokeColor = this.strokeColor;
                if (this.strokeColorRes != 0) {
                    realStrokeColor = context.getResources().getColor(this.strokeColorRes);
                }

                drawable.setStroke(DisplayUtils.dip2px(context, this.strokeWidth), realStrokeColor);
            }

            return drawable;
        }
    }
}
