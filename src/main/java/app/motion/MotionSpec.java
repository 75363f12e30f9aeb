/*
 * Builds a per-property description of motion from an animator XML resource or a list of
 * animators. fromResource inflates the resource and takes the top level of an AnimatorSet.
 * fromAnimators walks the ObjectAnimators and stores, under each property name, the animator's
 * value holders in propertyValues and an AnimationTiming in timings. Equality, hashing and
 * toString use timings alone, so two specs with equal timings but different values compare equal.
 */
package app.motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import collections.CompactArrayMap;

public final class MotionSpec {
    /**
     * Maps property name to an AnimationTiming holding the delay, duration, interpolator and
     * repeat settings read from that animator.
     */
    public final CompactArrayMap timings = new CompactArrayMap(0);
    /**
     * Maps property name to the animator's getValues() result.
     */
    public final CompactArrayMap propertyValues = new CompactArrayMap(0);

    /**
     * Returns null when inflation fails or the resource yields no animator. It also returns null
     * when any child is not an ObjectAnimator, because the IllegalArgumentException from
     * fromAnimators is caught here and logged with the resource id in hex.
     */
    public static MotionSpec fromResource(Context context, int id){
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            // Only direct children of a set are taken, so a nested AnimatorSet child is not an
            // ObjectAnimator and makes the whole load return null.
            if(animator instanceof AnimatorSet)
                return fromAnimators(((AnimatorSet)animator).getChildAnimations());
            else if(animator!=null) {
                ArrayList<Animator> arrayList = new ArrayList<>();
                arrayList.add(animator);
                return fromAnimators(arrayList);
            }
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
        }
        return null;
    }

    /**
     * Throws IllegalArgumentException at the first animator that is not an ObjectAnimator. An
     * empty list yields a spec with empty maps.
     */
    public static MotionSpec fromAnimators(ArrayList<Animator> arrayList){
        MotionSpec motionSpec = new MotionSpec();
        int size = arrayList.size();
        for(int i = 0; i < size; ++i) {
            Animator animator = arrayList.get(i);
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            } else {
                ObjectAnimator objectAnimator = (ObjectAnimator)animator;
                motionSpec.propertyValues.put(objectAnimator.getPropertyName(), objectAnimator.getValues());
                String name = objectAnimator.getPropertyName();
                long j = objectAnimator.getStartDelay();
                long d = objectAnimator.getDuration();
                TimeInterpolator timeInterpolator = objectAnimator.getInterpolator();
                // Null and the three platform interpolator types are swapped for the shared
                // instances in MotionUtils, whatever factor they were built with. Any other
                // interpolator is kept as is. For example, any AccelerateInterpolator becomes
                // MotionUtils.accelerateInterpolator.
                if (timeInterpolator instanceof AccelerateDecelerateInterpolator || timeInterpolator == null) {
                    timeInterpolator = MotionUtils.accelerateDecelerateInterpolator;
                } else if (timeInterpolator instanceof AccelerateInterpolator) {
                    timeInterpolator = MotionUtils.accelerateInterpolator;
                } else if (timeInterpolator instanceof DecelerateInterpolator) {
                    timeInterpolator = MotionUtils.decelerateInterpolator;
                }
                AnimationTiming timing = new AnimationTiming();
                timing.repeatCount = 0;
                timing.repeatMode = 1;
                timing.delay = j;
                timing.duration = d;
                timing.interpolator = timeInterpolator;
                // Repeat count and mode come from the animator and replace the defaults set just
                // above.
                timing.repeatCount = objectAnimator.getRepeatCount();
                timing.repeatMode = objectAnimator.getRepeatMode();
                motionSpec.timings.put(name, timing);
            }
        }
        return motionSpec;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof MotionSpec)) {
            return false;
        } else {
            MotionSpec motionSpec = (MotionSpec)obj;
            // Only timings take part, which matches hashCode.
            return timings.equals(motionSpec.timings);
        }
    }

    @Override
    public int hashCode() {
        return timings.hashCode();
    }

    @Override
    public String toString() {
        return "\n" + MotionSpec.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " timings: " + timings + "}\n";
    }

}
