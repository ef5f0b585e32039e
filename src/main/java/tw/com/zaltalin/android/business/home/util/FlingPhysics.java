/*
 * Derives fling figures from the platform scroll friction and the screen density. A static block
 * fills two 101-entry tables by inverting cubic curves with bisection. Each instance fixes its
 * friction values in the constructor. computeFlingDistance builds on the logarithm that
 * computeFlingDuration returns.
 */
package tw.com.zaltalin.android.business.home.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewConfiguration;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FlingPhysics {
    public static final Companion Companion = new Companion(null);
    /**
     * About 2.358 (ln 0.78 / ln 0.9); computeFlingDistance uses exponent / (exponent − 1), which
     * is about 1.736.
     */
    private static final float decelExponent = ((float) (Math.log(0.78d) / Math.log(0.9d)));
    private static float inflexion = 0.35f;
    private static float endTension = 1.0f;
    private static float controlPoint1 = 0.175f;
    private static float controlPoint2 = 0.35000002f;
    private static int sampleCount = 100;
    private static final float[] splinePosition;
    private static final float[] splineTime;
    private static float startTension = 0.5f;
    private final float decelFriction;
    private final float flingFriction;
    private final float physicalScale;
    private final float scrollFriction;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Precomputes the spline tables by bisection; the lower bounds carry over between samples.
    static {
        inflexion = 0.35f;
        startTension = 0.5f;
        endTension = 1.0f;
        // controlPoint1 = 0.5 × 0.35 = 0.175 and controlPoint2 = 1 − 1 × 0.65 = 0.35, the same
        // values the field initializers hold.
        controlPoint1 = startTension * inflexion;
        controlPoint2 = 1.0f - (endTension * (1.0f - inflexion));
        sampleCount = 100;
        splinePosition = new float[(sampleCount + 1)];
        splineTime = new float[(sampleCount + 1)];
        float time0 = 0.0f;
        float yMin = 0.0f;
        float svalue, time1, time2, u, s, coef;
        for (int i = 0; i < sampleCount; i++) {
            svalue = ((float) i) / ((float) sampleCount);
            time1 = 1f;
            while (true) {
                // Bisects until the curve's x value, 3u(1−u)(controlPoint1(1−u) + controlPoint2·u)
                // + u³, is within 1e-5 of i/100. Because x rises with u, the root for the next
                // sample is never below this one.
                u = time0 + ((time1 - time0) / 2.0f);
                s = 1.0f - u;
                coef = 3.0f * u * s;
                time2 = coef * ((controlPoint1 * s) + (controlPoint2 * u)) + (u * u * u);
                if (Math.abs(time2 - svalue) < 1.0E-5d) {
                    break;
                }
                if (time2 > svalue) {
                    time1 = u;
                } else {
                    time0 = u;
                }
            }
            // Uses control values 0.5 and 1 at the same u, which gives the curve's y value at x =
            // i/100.
            splinePosition[i] = coef * ((s * startTension) + u) + (u * u * u);
            float yMax = 1.0f;
            float y;
            while (true) {
                y = yMin + ((yMax - yMin) / 2.0f);
                s = 1.0f - y;
                coef = 3.0f * y * s;
                time2 = coef * ((startTension * s) + y) + (y * y * y);
                if (Math.abs(time2 - svalue) < 1.0E-5d) {
                    break;
                }
                if (time2 > svalue) {
                    yMax = y;
                } else {
                    yMin = y;
                }
            }
            splineTime[i] = coef * ((controlPoint1 * s) + (controlPoint2 * y)) + (y * y * y);
        }
        // The loop stops at sampleCount − 1, so both tables get their final entry, 1.0 at index
        // 100, here.
        splineTime[sampleCount] = 1.0f;
        splinePosition[sampleCount] = splineTime[sampleCount];
    }

    public FlingPhysics(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.scrollFriction = ViewConfiguration.getScrollFriction();
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        // For a density of 2.0 this is 320, which makes decelFriction = 386.0878 × 320 × 0.84 ≈
        // 103,780.
        this.physicalScale = 160.0f * resources.getDisplayMetrics().density;
        this.flingFriction = scaleFriction(ViewConfiguration.getScrollFriction());
        this.decelFriction = scaleFriction(0.84f);
    }

    private final float scaleFriction(float f) {
        return (386.0878f * this.physicalScale) * f;
    }

    public final double computeFlingDuration(float f) {
        // Returns a natural log, not a time: ln(0.35·|v| / (scrollFriction·decelFriction)). The
        // sign of v is ignored, and v = 0 gives negative infinity.
        return Math.log(inflexion * Math.abs(f) / (this.scrollFriction * this.decelFriction));
    }

    public final double computeFlingDistance(float f) {
        double d = computeFlingDuration(f);
        double exponent = (double) decelExponent;
        // Distance = scrollFriction·decelFriction·e^(1.736·l), with l taken from
        // computeFlingDuration; v = 0 gives e^(−∞) = 0.
        d = ((double) this.scrollFriction) * ((double) this.decelFriction) * Math.exp((exponent / (exponent - 1.0d)) * d);
        return d;
    }
}
