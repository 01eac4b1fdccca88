package com.selraro.android.ui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Resets the indicator and marks it as no longer animating once the animation ends.
 */
class HideAnimationListener extends AnimatorListenerAdapter {
    final InkPageIndicator indicator;

    HideAnimationListener(InkPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // State is reset before animating is cleared, so nothing sees a finished flag on stale
        // state.
        indicator.resetState();
        indicator.animating = false;
    }
}
