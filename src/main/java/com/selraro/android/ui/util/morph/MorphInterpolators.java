/*
 * Lazily loads and caches two system interpolators in static fields, reusing them for every later
 * request. It also provides typed Property base classes that turn the boxed set call into a
 * primitive setValue call, which CircleMorphDrawable uses for its animatable radius and color.
 */
package com.selraro.android.ui.util.morph;

import android.content.Context;
import android.os.Build;
import android.util.Property;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class MorphInterpolators {

    private static Interpolator fastOutLinearIn;
    private static Interpolator fastOutSlowIn;

    public static Interpolator getFastOutLinearInInterpolator(final Context context) {

        // Loaded only on the first call; later calls return the cached instance and ignore their
        // context argument.
        if (fastOutLinearIn == null) {
            fastOutLinearIn = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_linear_in);
        }

        return fastOutLinearIn;
    }

    public static Interpolator getFastOutSlowInInterpolator(final Context context) {

        if (fastOutSlowIn == null) {
            fastOutSlowIn = AnimationUtils.loadInterpolator(
                    context,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                            ? android.R.interpolator.fast_out_slow_in
                            : android.R.interpolator.accelerate_decelerate);
        }

        return fastOutSlowIn;
    }

    /**
     * Subclasses implement the primitive setValue(float) and get; set unboxes the animator's
     * Float, so a null value cannot be passed through.
     */
    public abstract static class FloatProperty<T> extends Property<T, Float> {

        public FloatProperty(final String name) {

            super(Float.class, name);
        }

        @Override
        public void set(final T object, final Float value) {

            setValue(object, value);
        }

        public abstract void setValue(T object, float value);
    }

    /**
     * Works the same way for Integer color values, unboxed to the int that setValue receives.
     */
    public abstract static class ColorProperty<T> extends Property<T, Integer> {

        public ColorProperty(final String name) {

            super(Integer.class, name);
        }

        @Override
        public void set(final T object, final Integer value) {

            setValue(object, value);
        }

        public abstract void setValue(T object, int value);
    }
}
