/*
 * Animator listener that sets the given fragment's progressBar to VISIBLE on the animation's first
 * frame, so a fade-in is seen from its start; the fragment's progressBar field must be set before
 * the animation runs.
 */
package com.selraro.android.ui.activity.loginV2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the progress bar as it starts fading in.
 */
class SubmitAnimationListener extends AnimatorListenerAdapter {
    final CreateAccountFragment fragment;

    SubmitAnimationListener(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
