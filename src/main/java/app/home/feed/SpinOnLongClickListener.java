/*
 * Long-click listener that spins the pressed view six full turns with an anticipate-overshoot
 * curve.
 */
package app.home.feed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

/**
 * Spins the long-pressed view several times.
 */
final class SpinOnLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View imageView) {
        // 2160 degrees is 6 × 360, six turns over 6000 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 2160f);
        objectAnimator.setDuration(6000);
        objectAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        objectAnimator.start();

        return true;
    }
}
