/*
 * Keeps the indicator's animationDone flag in step with the animator it is attached to, clearing
 * it when the animation starts and setting it when the animation ends, which the platform also
 * reports after a cancel.
 */
package com.selraro.android.ui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tracks on the indicator whether the animation has finished.
 */
class IndicatorVisibilityListener extends AnimatorListenerAdapter {
    final InkPageIndicator indicator;

    IndicatorVisibilityListener(InkPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        indicator.animationDone = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        indicator.animationDone = true;
    }
}
