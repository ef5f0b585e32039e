/*
 * Builds StateListDrawable selectors with three entries: disabled, normal and pressed.
 * SelectorBuilder keeps color resources, stroke widths and stroke colors for each state, plus one
 * shared corner radius. build turns each state either into a Drawable given explicitly or into a
 * GradientDrawable that GradientDrawableFactory makes from those values. The create*Selector
 * methods are presets that set only colors; three of them also set a corner radius of 8.
 */
package tw.com.zaltalin.android.custom.tracking;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.ipeenapp.R;

public final class SelectorDrawableFactory {

    public static final SelectorDrawableFactory INSTANCE = new SelectorDrawableFactory();

    private SelectorDrawableFactory() {
    }

    /**
     * Each call returns a new builder bound to the given context, which is later used to resolve
     * every color and drawable resource.
     */
    public final SelectorBuilder newBuilder(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return new SelectorBuilder(context);
    }

    /**
     * Transparent when disabled and in the normal state, gray_f5 while pressed, with square
     * corners. Mask 8 on setColorResources$default leaves the selected color at its default.
     */
    public final StateListDrawable createDefaultSelector(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return SelectorBuilder.setColorResources$default(INSTANCE.newBuilder(context),
                R.color.transparent, R.color.transparent, R.color.gray_f5, 0, 8, null).build();
    }

    /**
     * gray_eb when disabled, blue in the normal state and blue_pressed while pressed, with a
     * corner radius of 8.
     */
    public final StateListDrawable createBlueSelector(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return SelectorBuilder.setColorResources$default(INSTANCE.newBuilder(context).setCornerRadius(8.0f),
                R.color.gray_eb, R.color.blue, R.color.blue_pressed, 0, 8, null).build();
    }

    /**
     * black_7f when disabled, and grape_red both in the normal state and while pressed, so only
     * the disabled entry differs, all with a corner radius of 8.
     */
    public final StateListDrawable createRedSelector(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return SelectorBuilder.setColorResources$default(INSTANCE.newBuilder(context).setCornerRadius(8.0f),
                R.color.black_7f, R.color.grape_red, R.color.grape_red, 0, 8, null).build();
    }

    /**
     * Transparent when disabled and in the normal state, and tinted grape_red_alpha15 only while
     * pressed, with a corner radius of 8.
     */
    public final StateListDrawable createRedOutlineSelector(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return SelectorBuilder.setColorResources$default(INSTANCE.newBuilder(context).setCornerRadius(8.0f),
                R.color.transparent, R.color.transparent, R.color.grape_red_alpha15, 0, 8, null).build();
    }

    /**
     * Holds the settings for each state until build is called. The context from the constructor is
     * kept for resolving resources, so build and toColorStateList can be called after any number
     * of setter calls.
     */
    public static final class SelectorBuilder {
        // a negative state attribute matches when that state is absent
        private final int disabledStateAttr = -16842910;
        /**
         * normalStateAttr is exactly pressedStateAttr negated, so the normal entry and the pressed
         * entry never match at the same time.
         */
        private final int normalStateAttr = -16842919;
        private final int pressedStateAttr = 16842919;
        private final int selectedStateAttr = 16842913;
        /**
         * Stroke widths start at 0, which makes GradientDrawableFactory skip the stroke. Stroke
         * colors therefore take effect only after setStrokeWidths gives a non-zero width.
         */
        private float disabledStrokeWidth;
        private float normalStrokeWidth;
        private float pressedStrokeWidth;
        private float selectedStrokeWidth;
        private int disabledColorRes;
        private int normalColorRes;
        private int pressedColorRes;
        private int selectedColorRes;
        private int disabledStrokeColorRes;
        private int normalStrokeColorRes;
        private int pressedStrokeColorRes;
        private int selectedStrokeColorRes;
        private float cornerRadius;
        /**
         * When a state's drawable is non-null, build uses it directly and ignores that state's
         * color, stroke and corner settings.
         */
        private Drawable disabledDrawable;
        private Drawable normalDrawable;
        private Drawable pressedDrawable;
        private final Context context;

        /**
         * Starts with black_7f as the disabled fill and white for every other fill and stroke
         * color. The corner radius and all stroke widths start at 0.
         */
        public SelectorBuilder(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            this.disabledColorRes = R.color.black_7f;
            this.normalColorRes = R.color.white;
            this.pressedColorRes = R.color.white;
            this.selectedColorRes = R.color.white;
            this.disabledStrokeColorRes = R.color.white;
            this.normalStrokeColorRes = R.color.white;
            this.pressedStrokeColorRes = R.color.white;
            this.selectedStrokeColorRes = R.color.white;
            this.context = context;
        }

        /**
         * Mask bits 1, 2, 4 and 8 replace the disabled, normal, pressed and selected arguments, in
         * that order, with 0. Example: mask 12 keeps the given disabled and normal widths and sets
         * pressed and selected to 0.
         */
        public static SelectorDrawableFactory.SelectorBuilder setStrokeWidths$default(SelectorDrawableFactory.SelectorBuilder builder, float disabled, float normal, float pressed, float selected, int mask, Object marker) {
            if ((mask & 1) != 0) {
                disabled = 0.0F;
            }

            if ((mask & 2) != 0) {
                normal = 0.0F;
            }

            if ((mask & 4) != 0) {
                pressed = 0.0F;
            }
            if ((mask & 8) != 0) {
                selected = 0.0F;
            }

            return builder.setStrokeWidths(disabled, normal, pressed, selected);
        }

        /**
         * Uses the same mask scheme as setStrokeWidths$default, but each bit defaults to gray_f5.
         * The presets pass mask 8, so only the selected color falls back to gray_f5.
         */
        public static SelectorDrawableFactory.SelectorBuilder setColorResources$default(SelectorDrawableFactory.SelectorBuilder builder, int disabled, int normal, int pressed, int selected, int mask, Object marker) {
            if ((mask & 1) != 0) {
                disabled = R.color.gray_f5;
            }

            if ((mask & 2) != 0) {
                normal = R.color.gray_f5;
            }

            if ((mask & 4) != 0) {
                pressed = R.color.gray_f5;
            }
            if ((mask & 8) != 0) {
                selected = R.color.gray_f5;
            }

            return builder.setColorResources(disabled, normal, pressed, selected);
        }

        /**
         * Uses the same mask scheme for stroke colors, with each bit defaulting to gray_f5.
         */
        public static SelectorDrawableFactory.SelectorBuilder setStrokeColorResources$default(SelectorDrawableFactory.SelectorBuilder builder, int disabled, int normal, int pressed, int selected, int mask, Object marker) {
            if ((mask & 1) != 0) {
                disabled = R.color.gray_f5;
            }

            if ((mask & 2) != 0) {
                normal = R.color.gray_f5;
            }

            if ((mask & 4) != 0) {
                pressed = R.color.gray_f5;
            }
            if ((mask & 8) != 0) {
                selected = R.color.gray_f5;
            }

            return builder.setStrokeColorResources(disabled, normal, pressed, selected);
        }

        /**
         * Resolves the disabled, normal and pressed colors at call time and pairs them with the
         * same state attributes, in the same order, as build. A ColorStateList returns the color
         * of the first state set that matches.
         */
        public final ColorStateList toColorStateList() {
            int[] colors = new int[]{ContextCompat.getColor(this.context, this.disabledColorRes),
                    ContextCompat.getColor(this.context, this.normalColorRes),
                    ContextCompat.getColor(this.context, this.pressedColorRes)};
            return new ColorStateList(new int[][]{{this.disabledStateAttr}, {this.normalStateAttr}, {this.pressedStateAttr}}, colors);
        }

        public final SelectorDrawableFactory.SelectorBuilder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public final SelectorDrawableFactory.SelectorBuilder setStrokeWidths(float disabled, float normal, float pressed, float selected) {
            this.disabledStrokeWidth = disabled;
            this.normalStrokeWidth = normal;
            this.pressedStrokeWidth = pressed;
            this.selectedStrokeWidth = selected;
            return this;
        }

        /**
         * Resolves all three drawables from resource ids in one call. A null result leaves that
         * state to the gradient that build generates.
         */
        public final SelectorDrawableFactory.SelectorBuilder setDrawableResources(int disabledRes, int normalDrawableRes, int pressedDrawableRes) {
            this.disabledDrawable = ContextCompat.getDrawable(this.context, disabledRes);
            this.normalDrawable = ContextCompat.getDrawable(this.context, normalDrawableRes);
            this.pressedDrawable = ContextCompat.getDrawable(this.context, pressedDrawableRes);
            return this;
        }

        /**
         * Only the ids are stored here. They are resolved later in build or toColorStateList, so a
         * bad id fails there and not here.
         */
        public final SelectorDrawableFactory.SelectorBuilder setColorResources(int disabled, int normal, int pressed, int selected) {
            this.disabledColorRes = disabled;
            this.normalColorRes = normal;
            this.pressedColorRes = pressed;
            this.selectedColorRes = selected;
            return this;
        }

        /**
         * All three drawables must be non-null. They replace any drawables set earlier, including
         * those from setDrawableResources.
         */
        public final SelectorDrawableFactory.SelectorBuilder setDrawables(Drawable disableDrawable, Drawable normalDrawable, Drawable pressedDrawable) {
            Intrinsics.checkParameterIsNotNull(disableDrawable, "disableDrawable");
            Intrinsics.checkParameterIsNotNull(normalDrawable, "normalDrawable");
            Intrinsics.checkParameterIsNotNull(pressedDrawable, "pressedDrawable");

            this.disabledDrawable = disableDrawable;
            this.normalDrawable = normalDrawable;
            this.pressedDrawable = pressedDrawable;

            return this;
        }

        public final StateListDrawable build() {
            // StateListDrawable uses the first entry whose state set matches, so adding disabled,
            // then normal, then pressed fixes their priority. The pressed entry is reached only
            // when neither earlier entry matches.
            StateListDrawable stateListDrawable = new StateListDrawable();
            int i = 0;
            if (this.disabledDrawable != null) {
                // Each state set is a one-element array holding that state's attribute; the loop
                // fills that single slot.
                int[] states = new int[1];
                int length = states.length;
                for (int j = 0; j < length; j++) {
                    states[j] = this.disabledStateAttr;
                }

                stateListDrawable.addState(states, this.disabledDrawable);
            } else {
                // Without a drawable, the state gets a rectangle gradient built from its stroke
                // color, its stroke width, the shared corner radius and its fill color. The
                // dimensions are converted by dip2px and the resources are resolved against the
                // builder's context.
                GradientDrawable gradient = GradientDrawableFactory.INSTANCE.newBuilder().setStrokeColorRes(this.disabledStrokeColorRes).setStrokeWidth(this.disabledStrokeWidth).setCornerRadius(this.cornerRadius).setColorRes(this.disabledColorRes).build(this.context);
                int[] states = new int[1];
                int length = states.length;
                for (int j = 0; j < length; j++) {
                    states[j] = this.disabledStateAttr;
                }

                stateListDrawable.addState(states, (Drawable) gradient);
            }

            if (this.normalDrawable != null) {
                int[] states = new int[1];
                int length = states.length;
                for (int j = 0; j < length; j++) {
                    states[j] = this.normalStateAttr;
                }

                stateListDrawable.addState(states, this.normalDrawable);
            } else {
                GradientDrawable gradient = GradientDrawableFactory.INSTANCE.newBuilder().setStrokeColorRes(this.normalStrokeColorRes).setStrokeWidth(this.normalStrokeWidth).setCornerRadius(this.cornerRadius).setColorRes(this.normalColorRes).build(this.context);
                int[] states = new int[1];
                int length = states.length;
                for (int j = 0; j < length; j++) {
                    states[j] = this.normalStateAttr;
                }

                stateListDrawable.addState(states, (Drawable) gradient);
            }

            if (this.pressedDrawable != null) {
                int[] states = new int[1];
                int length = states.length;
                // i is still 0 here and only one of the two pressed branches runs, so the single
                // slot is filled either way.
                for (; i < length; i++) {
                    states[i] = this.pressedStateAttr;
                }

                stateListDrawable.addState(states, this.pressedDrawable);
            } else {
                GradientDrawable gradient = GradientDrawableFactory.INSTANCE.newBuilder().setStrokeColorRes(this.pressedStrokeColorRes).setStrokeWidth(this.pressedStrokeWidth).setCornerRadius(this.cornerRadius).setColorRes(this.pressedColorRes).build(this.context);
                int[] states = new int[1];
                int length = states.length;
                for (; i < length; i++) {
                    states[i] = this.pressedStateAttr;
                }

                stateListDrawable.addState(states, (Drawable) gradient);
            }

            return stateListDrawable;
        }

        /**
         * These stroke color ids take effect only for states whose stroke width is non-zero.
         */
        public final SelectorDrawableFactory.SelectorBuilder setStrokeColorResources(int disabled, int normal, int pressed, int selected) {
            this.disabledStrokeColorRes = disabled;
            this.normalStrokeColorRes = normal;
            this.pressedStrokeColorRes = pressed;
            this.selectedStrokeColorRes = selected;
            return this;
        }
    }
}
