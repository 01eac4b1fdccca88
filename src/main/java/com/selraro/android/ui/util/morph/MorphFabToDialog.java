/*
 * Extends the bounds transition so that, besides moving and resizing the view, it morphs the
 * view's background color and corner radius. Capture records a start color and radius from the
 * configured fields, and an end color from the light background resource plus the configured end
 * radius. createAnimator then installs a CircleMorphDrawable as the end view's background and runs
 * bounds, radius and color animators together. If the end view is a ViewGroup, its children also
 * fade in and slide up in a staggered way. The setters must be called before the transition
 * captures its values.
 */
package com.selraro.android.ui.util.morph;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.selraro.android.R;

public class MorphFabToDialog extends ChangeBounds {

    /**
     * Returned by getTransitionProperties; the keys must match the ones written in the capture
     * methods and read in createAnimator.
     */
    private static final String[] TRANSITION_PROPERTIES = {
            "plaid:circleMorph:color",
            "plaid:circleMorph:cornerRadius"
    };

    /**
     * Stays transparent when the transition is inflated from XML and setStartColor is never
     * called.
     */
    private int startColor = Color.TRANSPARENT;
    private int startCornerRadius;
    private int endCornerRadius;

    /**
     * The end radius comes before the start radius in this argument list.
     */
    public MorphFabToDialog(final int startColor, final int endCornerRadius, final int startCornerRadius) {
        this.setStartColor(startColor);
        this.setEndCornerRadius(endCornerRadius);
        this.setStartCornerRadius(startCornerRadius);
    }

    /**
     * This constructor leaves both radii at 0 and the color transparent unless the setters are
     * called afterwards.
     */
    @TargetApi(21)
    public MorphFabToDialog(final Context context, final AttributeSet attrs) {

        super(context, attrs);
    }

    public void setEndCornerRadius(final int endCornerRadius) {

        this.endCornerRadius = endCornerRadius;
    }

    public void setStartColor(final int startColor) {

        this.startColor = startColor;
    }

    public void setStartCornerRadius(final int startCornerRadius) {

        this.startCornerRadius = startCornerRadius;
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {

        super.captureEndValues(transitionValues);

        final View view = transitionValues.view;
        // A view with no size yet gets no morph keys, so createAnimator later finds nulls and
        // returns null.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {

            return;
        }

        // The end color is always the light background resource; only the end radius can be
        // configured.
        transitionValues.values.put("plaid:circleMorph:color",
                ContextCompat.getColor(view.getContext(), R.color.background_light));
        transitionValues.values.put("plaid:circleMorph:cornerRadius", this.endCornerRadius);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {

        super.captureStartValues(transitionValues);

        final View view = transitionValues.view;
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {

            return;
        }

        // Integer division halves the height, so a 57px-tall view with a negative start radius
        // starts at a radius of 28.
        transitionValues.values.put("plaid:circleMorph:color", this.startColor);
        // A negative start radius means a fully rounded (circular) start shape
        transitionValues.values.put("plaid:circleMorph:cornerRadius",
                this.startCornerRadius < 0 ? view.getHeight() / 2 : this.startCornerRadius);
    }

    @Override
    @TargetApi(21)
    public Animator createAnimator(final ViewGroup sceneRoot, final TransitionValues startValues,
                                   final TransitionValues endValues) {

        final Animator changeBounds = super.createAnimator(sceneRoot, startValues, endValues);
        // No animator is produced when the bounds change itself has nothing to animate or either
        // state was never captured.
        if (startValues == null || endValues == null || changeBounds == null) {

            return null;
        }

        // The values are stored as boxed ints, so they are read back as Integer and widened later.
        final Integer color1 = (Integer) startValues.values.get("plaid:circleMorph:color");
        final Integer cornerRadius1 = (Integer) startValues.values.get("plaid:circleMorph:cornerRadius");
        final Integer color2 = (Integer) endValues.values.get("plaid:circleMorph:color");
        final Integer cornerRadius2 = (Integer) endValues.values.get("plaid:circleMorph:cornerRadius");

        // Any null here comes from a capture that was skipped because the view had zero size.
        if (color1 == null || cornerRadius1 == null || color2 == null || cornerRadius2 == null) {

            return null;
        }

        // Starting the drawable at the start color and radius makes the first frame match the
        // captured start state.
        final CircleMorphDrawable drawable = new CircleMorphDrawable(color1, cornerRadius1);

        // The drawable stays as the view's background after the transition ends, left at the end
        // color and radius.
        endValues.view.setBackground(drawable);

        // ofArgb interpolates each ARGB channel separately instead of treating the color as one
        // plain int.
        final Animator changeColor = ObjectAnimator.ofArgb(drawable, CircleMorphDrawable.COLOR, color2);
        final Animator changeCornerRadius = ObjectAnimator.ofFloat(drawable, CircleMorphDrawable.CORNER_RADIUS, cornerRadius2);

        final View view = endValues.view;
        if (view instanceof ViewGroup) {

            final ViewGroup viewGroup = (ViewGroup) view;
            // Integer division happens before the float conversion. With a height of 300, the
            // children start 100, 180 and 324 pixels low, so each later child travels farther.
            float translationY = viewGroup.getHeight() / 3;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {

                final View child = viewGroup.getChildAt(i);
                child.setTranslationY(translationY);
                // Children start invisible and animate through their own ViewPropertyAnimator,
                // outside the AnimatorSet; a 150ms delay plus a 150ms run ends them together with
                // the 300ms set.
                child.setAlpha(0f);
                child
                        .animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setDuration(150)
                        .setStartDelay(150)
                        .setInterpolator(MorphInterpolators.getFastOutSlowInInterpolator(viewGroup.getContext()));

                translationY *= 1.8f;
            }
        }

        // Setting the duration on the set overrides the durations of all three children, so
        // bounds, radius and color finish together on one curve.
        final AnimatorSet transition = new AnimatorSet();
        transition.playTogether(changeBounds, changeCornerRadius, changeColor);
        transition.setDuration(300);
        transition.setInterpolator(MorphInterpolators.getFastOutSlowInInterpolator(sceneRoot.getContext()));
        return transition;
    }

    @Override
    public String[] getTransitionProperties() {

        return TRANSITION_PROPERTIES;
    }
}
