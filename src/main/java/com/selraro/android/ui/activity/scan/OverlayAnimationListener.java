package com.selraro.android.ui.activity.scan;

import android.animation.Animator;

import com.selraro.android.ui.util.AnimationListenerAdapter;

/**
 * Forwards only the start of the overlay animation to the activity.
 */
class OverlayAnimationListener extends AnimationListenerAdapter {

    final ScanOverlayActivity activity;

    OverlayAnimationListener(final ScanOverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        this.activity.onOverlayAnimationStart();
    }
}
