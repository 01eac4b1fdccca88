/*
 * Forwards an animator's start to ScanOverlayActivity.onOverlayAnimationStart; the other animator
 * events keep the adapter's empty defaults.
 */
package com.selraro.android.ui.activity.scan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class OverlayAnimationListener extends AnimatorListenerAdapter {

    final ScanOverlayActivity activity;

    OverlayAnimationListener(final ScanOverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        this.activity.onOverlayAnimationStart();
    }
}
