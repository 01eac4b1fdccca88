/*
 * Animator listener that sets the given fragment's progressBar to INVISIBLE when the animation
 * ends; INVISIBLE keeps the bar's layout space, so the views around it don't move.
 */
package com.selraro.android.ui.activity.loginV2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the progress bar once it has faded out.
 */
class ErrorAnimationListener extends AnimatorListenerAdapter {
    final CreateAccountFragment fragment;

    ErrorAnimationListener(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
