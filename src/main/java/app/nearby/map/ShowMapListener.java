/*
 * Animator listener for the map fade-in started in onResume. It makes the map view visible as the
 * fade starts, so the rising alpha can be seen. It removes all listeners from the animator when
 * the fade ends or is cancelled.
 */
package app.nearby.map;

import android.animation.Animator;
import android.view.View;

class ShowMapListener
        implements Animator.AnimatorListener {
    final NearbyMapFragment fragment;

    ShowMapListener( NearbyMapFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel( Animator animation ) {
        animation.removeAllListeners();
    }

    @Override
    public void onAnimationEnd( Animator animation ) {
        animation.removeAllListeners();
    }

    @Override
    public void onAnimationRepeat( Animator animation ) {

    }

    @Override
    public void onAnimationStart( Animator animation ) {
        fragment.mapView.setVisibility( View.VISIBLE );
    }
}
