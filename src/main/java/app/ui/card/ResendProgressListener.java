package app.ui.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Removes the card's spinner once it has faded out after a failed resend.
 */
class ResendProgressListener extends AnimatorListenerAdapter {

    final UnverifiedCard card;

    ResendProgressListener(UnverifiedCard unverifiedCard) {
        card = unverifiedCard;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        card.verifyProgress.setVisibility(View.GONE);
    }
}
