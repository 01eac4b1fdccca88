/*
 * Animator listener for the map fade-out started in onPause. When the fade completes, it hides the
 * map view. On end or cancel, it removes all listeners from the animator.
 */
package app.nearby.map;

import android.animation.Animator;
import android.view.View;

class HideMapListener
        implements Animator.AnimatorListener {
    final NearbyMapFragment fragment;

    HideMapListener( NearbyMapFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel( Animator animation ) {
        animation.removeAllListeners();
    }

    @Override
    public void onAnimationEnd( Animator animation ) {
        fragment.mapView.setVisibility( View.INVISIBLE );
        animation.removeAllListeners();
    }

    @Override
    public void onAnimationRepeat( Animator animation ) {

    }

    @Override
    public void onAnimationStart( Animator animation ) {

    }
}
