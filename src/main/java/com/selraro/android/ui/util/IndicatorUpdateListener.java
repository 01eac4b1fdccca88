/*
 * Drives the selected dot of an InkPageIndicator from a float ValueAnimator: each frame stores the
 * animated x position, forwards it to the indicator's dot animator, and schedules a redraw on the
 * next animation frame.
 */
package com.selraro.android.ui.util;

import android.animation.ValueAnimator;

/**
 * Passes each animated value on to the indicator and redraws it.
 */
class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final InkPageIndicator indicator;

    IndicatorUpdateListener(InkPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.selectedDotX = ((float) animation.getAnimatedValue());
        indicator.dotAnimator.onValueUpdate(indicator.selectedDotX);
        indicator.postInvalidateOnAnimation();
    }
}
