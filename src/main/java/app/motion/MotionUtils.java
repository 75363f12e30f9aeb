/*
 * Holds shared interpolator instances plus float and int interpolation helpers. MotionSpec swaps
 * platform interpolators for these instances.
 */
package app.motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import easing.EasingInterpolator;
import numbers.FloatArithmetic;

public abstract class MotionUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    public static final EasingInterpolator accelerateDecelerateInterpolator = new EasingInterpolator(1);
    public static final EasingInterpolator accelerateInterpolator = new EasingInterpolator(0);
    public static final EasingInterpolator decelerateInterpolator = new EasingInterpolator(EasingInterpolator.DECELERATE);

    public static float lerp(float f, float f2, float f3) {
        return FloatArithmetic.scaleAdd(f2, f, f3, f);
    }

    /**
     * Takes the fraction first and adds the rounded offset to the start. For example, f 0.5, i 10
     * and i2 20 give round(5) + 10 = 15.
     */
    public static int lerpRound(float f, int i, int i2) {
        return Math.round(f * (i2 - i)) + i;
    }

    static {
        new DecelerateInterpolator();
    }

    /**
     * Outside the input range the ends are returned directly, so fromTo equal to fromFrom never
     * reaches the division. Inside the range, for example 10..20 with f 15, lerp gets the fraction
     * 0.5 between min and max.
     */
    public static float lerpClamped(float min, float max, float fromFrom, float fromTo, float f) {
        if (f <= fromFrom) {
            return min;
        }

        if (f >= fromTo) {
            return max;
        }
        return lerp(min, max, (f - fromFrom) / (fromTo - fromFrom));
    }

}
