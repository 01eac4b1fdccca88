/*
 * Makes a view visible as soon as its animator starts, so a view kept hidden beforehand appears at
 * the first frame of its animation.
 */
package com.selraro.android.ui.activity.scan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewShowListener extends AnimatorListenerAdapter {

    final View view;

    ViewShowListener(final ScanOverlayActivity activity, final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        this.view.setVisibility(View.VISIBLE);
    }
}
